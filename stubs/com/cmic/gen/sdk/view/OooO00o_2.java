package com.cmic.gen.sdk.view;

/**
 * Stand-in for a renamed class of the China Mobile quick-login SDK (not served by the registry):
 * the authorisation page's theme, built from its builder OooO00o_3. It keeps the names its
 * caller uses and holds nothing, since the page is never shown here.
 */
public class OooO00o_2 {
    public OooO00o_2(OooO00o_3 builder) {
    }

    /** The theme's builder. */
    public static class OooO00o_3 {
    }
}
