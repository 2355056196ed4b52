package com.baidu.appwalle;

/** Stand-in for Walle's Pair (the channel reader is not served by the registry): two values. */
public final class Pair<A, B> {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
