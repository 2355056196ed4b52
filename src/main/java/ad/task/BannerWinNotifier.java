/*
 * Reports a win to the banner view with the holder's CPM cast to int, so 12.9 is sent as 12; the
 * view must be set.
 */
package ad.task;

public final class BannerWinNotifier implements Runnable {
    public final AdSlotHolder.BannerAdHolder holder;

    public BannerWinNotifier(AdSlotHolder.BannerAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AdSlotHolder.BannerAdHolder h = holder;
        h.view.sendWinNotification((int) h.getCpm());
    }
}
