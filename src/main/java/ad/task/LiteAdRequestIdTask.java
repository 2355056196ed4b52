/*
 * Looks up the request id of the holder's ad in its extra info map and returns it as a string, or
 * null.
 */
package ad.task;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class LiteAdRequestIdTask implements Callable {
  public final SplashAdHolder holder;

  public LiteAdRequestIdTask(SplashAdHolder splashAdHolder) {
    this.holder = splashAdHolder;
  }

  @Override
  public final Object call() {
    SplashAdHolder splashAdHolder = this.holder;
    // A null ad, a missing key or any exception from getExtraInfo or get all end in null, so
    // callers must handle a null result.
    try {
      LiteAbstractAD liteAbstractAD = splashAdHolder.ad;
      if (liteAbstractAD != null) {
        Object requestId = liteAbstractAD.getExtraInfo().get("request_id");
        if (requestId != null) {
          return requestId.toString();
        }
      }
    } catch (Throwable th) {
      // the request id is optional; any failure yields null
    }
    return null;
  }
}
