/*
 * Asks the holder's native express view to render itself, and does nothing if the view has not
 * been created yet.
 */
package ad.task;

import com.qq.e.ads.nativ.NativeExpressADView;

public final class NativeExpressRenderer implements Runnable {
    public final AdSlotHolder.NativeExpressAdHolder holder;

    public NativeExpressRenderer(AdSlotHolder.NativeExpressAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        NativeExpressADView view = holder.view;
        if (view != null) {
            view.render();
        }
    }
}
