/*
 * Lazily creates one shared instance on first request; the class-level lock and second null check
 * make concurrent first callers receive the same object.
 */
package com.cmic.gen.sdk.view;

public final class OooO0O0 {
    public static OooO0O0 OooO0OO;
    public OooO00o_2 OooO00o;

    public int OooO0O0 = 1;


    public static OooO0O0 OooO00o() {
        if (OooO0OO == null) {
            synchronized (OooO0O0.class) {
                if (OooO0OO == null) {
                    OooO0OO = new OooO0O0();
                }
            }
        }
        return OooO0OO;
    }

    public interface OooO00o_2 {
    }
}
