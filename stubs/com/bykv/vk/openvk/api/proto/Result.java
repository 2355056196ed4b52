package com.bykv.vk.openvk.api.proto;

/** Stand-in for the CSJ ad SDK's Result (not served by the registry): an event's outcome and values. */
public interface Result {
    boolean isSuccess();

    int code();

    String message();

    ValueSet values();
}
