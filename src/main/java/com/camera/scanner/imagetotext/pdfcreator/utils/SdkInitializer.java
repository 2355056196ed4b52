package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.content.Context;

import com.mob.MobSDK;

/**
 * Starts the SDKs the older version's sign-in uses (MobSDK, for the SMS and one-tap logins).
 */
public class SdkInitializer {
    static final SdkInitializer instance = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        MobSDK.init(context, null, null);
    }
}
