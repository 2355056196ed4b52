package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTPluginListener;

/**
 * Stand-in for the CSJ ad SDK's plugin manager (not served by the registry; an ad service is not
 * rebuilt): no plugin is ever loaded, so no version is known and no listener is ever told.
 */
public final class PluginManager {
    private static PluginManager instance;

    private PluginManager() {
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public static String getPluginVersion(String pluginName) {
        return "";
    }

    public void registerListener(TTPluginListener listener) {
    }
}
