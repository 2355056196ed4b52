/*
 * Holds one shared least-recently-used cache keyed by string, holding at most 20 entries before
 * the least recently used one is evicted.
 */
package anim;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CompositionCache {
    public static final CompositionCache instance = new CompositionCache();
    public final LruCache<String, com.airbnb.lottie.OooO0o_2> cache = new LruCache<>(20);

    @VisibleForTesting
    public CompositionCache() {
    }

}
