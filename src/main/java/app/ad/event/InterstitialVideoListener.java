/*
 * Relays interstitial video completion, error and reward callbacks from the ad SDK to the Caller
 * held by the shared AdBridge, each as a numeric event code with an optional value set. The other
 * playback callbacks are empty, and every forwarding method does nothing when the bridge has no
 * caller.
 */
package app.ad.event;

import app.utils.AppLog;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public final class InterstitialVideoListener implements UnifiedInterstitialMediaListener, ADRewardListener {

    /**
     * The caller field is read at each callback rather than stored here, so a caller set on the
     * bridge after construction is still reached.
     */
    public final AdBridge bridge;

    public InterstitialVideoListener(AdBridge adBridge) {
        this.bridge = adBridge;
    }

    /**
     * 插屏视频准备就绪
     */
    @Override
    public void onVideoReady(long l) {

    }

    /**
     * 插屏视频加载中
     */
    @Override
    public void onVideoLoading() {

    }

    /**
     * 插屏视频开始播放
     */
    @Override
    public void onVideoStart() {

    }

    /**
     * 插屏视频播放暂停
     */
    @Override
    public void onVideoPause() {

    }

    /**
     * 插屏视频播放完毕
     */
    @Override
    public void onVideoComplete() {
        AppLog.log("onVideoComplete");
        // Copying caller into a local keeps the null check and the call on the same object.
        Caller caller = bridge.caller;
        if (caller != null) {
            caller.call(60005, null, Void.class);
        }
    }

    /**
     * 插屏视频出错
     * @param adError 错误信息
     */
    @Override
    public void onVideoError(AdError adError) {
        AppLog.log("onVideoError adError = " + adError);
        if (bridge.caller != null) {
            MediationValueSetBuilder builder = MediationValueSetBuilder.create();
            // The SDK error is wrapped in ErrorBridge under key 50006 and sent with event code
            // 60010.
            builder.add(50006, new ErrorBridge(adError));
            bridge.caller.call(60010, builder.build(), Void.class);
        }
    }

    /**
     * 插屏视频页面被打开的时候
     */
    @Override
    public void onVideoPageOpen() {

    }

    /**
     * 插屏视频页面被关闭的时候
     */
    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onVideoInit() {

    }

    /**
     * 奖励信息广播
     */
    @Override
    public void onReward(Map map) {
        CommonUtils.logMap("onReward map = ", map);
        if (bridge.caller != null) {
            MediationValueSetBuilder builder = MediationValueSetBuilder.create();
            // The SDK's reward map goes in under key 50010 and is sent with event code 60007.
            builder.add(50010, map);
            bridge.caller.call(60007, builder.build(), Void.class);
        }
    }
}
