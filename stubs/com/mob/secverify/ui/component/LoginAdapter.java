package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for SecVerify's LoginAdapter (not served by the registry): the hooks of the one-click
 * login page. The stand-in never opens that page (SecVerify is unsupported), so the views stay
 * unset.
 */
public abstract class LoginAdapter {
    private Activity activity;
    private ViewGroup bodyView;
    private ViewGroup containerView;
    private RelativeLayout titleLayout;
    private Button loginButton;
    private TextView securityPhoneText;
    private CheckBox agreementCheckbox;
    private TextView operatorName;

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getBodyView() {
        return bodyView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public View getTitlelayout() {
        return titleLayout;
    }

    public View getLoginBtn() {
        return loginButton;
    }

    public TextView getSecurityPhoneText() {
        return securityPhoneText;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public TextView getOperatorName() {
        return operatorName;
    }
}
