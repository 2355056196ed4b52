package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's TTAdConstant (not served by the registry). */
public final class TTAdConstant {
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }

    public enum RitScenes {
        CUSTOMIZE_SCENES, HOME_GET_PROPS
    }
}
