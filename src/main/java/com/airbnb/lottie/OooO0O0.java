/*
 * Declares an empty interface with no members, usable only as a type.
 */
package com.airbnb.lottie;

public interface OooO0O0
{

}
