/*
 * Reports banner readiness: ready only when the holder has a view and that view reports itself
 * valid, and not ready otherwise, including before any view exists.
 */
package ad.task;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.concurrent.Callable;

public final class BannerReadyStatusCaller implements Callable {
    public final AdSlotHolder.BannerAdHolder holder;

    public BannerReadyStatusCaller(AdSlotHolder.BannerAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object call() {
        UnifiedBannerView view = holder.view;
        return view != null && view.isValid()
                ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
