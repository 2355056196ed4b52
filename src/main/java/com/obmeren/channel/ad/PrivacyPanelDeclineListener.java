/*
 * Closes the splash activity when consent on the inline panel is refused; nothing is stored, so
 * the panel returns next launch.
 */
package com.obmeren.channel.ad;

import android.view.View;

class PrivacyPanelDeclineListener implements View.OnClickListener {
    public final LibSplashActivity activity;

    public PrivacyPanelDeclineListener(final LibSplashActivity libSplashActivity) {
        this.activity = libSplashActivity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
