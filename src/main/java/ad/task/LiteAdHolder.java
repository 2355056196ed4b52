package ad.task;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;

/** A GDT ad (splash or interstitial) of a mediation slot. GDT is a plain stand-in here (README) that serves no ad. */
public class LiteAdHolder {
    public LiteAbstractAD liteAd;

    public void loadAd(Context context) {
        liteAd = null;
    }
}
