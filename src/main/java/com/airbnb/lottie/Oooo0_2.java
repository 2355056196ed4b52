/*
 * Declares an interface whose single method takes no arguments and returns nothing.
 */
package com.airbnb.lottie;

public interface Oooo0_2
{
    void OooO00o();
}
