package com.obmeren.publicklib.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.LoadingDialog;
import app.base.AbstractBase;

/**
 * Base of every screen outside the tab host. It holds the state the pay, login and ad layers
 * share and the busy dialog; the methods with empty bodies are hooks that PayBaseActivity,
 * LibBaseActivity and the screens fill in.
 */
public class PubBaseActivity extends AppCompatActivity {
    /**
     * True from a sent WeChat pay request until the screen that waits for the result clears it.
     */
    public static boolean isPaying;

    /**
     * The screen that dialogs and requests are attached to: the screen itself from onCreate on,
     * unless a tab screen hands its host in (reInit).
     */
    public Activity mActivity;
    public VipDialog dialogVipCheck;
    /**
     * 1 is Alipay; any other value is WeChat Pay.
     */
    public int curPayType;
    public int vipType;
    /**
     * True between onResume and onPause.
     */
    public boolean isActive;
    public String themeColor;

    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    /**
     * Shows the busy dialog with its default text. May be called from any thread.
     */
    public void showLoading() {
        showLoadingText(null);
    }

    /**
     * Shows the busy dialog with the given text, or with the default text when it is null.
     */
    public void showLoadingText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(PubBaseActivity.this);
                }
                loadingDialog.showLoading();
                if (text != null) {
                    if (loadingDialog.statusView != null) {
                        loadingDialog.statusView.setText(text);
                    } else {
                        loadingDialog.pendingText = text;
                    }
                }
            }
        });
    }

    /**
     * Dismisses the busy dialog if it is showing. May be called from any thread.
     */
    public void hiddenLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Tab screens run inside the tab host; they hand it in here so that their dialogs and
     * permission requests go through it.
     */
    public void reInit(Activity activity) {
        mActivity = activity;
    }

    public void initBar() {
    }

    public void setSkin() {
    }

    public void showVipDialog(String from) {
    }

    public void showLoginDialog(Context context) {
    }

    public void showSavePdfDialog(String eventName, VipDialog.DialogCheckDoneListner listner) {
    }

    public void login() {
    }

    public void loginSuccessRefreshView() {
    }

    public void mobPreVerify(String appkey, String appsecret) {
    }

    public void aliPaySuccess() {
    }

    public void aliPayFail(String result) {
    }

    public void zjzStartPay() {
    }

    public void CN_initAndLoadNewChaAd(String codeId, boolean logHot) {
    }

    public void CN_initRewardAd() {
    }

    public void CN_loadTTNativeAd(ViewGroup adContainer, String codeId, float screenWidth, Activity context) {
    }

    /**
     * The Google Play build's AdMob interstitial and native ads. This build carries no AdMob, so
     * nothing is ever loaded and isAdmobIntersLoaded stays false.
     */
    public void loadAdmobInt(Activity activity, String adId, AbstractBase callback) {
    }

    public boolean isAdmobIntersLoaded() {
        return false;
    }

    public void showAdmobIntersAd(Activity activity) {
    }

    public void loadAdmobNativeAd(ViewGroup container, String adId, int containerId, int layoutId) {
    }

    public void adCloseCallback() {
    }
}
