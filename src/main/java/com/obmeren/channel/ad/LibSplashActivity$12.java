package com.obmeren.channel.ad;

import android.view.View;

/**
 * Handles the decline button of the inline panel.
 */
class LibSplashActivity$12 implements View.OnClickListener {
    public final LibSplashActivity activity;

    public LibSplashActivity$12(LibSplashActivity libSplashActivity) {
        this.activity = libSplashActivity;
    }

    @Override
    public void onClick(View view) {
        // Consent is not stored, so the panel returns next launch.
        this.activity.finish();
    }
}
