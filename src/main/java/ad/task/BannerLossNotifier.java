/*
 * Sends a loss notification to the holder's banner view with the stored reason; the view must
 * already be set.
 */
package ad.task;

public final class BannerLossNotifier implements Runnable {
    public final AdSlotHolder.BannerAdHolder holder;
    public final int reason;

    public BannerLossNotifier(AdSlotHolder.BannerAdHolder holder, int reason) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public final void run() {
        holder.view.sendLossNotification(0, reason, null);
    }
}
