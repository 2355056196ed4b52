/*
 * A contract for objects that take part in key-path lookup and accept a value for a resolved path.
 */
package anim;

import util.value.ValueHolder;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyPathResolver {
    /**
     * Each match is added to accumulator, and depth gives the position within keyPath.
     */
    void resolveKeyPath(KeyPath keyPath, int depth, ArrayList<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath);

    void setValue(@Nullable ValueHolder callback, Object value);

}
