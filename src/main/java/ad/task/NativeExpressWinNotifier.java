/*
 * Reports a win to the express ad view with the holder's CPM truncated to int, so 8.7 becomes 8.
 */
package ad.task;

public final class NativeExpressWinNotifier implements Runnable {
    public final AdSlotHolder.NativeExpressAdHolder holder;

    public NativeExpressWinNotifier(AdSlotHolder.NativeExpressAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AdSlotHolder.NativeExpressAdHolder h = holder;
        h.view.sendWinNotification((int) h.getCpm());
    }
}
