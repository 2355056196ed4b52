/*
 * Returns the native ad's "request_id" extra-info entry as a string, or null when the ad is
 * missing or the entry is absent.
 */
package ad.task;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class NativeRequestIdCaller implements Callable {
    public final AdSlotHolder.NativeAdHolder holder;

    public NativeRequestIdCaller(AdSlotHolder.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object call() {
        AdSlotHolder.NativeAdHolder h = holder;
        // Any throwable while reading extra info is swallowed and turns into null.
        try {
            LADI nativeAd = h.nativeAd;
            if (nativeAd != null) {
                Object o = nativeAd.getExtraInfo().get("request_id");
                return o != null ? o.toString() : null;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }
}
