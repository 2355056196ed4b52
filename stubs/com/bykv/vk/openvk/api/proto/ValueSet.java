package com.bykv.vk.openvk.api.proto;

/** Stand-in for the CSJ ad SDK's ValueSet (com.bykv.vk.openvk.api.proto, not served by the registry): values keyed by int. */
public interface ValueSet {
    String stringValue(int key);

    int intValue(int key);

    <T> T objectValue(int key, Class<T> type);
}
