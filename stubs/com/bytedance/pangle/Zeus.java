package com.bytedance.pangle;

import com.bytedance.pangle.plugin.Plugin;

/**
 * Stand-in for the Pangle plugin framework's Zeus (not served by the registry; the ad SDK's
 * plugins are not rebuilt): no plugin is installed or loaded, and none can be.
 */
public final class Zeus {
    private Zeus() {
    }

    public static boolean loadPlugin(String pkgName) {
        return false;
    }

    public static boolean isPluginInstalled(String pkgName) {
        return false;
    }

    public static boolean isPluginLoaded(String pkgName) {
        return false;
    }

    public static void unInstallPlugin(String pkgName) {
    }

    public static Plugin getPlugin(String pkgName) {
        return new Plugin();
    }
}
