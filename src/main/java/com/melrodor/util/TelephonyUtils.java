/*
 * Exposes device build fields as constants and checks whether mobile data is on. It does this both
 * through a hidden ConnectivityManager method called by reflection and, on Android O and later,
 * through the default subscription's TelephonyManager, recording the latter in params under
 * "networkTypeByAPI".
 */
package com.melrodor.util;

import app.utils.AppLog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import app.auth.AuthParams;

public final class TelephonyUtils {

    public static final String brand = Build.BRAND;

    public static final String model = Build.MODEL;

    public static final String osVersion = "android" + Build.VERSION.RELEASE;

    /**
     * True on API level 28 and below.
     */
    public static final boolean isLegacySdk = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;

    public static final String manufacturer = Build.MANUFACTURER;


    //判断移动数据是否启用
    public static boolean isMobileDataEnabled(ConnectivityManager connectivityManager, Context thisContext, AuthParams params) {
        boolean isDataEnable = false;
        try {
            //反射获取
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            // Throws if the method is absent or inaccessible. The catch then leaves the result
            // false and networkTypeByAPI unset.
            isDataEnable = (boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
            AppLog.logDebug("TelephonyUtils", "data is on ---------" + isDataEnable);
            // On O and later, networkTypeByAPI is "1" or "0" as reported by the API; below O it is
            // "-1". For example, API 30 with data on stores "1".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager telephonyManager;
                telephonyManager = (TelephonyManager) thisContext.getSystemService(Context.TELEPHONY_SERVICE);
                // With no telephony service nothing is stored, though the reflected value is still
                // returned.
                if (telephonyManager != null) {
                    int subId = SubscriptionManager.getDefaultSubscriptionId();
                    TelephonyManager subscriptionIdManager = telephonyManager.createForSubscriptionId(subId);
                    if (subscriptionIdManager.isDataEnabled()) {
                        params.put("networkTypeByAPI", "1");
                    } else {
                        params.put("networkTypeByAPI", "0");
                    }
                }
            } else {
                params.put("networkTypeByAPI", "-1");
            }


        } catch (Exception e) {
            AppLog.logError("TelephonyUtils", "isMobileEnabled ----反射出错-----");
        }
        return isDataEnable;
    }

}
