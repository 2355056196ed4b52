/*
 * Serves plugin requests that arrive as an integer method code plus a value set, answering them
 * through Zeus and PluginManager. Each request that names a plugin reads the name from slot 0. One
 * shared instance comes from getInstance, and values() advertises a single fixed int entry.
 */
package com.bytedance.sdk.openadsdk.api.plugin.bridge;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.pangle.PluginClassLoader;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.TTPluginListener;
import com.bytedance.sdk.openadsdk.api.plugin.PluginManager;

import valueset.ValueSetBuilder;

/**
 * 插件的 Bridge，对外提供插件接口的调用
 */
public final class PluginBridge implements Bridge {

    private static volatile PluginBridge instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static PluginBridge getInstance() {
        if (instance == null) {
            synchronized (PluginBridge.class) {
                if (instance == null) {
                    instance = new PluginBridge();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> T call(int method, ValueSet values, Class<T> resultType) {
        switch (method) {
            case 5:
                return (T) Boolean.valueOf(values != null && Zeus.loadPlugin(values.stringValue(0)));
            case 4:
                // Gives the plugin's class loader, or null when the name is missing, empty or not
                // found.
                Plugin found = findPlugin(values);
                PluginClassLoader loader = found != null ? found.mClassLoader : null;
                return (T) loader;
            case 6:
                return (T) Boolean.valueOf(values != null && Zeus.isPluginInstalled(values.stringValue(0)));
            case 100:
                if (values != null) {
                    Zeus.unInstallPlugin(values.stringValue(0));
                }
                break;
            case 101:
            case 102:
            // Codes 101 to 103 share one lookup: 101 gives the API version code, 102 the internal
            // version code, 103 the version, each boxed as Integer; a missing plugin falls through
            // to the break and returns null.
            case 103: {
                Plugin plugin = findPlugin(values);
                if (plugin != null) {
                    switch (method) {
                        case 103:
                            return (T) (Integer) plugin.getVersion();
                        case 101:
                            return (T) (Integer) plugin.getApiVersionCode();
                        case 102:
                            return (T) (Integer) plugin.getInternalVersionCode();
                    }
                }
            }
            break;
            case 7:
            // Codes 7 and 104 both answer whether the plugin is loaded, just as 6 and 105 both
            // answer whether it is installed.
            case 104:
                return (T) Boolean.valueOf(values != null && Zeus.isPluginLoaded(values.stringValue(0)));
            case 105:
                return (T) Boolean.valueOf(values != null && Zeus.isPluginInstalled(values.stringValue(0)));
            case 8: {
                String version = values != null ? PluginManager.getPluginVersion(values.stringValue(0)) : "";
                return TextUtils.isEmpty(version) ? (T) "0.0.0.0" : (T) version;
            }
            case 106: {
                TTPluginListener listener = null;
                if (values != null) {
                    listener = values.objectValue(0, TTPluginListener.class);
                }
                if (listener != null) {
                    PluginManager.getInstance(TTAppContextHolder.getContext()).registerListener(listener);
                }
            }
            break;
            default:
        }
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.putInt(10000, 4);
        return builder.build();
    }

    private Plugin findPlugin(ValueSet values) {
        if (values == null) {
            return null;
        }
        final String name = values.stringValue(0);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return Zeus.getPlugin(name);
    }
}
