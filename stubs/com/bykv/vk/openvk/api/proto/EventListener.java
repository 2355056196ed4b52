package com.bykv.vk.openvk.api.proto;

/** Stand-in for the CSJ ad SDK's EventListener (not served by the registry): receives an event by numeric id. */
public interface EventListener {
    ValueSet onEvent(int id, Result result);
}
