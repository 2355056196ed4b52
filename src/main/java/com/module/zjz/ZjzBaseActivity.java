/*
 * Base activity that tints both the status bar and the navigation bar with the same resolved skin
 * value, "color_toolbar_top"; onCreate adds nothing to the parent's.
 */
package com.module.zjz;

import app.ui.statusbar.StatusBarUtils;

import app.util.SkinUtils;

import android.os.Bundle;

import com.obmeren.publicklib.model.PubBaseActivity;

public class ZjzBaseActivity extends PubBaseActivity {
    @Override
    public void initBar() {
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
