package com.umeng.commonsdk.debug;

/** Stand-in for Umeng's UMLogUtils (not served by the registry): log text is kept as given. */
public final class UMLogUtils {
    private UMLogUtils() {
    }

    public static String makeUrl(String text) {
        return text;
    }
}
