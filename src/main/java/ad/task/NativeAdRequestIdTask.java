/*
 * Reads the native ad's request id from its extra info map and returns it as a string.
 */
package ad.task;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class NativeAdRequestIdTask implements Callable {
  public final NativeAdHolder holder;

  public NativeAdRequestIdTask(NativeAdHolder nativeAdHolder) {
    this.holder = nativeAdHolder;
  }

  @Override
  public final Object call() {
    NativeAdHolder nativeAdHolder = this.holder;
    try {
      LADI ladi = nativeAdHolder.ad;
      if (ladi != null) {
        // The value's toString is returned, so a non-string id is converted. A null ad, an absent
        // key or any thrown error gives null.
        Object requestId = ladi.getExtraInfo().get("request_id");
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
