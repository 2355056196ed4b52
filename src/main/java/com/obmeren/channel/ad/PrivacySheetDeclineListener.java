package com.obmeren.channel.ad;

import android.view.View;

/**
 * Handles the decline button of the V5 sheet.
 */
class PrivacySheetDeclineListener implements View.OnClickListener {
    public final LibSplashActivity activity;

    public PrivacySheetDeclineListener(LibSplashActivity libSplashActivity) {
        this.activity = libSplashActivity;
    }

    @Override
    public void onClick(View view) {
        // Consent is not stored, so the sheet returns next launch.
        this.activity.finish();
    }
}
