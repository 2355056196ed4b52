/*
 * Handles agreement in the bottom-sheet consent dialog: it stores policy_agree as true so later
 * launches go straight to config loading, starts that loading, then dismisses the sheet.
 */
package com.obmeren.channel.ad;

import app.util.PrefsHelper;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class PrivacySheetAgreeListener implements View.OnClickListener {
    public final LibSplashActivity activity;
    public final BottomSheetDialog dialog;

    public PrivacySheetAgreeListener(LibSplashActivity libSplashActivity, BottomSheetDialog dialog) {
        this.activity = libSplashActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PrefsHelper.getInstance(this.activity).putBoolean2("policy_agree", true);
        this.activity.startLoadConfig();
        this.dialog.dismiss();
    }
}
