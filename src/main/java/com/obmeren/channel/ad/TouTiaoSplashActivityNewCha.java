/*
 * Shows a splash screen that, for non-VIP users, requests a full-screen video ad from the
 * ByteDance ad SDK, and closes itself on a timer or when the user leaves and comes back. onCreate
 * posts message 1 with a 6000 ms delay and starts the ad load with a
 * TouTiaoFullScreenVideoListener built around this activity. handleMessage finishes the activity
 * when that message arrives, unless adLocked is true. onStop marks stopped, and the next onResume
 * clears all pending messages and finishes.
 */
package com.obmeren.channel.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obmeren.cnlib.R;
import com.obmeren.publicklib.model.UserResultData;

import app.config2.AdConfig;

import app.log.LogFacade;

import app.splash.callbacks.TouTiaoFullScreenVideoListener;

import app.handler.WeakHandler;

public class TouTiaoSplashActivityNewCha extends Activity implements WeakHandler.MessageCallback {

    public final WeakHandler handler = new WeakHandler(this);

    public TTAdNative mTTAdNative;
    /**
     * While true, the 6-second timeout leaves the activity open; nothing in this class sets it.
     */
    public boolean adLocked = false;
    public boolean pendingFlag = false;
    public boolean stopped;
    public TTFullScreenVideoAd mttFullVideoAd;
    public static final int ZERO = 0;


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // timeout posted from onCreate
            case 1:
                if (!adLocked) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutiao_splash2);
        findViewById(R.id.contain_layout).setVisibility(View.VISIBLE);
        // VIP users get no ad request, so in this class this delayed message is the only thing
        // that finishes the activity before the user leaves.
        handler.sendEmptyMessageDelayed(1, 6000);

        String codeId = AdConfig.nativeId;
        if (!UserResultData.isVip()) {
            LogFacade.debugObject("codeId:" + codeId);
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(getApplicationContext());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    // vertical
                    .setOrientation(1)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            mTTAdNative.loadFullScreenVideoAd(adSlot, new TouTiaoFullScreenVideoListener(this));
        }
    }


    @Override
    public final void onResume() {
        // returning after the activity was stopped closes the splash
        if (stopped) {
            // Drops the pending timeout so it does not fire again after finish.
            handler.removeCallbacksAndMessages(null);
            finish();
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        stopped = true;
    }

}
