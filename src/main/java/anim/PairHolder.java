/*
 * A mutable pair of nullable values that can compare equal to another PairHolder or to an androidx
 * Pair.
 */
package anim;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PairHolder<T> {
  @Nullable public T first;
  @Nullable public T second;

  @Override public boolean equals(Object o) {
    if (o instanceof PairHolder) {
      PairHolder<?> h = (PairHolder<?>) o;
      // Each side matches when both are the same reference, null included, or when equals holds.
      return (h.first == first || (h.first != null && h.first.equals(first)))
          && (h.second == second || (h.second != null && h.second.equals(second)));
    }
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair<?, ?> p = (Pair<?, ?>) o;
    return (p.first == first || (p.first != null && p.first.equals(first)))
        && (p.second == second || (p.second != null && p.second.equals(second)));
  }

  @Override public int hashCode() {
    // Uses XOR with 0 for null, so swapping first and second gives the same hash. For a null first
    // and "a" second the result is 0 ^ 97 = 97.
    return (first == null ?
        0 :
        first.hashCode()) ^ (second == null ?
        0 :
        second.hashCode());
  }

  @Override public String toString() {
    return "Pair{" + first + " " + second + "}";
  }
}
