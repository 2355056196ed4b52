package com.bytedance.pangle;

/** Stand-in for the Pangle plugin framework's PluginClassLoader (not served by the registry): a plugin's class loader. */
public class PluginClassLoader extends ClassLoader {
}
