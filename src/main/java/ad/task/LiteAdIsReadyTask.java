/*
 * Reports whether the holder's ad is ready, as a Callable that can be handed to
 * AdThreadUtils.submit.
 */
package ad.task;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class LiteAdIsReadyTask implements Callable {
  public final LiteAdHolder2 holder;

  public LiteAdIsReadyTask(LiteAdHolder2 liteAdHolder2) {
    this.holder = liteAdHolder2;
  }

  @Override
  public final Object call() {
    LiteAbstractAD liteAbstractAD = this.holder.ad;
    // A missing ad and an ad whose isValid is false both map to not-ready. The ad is read when
    // call runs, not at construction.
    return (liteAbstractAD == null || !liteAbstractAD.isValid())
        ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        : MediationConstant.AdIsReadyStatus.AD_IS_READY;
  }
}
