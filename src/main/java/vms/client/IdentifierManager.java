/*
 * Keeps a process-wide singleton that, once a system property reports identifier support, starts a
 * worker thread with a SqlHandler and a repeating IdentifierUploader task. Static counters record,
 * for each id type, how many lookups returned an id and how many returned null. countId fills
 * them, and the uploader reads and clears them every ten minutes. getInstance must run first
 * because it stores the context the constructor reads. notifyAppId and registerObserver also rely
 * on the handler and instance that getInstance creates.
 */
package vms.client;

import vms.common.DeviceInfoHolder;
import vms.common.HttpClientUtil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class IdentifierManager {

    public static HandlerThread workThread;
    public static String oaidValue;
    public static String vaidValue;
    public static String aaidValue;
    /**
     * Cached result of isSupported; only true is ever stored, so an unsupported device re-reads
     * both properties on every call.
     */
    public static boolean supported;
    public static final Object lock = new Object();
    public static HttpClientUtil observer;
    public static volatile IdentifierManager instance;
    public static Context context;
    public static SqlHandler handler;
    public static volatile DeviceInfoHolder uploadHelper;
    /**
     * Per-type request counters: type 0 uses the oaid pair, 1 the vaid pair, 2 the aaid pair, and
     * 8, 9 and 10 the typeN pairs, each split by whether the id was null.
     */
    public static int oaidValidCount;
    public static int vaidValidCount;
    public static int oaidNullCount;
    public static int vaidNullCount;
    public static int type8ValidCount;
    public static int type9NullCount;
    public static int type9ValidCount;
    public static int type10ValidCount;
    public static int type10NullCount;
    public static int aaidValidCount;
    public static int aaidNullCount;
    public static int type8NullCount;

    /**
     * Calls the hidden SystemProperties.get(key, default) through reflection with "0" as the
     * default, so a missing key, a reflection failure or any other Throwable all yield "0".
     */
    public static String getSystemProperty(String key) {
        try {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                // get is static, so the class passed as the receiver is ignored by invoke.
                return (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, "0"});
            } catch (Exception e) {
                Log.e("VMS_SDK_Client", "getProperty: invoke is error" + e.getMessage());
                return "0";
            }
        } catch (Throwable unused) {
            return "0";
        }
    }

    // Formats the counters as "mainValid,mainNull;extraValid,extraNull"
    public static String formatIds(IdentifierManager identifierManager, int mainValid, int mainNull, int extraValid, int extraNull) {
        // For counts 3, 1, 0, 2 this builds "3,1;0,2".
        return new StringBuffer().append(mainValid).append(",").append(mainNull).append(";").append(extraValid).append(",").append(extraNull).toString();
    }

    /**
     * Reads the static context, so getInstance must have set it; the SqlHandler is bound to the
     * new thread's looper so its messages run off the caller's thread.
     */
    public IdentifierManager() {
        workThread = new HandlerThread("SqlWorkThread");
        workThread.start();
        handler = new SqlHandler(workThread.getLooper());
        uploadHelper = new DeviceInfoHolder(context, 2);
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo("com.vivo.vms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a message with what 11 to the worker handler, so it needs the handler that the first
     * getInstance creates. The app id is added only for client types 1, 2 and 6; other types send
     * just the type.
     */
    public static void notifyAppId(int clientAppType, String appId) {
        android.os.Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt("type", clientAppType);
        if (clientAppType == 1 || clientAppType == 2 || clientAppType == 6) {
            bundle.putString("appid", appId);
        }
        obtainMessage.setData(bundle);
        handler.sendMessage(obtainMessage);
    }

    public static synchronized void registerObserver(Context ctx) {
        synchronized (IdentifierManager.class) {
            // Only the first call registers; the observer watches the OAID uri and its descendants
            // and receives the current instance, which is null until getInstance has run.
            if (observer == null) {
                observer = new HttpClientUtil(instance, 0, 1);
                ctx.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, observer);
            }
        }
    }

    /**
     * Returns null when support is not reported, or when no context is stored yet and ctx is null.
     * The first context is kept as its application context when one exists, so later ctx values
     * are ignored.
     */
    public static IdentifierManager getInstance(Context ctx) {
        if (!isSupported()) {
            return null;
        }
        if (context == null) {
            if (ctx == null) {
                return null;
            }
            Context applicationContext = ctx.getApplicationContext();
            context = applicationContext != null ? applicationContext : ctx;
        }
        if (instance == null) {
            // Double-checked locking on the volatile instance builds one manager and schedules the
            // uploader with a 600-second initial delay and a 600-second gap between runs.
            synchronized (IdentifierManager.class) {
                if (instance == null) {
                    instance = new IdentifierManager();
                    IdentifierManager helper = instance;
                    Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new IdentifierUploader(helper), 600, 600, TimeUnit.SECONDS);
                }
            }
        }
        return instance;
    }

    public static boolean isSupported() {
        if (!supported) {
            // Either property equal to "1" enables support; the "0" returned on failure counts as
            // unsupported.
            supported = "1".equals(getSystemProperty("persist.sys.identifierid.supported")) || "1".equals(getSystemProperty("persist.sys.identifierid"));
        }
        return supported;
    }

    /**
     * Raises the valid counter for a non-null id and the null counter otherwise; types other than
     * 0, 1, 2, 8, 9 and 10 are dropped. Example: countId(9, null) adds one to type9NullCount.
     */
    public static void countId(int type, String id) {
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    switch (type) {
                        case 8:
                            if (id == null) {
                                type8NullCount++;
                                return;
                            } else {
                                type8ValidCount++;
                                return;
                            }
                        case 9:
                            if (id == null) {
                                type9NullCount++;
                                return;
                            } else {
                                type9ValidCount++;
                                return;
                            }
                        case 10:
                            if (id == null) {
                                type10NullCount++;
                                return;
                            } else {
                                type10ValidCount++;
                                return;
                            }
                        default:
                            return;
                    }
                } else if (id == null) {
                    aaidNullCount++;
                } else {
                    aaidValidCount++;
                }
            } else if (id == null) {
                vaidNullCount++;
            } else {
                vaidValidCount++;
            }
        } else if (id == null) {
            oaidNullCount++;
        } else {
            oaidValidCount++;
        }
    }

}
