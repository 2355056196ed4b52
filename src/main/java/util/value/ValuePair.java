/*
 * Mutable container for two values of the same type, which ValueHolder.setPairValue overwrites on
 * each call.
 */
package util.value;

public final class ValuePair<T> {
    public T first;
    public T second;
}
