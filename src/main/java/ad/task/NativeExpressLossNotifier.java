/*
 * Sends a loss notification with the stored reason to the holder's express ad view, which must
 * already be set.
 */
package ad.task;

public final class NativeExpressLossNotifier implements Runnable {
    public final AdSlotHolder.NativeExpressAdHolder holder;
    public final int reason;

    public NativeExpressLossNotifier(AdSlotHolder.NativeExpressAdHolder holder, int reason) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public final void run() {
        holder.view.sendLossNotification(0, reason, null);
    }
}
