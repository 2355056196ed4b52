package com.obmeren.publicklib.model;

import android.app.ActivityGroup;
import android.view.View;

/**
 * Base of the tab host. The tab screens run inside it through its LocalActivityManager; the
 * methods with empty bodies are hooks that LibBaseMainActivity and MainActivity fill in.
 */
public class PubBaseMainActivity extends ActivityGroup {
    /**
     * The running tab host, or null once it is destroyed. Tab screens attach their dialogs to it.
     */
    public static PubBaseMainActivity activity;

    /**
     * Content of the exit popup.
     */
    public View backView;

    public void checkVersion(String url) {
    }

    public void initMobPolicy() {
    }

    public void CN_loadTTBackAd() {
    }

    public void CN_showTTAd() {
    }

    public void GP_loadBackNativeAd() {
    }

    public void GP_showBackAd(View popupView, int containerId) {
    }

    public void refreshGPSubsState() {
    }

    public void addBottom(View view) {
    }

    public void removeBottom(View view) {
    }

    public void showSyn() {
    }

    public void hideSyn() {
    }
}
