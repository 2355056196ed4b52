/*
 * Runnable that calls LibSplashActivity.checkAdFinish for the stored activity each time it is
 * executed, such as from a delayed post.
 */
package app.splash.callbacks;

import com.obmeren.channel.ad.LibSplashActivity;

public final class SplashDelayRunnable implements Runnable {
    public final LibSplashActivity activity;

    public SplashDelayRunnable(LibSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LibSplashActivity.checkAdFinish(activity);
    }
}
