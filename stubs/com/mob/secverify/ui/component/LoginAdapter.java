package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Stand-in for SecVerify's LoginAdapter (not served by the registry): the hooks of the one-click
 * login page. The stand-in never opens that page (SecVerify is unsupported), so it has no views:
 * the getters answer null.
 */
public abstract class LoginAdapter {
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return null;
    }

    public ViewGroup getBodyView() {
        return null;
    }

    public ViewGroup getContainerView() {
        return null;
    }

    public View getTitlelayout() {
        return null;
    }

    public View getLoginBtn() {
        return null;
    }

    public TextView getSecurityPhoneText() {
        return null;
    }

    public CheckBox getAgreementCheckbox() {
        return null;
    }

    public TextView getOperatorName() {
        return null;
    }
}
