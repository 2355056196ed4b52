/*
 * Forwards ad exposure and click callbacks from the ad SDK to the Caller held by the shared
 * NativeAdContext, logging each one; status changes and errors are received but do nothing.
 */
package app.ad.event;

import app.utils.AppLog;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public final class NativeAdListener implements NativeADEventListener {
    /**
     * The caller is read from this context at each callback rather than copied in the constructor.
     */
    public final NativeAdContext adContext;

    public NativeAdListener(NativeAdContext adContext) {
        this.adContext = adContext;
    }


    /**
     * 广告展示后回调
     */
    @Override
    public final void onADExposed() {
        AppLog.info("onADExposed");
        // 通知广告事件
        Caller caller = adContext.caller;
        // With no caller set, the event is only logged and no one is notified.
        if (caller != null) {
            caller.call(60009, null, Void.class);
        }
    }

    /**
     * 广告交互（状态变更）后回调
     */
    @Override
    public final void onADStatusChanged() {
    }

    /**
     * 广告点击后回调
     */
    @Override
    public final void onADClicked() {
        AppLog.info("onADClicked");
        // 通知广告事件
        Caller caller = adContext.caller;
        if (caller != null) {
            // Clicks are reported as code 60004, exposures as 60009, both with no payload and a
            // Void result.
            caller.call(60004, null, Void.class);
        }
    }

    /**
     * 广告错误回调
     *
     * @param adError 错误信息对象
     */
    @Override
    public final void onADError(AdError adError) {
    }
}
