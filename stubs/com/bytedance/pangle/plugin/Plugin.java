package com.bytedance.pangle.plugin;

import com.bytedance.pangle.PluginClassLoader;

/** Stand-in for the Pangle plugin framework's Plugin (not served by the registry): a plugin that is not installed. */
public class Plugin {
    public PluginClassLoader mClassLoader;

    public int getVersion() {
        return 0;
    }

    public int getApiVersionCode() {
        return 0;
    }

    public int getInternalVersionCode() {
        return 0;
    }
}
