/*
 * Builds and caches a device identifier and fetches the OAID. getUUID reads a stored id from
 * preferences. When none is stored, it derives one with getDeviceUUID and saves it; getDeviceUUID
 * hashes the Android ID, Build.SERIAL and a UUID built from build-field lengths. getOaid and
 * getAndBindOid request the OAID through UMConfigure.getOaid, whose listener writes the shared
 * static OAID. getAndBindOid also passes the OAID on through PayApiUtils.bindOAID, unless the
 * "pushed_oaid" preference is already true.
 */
package com.me.maccount;

import app.async.StringUtils;

import app.util.PrefsUtils;
import app.util.AppUtils;
import app.util.PrefsHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;

import com.obmeren.publicklib.model.PubApi;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

import app.log.LogFacade;

import app.base2.VipConfig;

public class UUIDUtil {

    /**
     * Shared by both OAID methods; an empty value means no OAID has arrived yet, so each request
     * method asks for it again.
     */
    public static String OAID = "";

    public static String getUUID(Context context) {
        // Once an id is stored under "uuid", later calls return it unchanged, so the hashed device
        // parts are computed only on the first call.
        String uuid = PrefsUtils.getString2(context, "uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = getDeviceUUID(context) + PubApi.API_SOURCE_APP;
            PrefsUtils.putString2(context, "uuid", uuid);
        }
        return uuid;
    }

    /**
     * 获取androidid
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // On any exception the empty string is kept, and getDeviceUUID then leaves this part
            // out.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static String getDeviceUUID(Context context) {
        LogFacade.debugObject("getDeviceUUID ====  ");

        StringBuilder stringBuilder = new StringBuilder();
        String androidId = getAndroidId(context);
        StringUtils.logValue("androidid: ", androidId);
        String SERIAL = getSERIAL();
        // Dashes are stripped, so the 36-character UUID text becomes 32 hex characters.
        String oaid = getDeviceUUID().replace("-", "");
        // Each non-empty part gets a trailing "|" except the last; with Android ID "abc", an empty
        // serial and id "X", the hashed text is "abc|X".
        if (!TextUtils.isEmpty(androidId)) {
            stringBuilder.append(androidId);
            stringBuilder.append("|");
        }
        if (!TextUtils.isEmpty(SERIAL)) {
            stringBuilder.append(SERIAL);
            stringBuilder.append("|");
        }
        if (!TextUtils.isEmpty(oaid)) {
            stringBuilder.append(oaid);
        }

        if (stringBuilder.length() > 0) {
            return AppUtils.md5Hex(stringBuilder.toString());
        }
        // Reached only when all three parts are empty, so the result is random and differs on each
        // call.
        return UUID.randomUUID().toString();
    }


    /***
     * 异步获取oaid，结果保存在OAID中
     */
    public static void getOaid(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(OAID)) {
                // Start time captured for the listener, which logs the milliseconds taken until
                // the OAID arrives.
                long l1 = System.currentTimeMillis();
                LogFacade.debugObject("开始获取oaid ====  ");
                UMConfigure.getOaid(context, new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(final String oaid) {
                        OAID = oaid;
                        CommonUtils.appendAndLog(new StringBuilder().append(System.currentTimeMillis() - l1)
                                .append("获取oaid成功： "), OAID);
                    }
                });
            }
        } catch (Throwable throwable) {

        }
    }


    public static void getAndBindOid(final Activity context) {
        try {
            // A true flag ends the method before any request or binding.
            boolean pushed_oaid = PrefsHelper.getInstance(context).getBoolean("pushed_oaid", false);
            if (pushed_oaid) {
                LogFacade.debugObject("oaid已经上报过了，无需再次获取");
                return;
            }
            if (context == null) {
                return;
            }


            if (TextUtils.isEmpty(OAID)) {

                // On this channel the binding is sent once right away with the empty OAID, then
                // again from the listener after the OAID arrives.
                if ("baidu_tf".equals(VipConfig.channel)) {
                    PayApiUtils.bindOAID(context);
                    LogFacade.debugObject("虽然是oaid是空，但因为是百度投放渠道，先上报");
                }

                final long l1 = System.currentTimeMillis();
                LogFacade.debugObject("开始获取oaid ====  ");
                UMConfigure.getOaid(context, new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(final String oaid) {
                        OAID = oaid;
                        CommonUtils.appendAndLog(new StringBuilder().append(System.currentTimeMillis() - l1)
                                .append("获取oaid成功： "), OAID);
                        PayApiUtils.bindOAID(context);
                    }
                });
            } else {
                PayApiUtils.bindOAID(context);
            }
        } catch (Throwable throwable) {
            //兜底
        }
    }

    /***
     * 获取设备的唯一标识
     * @return
     */
    private static String getSERIAL() {

        String SERIAL = "";
        try {
            // Any exception leaves the empty serial, which getDeviceUUID skips.
            SERIAL = android.os.Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SERIAL;
    }

    private static String getDeviceUUID() {

        try {
            // Produces "010" followed by eight digits, each a field length modulo 10; a BOARD of
            // seven characters contributes 7.
            StringBuilder devIDShort = new StringBuilder("010");
            devIDShort.append(Build.BOARD.length() % 10);
            devIDShort.append(Build.BRAND.length() % 10);
            devIDShort.append(Build.DEVICE.length() % 10);
            devIDShort.append(Build.HARDWARE.length() % 10);
            devIDShort.append(Build.ID.length() % 10);
            devIDShort.append(Build.MODEL.length() % 10);
            devIDShort.append(Build.PRODUCT.length() % 10);

            String SERIAL = Build.SERIAL;

            devIDShort.append(SERIAL.length() % 10);

            // The prefix string's hash becomes the high 64 bits and the serial's hash the low 64
            // bits, each int sign-extended to long.
            String UUID_UMENG = new UUID(devIDShort.toString().hashCode(), SERIAL.hashCode()).toString();

            return UUID_UMENG;
        } catch (Throwable throwable) {
            // Empty on any failure, which leaves this part out of getDeviceUUID's hashed text.
            return "";
        }

    }

}
