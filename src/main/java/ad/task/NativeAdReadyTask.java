/*
 * Applies the same readiness check as the lite ad task, here to the native holder's ad.
 */
package ad.task;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class NativeAdReadyTask implements Callable {
  public final NativeAdHolder holder;

  public NativeAdReadyTask(NativeAdHolder nativeAdHolder) {
    this.holder = nativeAdHolder;
  }

  @Override
  public final Object call() {
    LADI ladi = this.holder.ad;
    // Null or invalid both yield not-ready, and the result is a status constant rather than a
    // boolean.
    return (ladi == null || !ladi.isValid())
        ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        : MediationConstant.AdIsReadyStatus.AD_IS_READY;
  }
}
