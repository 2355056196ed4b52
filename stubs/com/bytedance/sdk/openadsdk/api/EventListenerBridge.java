package com.bytedance.sdk.openadsdk.api;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;

/** Stand-in for the CSJ ad SDK's EventListenerBridge (not served by the registry): passes events on to a listener. */
public abstract class EventListenerBridge {
    protected EventListener eventListener;

    protected boolean isListenerNull() {
        return eventListener == null;
    }

    protected void notifyEvent(int id) {
        notifyEvent(id, null);
    }

    protected void notifyEvent(int id, Result result) {
        if (eventListener != null) {
            eventListener.onEvent(id, result);
        }
    }
}
