/*
 * Sends named analytics events to Umeng's MobclickAgent through the shared application instance.
 * Empty ids and a missing application are skipped, and any exception is swallowed so tracking
 * never breaks the caller. The two-argument form can also send a copy prefixed with BUY_, so "X"
 * gives "X" then "BUY_X".
 */
package com.me.maccount;

import android.app.Application;
import android.text.TextUtils;

import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubEventUtils;
import com.umeng.analytics.MobclickAgent;

public class PaySEventUtils extends PubEventUtils {
    public static void onEvent(String eventId) {
        try {
            if (!TextUtils.isEmpty(eventId)) {
                Application context = PubBaseApplication.instance;
                if (context != null) {
                    MobclickAgent.onEvent(context, eventId);
                }

            }
        } catch (Throwable e) {

        }
    }

    public static void onEvent(String from, boolean isNeedBuy) {
        onEvent(from);
        if (isNeedBuy) {
            onEvent("BUY_" + from);
        }
    }

}
