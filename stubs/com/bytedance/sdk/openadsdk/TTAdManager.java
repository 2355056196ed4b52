package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the CSJ ad SDK's TTAdManager (not served by the registry): makes ad loaders that find no ads. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
