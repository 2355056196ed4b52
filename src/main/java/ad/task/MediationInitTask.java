/*
 * Starts a mediation load on the loader with the stored slot settings, then records this class's
 * name via AdThreadUtils.saveGdtValue.
 */
package ad.task;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public final class MediationInitTask implements Runnable {
    public final MediationAdLoader loader;
    public final Context context;
    public final MediationAdSlotValueSet adSlotSet;

    public MediationInitTask(MediationAdLoader loader, Context context, MediationAdSlotValueSet set) {
        this.loader = loader;
        this.context = context;
        this.adSlotSet = set;
    }

    @Override
    public final void run() {
        Context ctx = context;
        // Both calls receive the application context rather than the passed-in one, so neither is
        // handed a shorter-lived context such as an Activity.
        Context applicationContext = ctx.getApplicationContext();
        loader.loadAd(applicationContext, adSlotSet);
        String name = MediationInitTask.class.getName();
        AdThreadUtils.saveGdtValue(ctx.getApplicationContext(), name);
    }
}
