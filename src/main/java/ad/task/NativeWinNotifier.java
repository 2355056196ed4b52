/*
 * Reports a win to the native ad with the holder's CPM cast to int, dropping the fraction, so 5.5
 * becomes 5.
 */
package ad.task;

public final class NativeWinNotifier implements Runnable {
    public final AdSlotHolder.NativeAdHolder holder;

    public NativeWinNotifier(AdSlotHolder.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AdSlotHolder.NativeAdHolder h = holder;
        h.nativeAd.sendWinNotification((int) h.getCpm());
    }
}
