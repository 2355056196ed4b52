/*
 * Loads the holder's lite ad with the given context, then records this class's name through
 * AdThreadUtils.saveGdtValue, which runs only if loadAd returns normally.
 */
package ad.task;

import android.content.Context;

public final class LiteInitTask implements Runnable {
    public final LiteAdHolder holder;
    public final Context context;

    public LiteInitTask(LiteAdHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void run() {
        LiteAdHolder h = holder;
        Context ctx = context;
        h.loadAd(ctx);
        AdThreadUtils.saveGdtValue(ctx, LiteInitTask.class.getName());
    }
}
