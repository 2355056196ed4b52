/*
 * Sends a loss notification with the stored reason to the holder's native ad, which must not be
 * null.
 */
package ad.task;

public final class NativeLossNotifier implements Runnable {
    public final AdSlotHolder.NativeAdHolder holder;
    public final int reason;

    public NativeLossNotifier(AdSlotHolder.NativeAdHolder holder, int reason) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public final void run() {
        holder.nativeAd.sendLossNotification(0, reason, null);
    }
}
