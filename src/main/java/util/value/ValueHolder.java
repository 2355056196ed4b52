/*
 * Holds a nullable value together with one reusable ValuePair. setPairValue overwrites the pair's
 * start and end values and returns the held value unchanged.
 */
package util.value;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public final class ValueHolder<T> {
    public final ValuePair<T> pair = new ValuePair<>();
    @Nullable
    public T value = null;

    public ValueHolder(@Nullable com.airbnb.lottie.oo000o_2 value) {

        // Unchecked cast, so a mismatch with T surfaces only where the value is read as T.
        this.value = (T) value;

    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T setPairValue(T startValue, T endValue) {
        pair.first = startValue;
        pair.second = endValue;
        return this.value;
    }
}
