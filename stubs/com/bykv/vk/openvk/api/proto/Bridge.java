package com.bykv.vk.openvk.api.proto;

/** Stand-in for the CSJ ad SDK's Bridge (not served by the registry): a Caller that also carries values. */
public interface Bridge extends Caller {
    ValueSet values();
}
