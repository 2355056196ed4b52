package com.baidu.appwalle;

/** Stand-in for Walle's Pair (the channel reader is not served by the registry): its first value is what the caller reads. */
public final class Pair<A> {
    private final A first;

    Pair(A first) {
        this.first = first;
    }

    public A getFirst() {
        return first;
    }
}
