package com.bykv.vk.openvk.api.proto;

/** Stand-in for the CSJ ad SDK's Caller (not served by the registry): one call by numeric id. */
public interface Caller {
    <T> T call(int id, ValueSet values, Class<T> type);
}
