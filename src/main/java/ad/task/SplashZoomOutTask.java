/*
 * Asks the holder's splash ad for its zoom-out bitmap through a Callable.
 */
package ad.task;

import com.qq.e.ads.splash.SplashAD;

import java.util.concurrent.Callable;

public final class SplashZoomOutTask implements Callable {
  public final SplashAdHolder holder;

  public SplashZoomOutTask(SplashAdHolder splashAdHolder) {
    this.holder = splashAdHolder;
  }

  @Override
  public final Object call() {
    SplashAD splashAD = this.holder.ad;
    if (splashAD != null) {
      // The bitmap is not kept, and call returns null whether or not the ad exists.
      splashAD.getZoomOutBitmap();
    }
    return null;
  }
}
