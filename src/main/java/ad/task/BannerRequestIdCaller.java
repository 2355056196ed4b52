/*
 * Returns the banner view's "request_id" extra-info entry as a string, or null when there is no
 * view or the entry is absent.
 */
package ad.task;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.concurrent.Callable;

public final class BannerRequestIdCaller implements Callable {
    public final AdSlotHolder.BannerAdHolder holder;

    public BannerRequestIdCaller(AdSlotHolder.BannerAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object call() {
        AdSlotHolder.BannerAdHolder h = holder;
        // Any throwable, such as a null extra-info map, also yields null, so callers never see an
        // exception.
        try {
            UnifiedBannerView view = h.view;
            if (view != null) {
                Object o = view.getExtraInfo().get("request_id");
                return o != null ? o.toString() : null;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }
}
