/*
 * Returns the holder's lite ad "request_id" extra-info entry as a string. It returns null when no
 * ad exists, when the entry is absent or when reading it throws.
 */
package ad.task;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class LiteRequestIdCaller implements Callable {
    public final LiteAdHolder holder;

    public LiteRequestIdCaller(LiteAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object call() {
        LiteAdHolder h = holder;
        try {
            LiteAbstractAD ad = h.liteAd;
            if (ad != null) {
                Object o = ad.getExtraInfo().get("request_id");
                return o != null ? o.toString() : null;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }
}
