/*
 * Provides shared threading helpers for the ad tasks: posting to the Android main thread, running
 * work on one lazily created background executor, and sampling a value into preferences. execute
 * and submit share the same executor field, so whichever is called first creates the pool that
 * both then use.
 */
package ad.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AdThreadUtils {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static final Random random = new Random();
  public static volatile ThreadPoolExecutor executor = null;

  // stores the value for roughly 5% of calls
  public static void saveGdtValue(Context context, String value) {
    if (context != null) {
      // nextInt(100) returns 0 to 99, so only 0 through 4 pass, which is 5 of 100 outcomes.
      if (random.nextInt(100) < 5) {
        try {
          // apply writes asynchronously, and any failure here is printed and swallowed, so callers
          // never see it.
          context.getSharedPreferences("cb_test", Context.MODE_PRIVATE)
              .edit()
              .putString("gdt", value)
              .apply();
        } catch (Throwable th) {
          th.printStackTrace();
        }
      }
    }
  }

  public static void runOnMainThread(Runnable runnable) {
    mainHandler.post(runnable);
  }

  public static void execute(Runnable r) {
    // Double-checked locking on the volatile field creates the pool once, even under concurrent
    // first calls. Its single worker and unbounded queue run tasks one at a time in submission
    // order.
    if (null == executor) {
      synchronized (AdThreadUtils.class) {
        if (null == executor) {
          executor = new ThreadPoolExecutor(1, 1, 30L,
              TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
      }
    }
    executor.execute(r);
  }

  public static <T> Future<T> submit(Callable<T> callable) {
    if (null == executor) {
      synchronized (AdThreadUtils.class) {
        if (null == executor) {
          executor = new ThreadPoolExecutor(1, 1, 30L,
              TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
      }
    }
    return executor.submit(callable);
  }
}
