/*
 * Forwards native ad listener callbacks to the holder: clicks go to notifyOnClickAd and exposures
 * go to notifyOnShowAd.
 */
package ad.task;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public final class NativeAdEventForwarder implements NativeADEventListener {
  public final NativeAdHolder holder;

  public NativeAdEventForwarder(NativeAdHolder nativeAdHolder) {
    this.holder = nativeAdHolder;
  }

  @Override
  public final void onADClicked() {
    this.holder.notifyOnClickAd();
  }

  /**
   * Errors and status changes are ignored, so neither reaches the holder.
   */
  @Override
  public final void onADError(AdError adError) {
  }

  @Override
  public final void onADExposed() {
    this.holder.notifyOnShowAd();
  }

  @Override
  public final void onADStatusChanged() {
  }
}
