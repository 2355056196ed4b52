/*
 * Handles agreement on the inline consent panel: it stores policy_agree as true so later launches
 * skip consent, starts config loading, then hides the panel.
 */
package com.obmeren.channel.ad;

import app.util.PrefsHelper;

import android.view.View;

class PrivacyPanelAgreeListener implements View.OnClickListener {
    public final LibSplashActivity activity;
    public final View privacyView;

    public PrivacyPanelAgreeListener(final LibSplashActivity libSplashActivity, final View privacyView) {
        this.activity = libSplashActivity;
        this.privacyView = privacyView;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper.getInstance(this.activity).putBoolean2("policy_agree", true);
        this.activity.startLoadConfig();
        this.privacyView.setVisibility(View.GONE);
    }
}
