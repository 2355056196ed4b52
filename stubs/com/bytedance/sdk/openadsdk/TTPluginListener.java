package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's TTPluginListener (not served by the registry): told when a plugin loads, which never happens here. */
public interface TTPluginListener {
}
