/*
 * Reports native ad readiness: ready only when the native ad exists and reports itself valid, and
 * not ready otherwise.
 */
package ad.task;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class NativeReadyStatusCaller implements Callable {
    public final AdSlotHolder.NativeAdHolder holder;

    public NativeReadyStatusCaller(AdSlotHolder.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object call() {
        LADI nativeAd = holder.nativeAd;
        return nativeAd != null && nativeAd.isValid()
                ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
