package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's TTAdDislike (not served by the registry). */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
