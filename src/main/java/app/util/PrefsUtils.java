/*
 * Wraps one private SharedPreferences file, "user_settings", with typed getters and setters for
 * flags, strings, ints, a timestamp, passwords and a saved JSON list of conversions. Writes use
 * commit(), which blocks until the data is saved. Most writers swallow any Throwable, while the
 * readers catch nothing and return a default when the key is absent.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public final class PrefsUtils {

    /**
     * Only ever stores true; an empty or null key writes nothing.
     */
    public static void putTrue(Context mContext, String key) {
        try {
            if (TextUtils.isEmpty(key)) return;

            SharedPreferences sp = mContext.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
            sp.edit().putBoolean(key, true).commit();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Skips the write when the key is empty or the value is null, so an existing entry cannot be
     * cleared through this method.
     */
    public static void putString2(Context mContext, String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && value != null) {
                SharedPreferences sp = mContext.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
                sp.edit().putString(key, value).commit();
            }
        } catch (Throwable ignored) {
        }
    }

    public static void putRepayLastTime(Activity activity, long time) {
        try {
            SharedPreferences sp = activity.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
            sp.edit().putLong("repay_last_time", time).commit();
        } catch (Throwable ignored) {
        }
    }

    public static long getRepayLastTime(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        return sp.getLong("repay_last_time", 0);
    }

    public static String getString2(Context c, String k) {
        SharedPreferences sp = c.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        return sp.getString(k, "");
    }

    public static int getInt2(Context c, String k) {
        SharedPreferences sp = c.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        return sp.getInt(k, 0);
    }

    /**
     * Takes the value before the key, unlike putString2.
     */
    public static void putInt2(Context c, int v, String k) {
        try {
            SharedPreferences sp = c.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
            sp.edit().putInt(k, v).commit();
        } catch (Throwable ignored) {
        }
    }

    /**
     * A missing entry defaults to "[]", and stored text that does not parse as a JSON array gives
     * a new empty array instead of an exception.
     */
    public static JSONArray getConvertList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        String content = sp.getString("pdf_convert_list", "[]");
        JSONArray convertList;
        try {
            convertList = new JSONArray(content);
        } catch (JSONException e) {
            e.printStackTrace();
            convertList = new JSONArray();
        }
        return convertList;
    }

    /**
     * Stores under the given key plus "_password", so key "doc" uses "doc_password"; getPassword
     * reads the same derived key and returns "" when it is absent. Unlike the other writers, this
     * one catches no errors.
     */
    public static void putPassword(Context c, String key, String value) {
        key = key + "_password";
        SharedPreferences sp = c.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getPassword(Context c, String key) {
        key = key + "_password";
        SharedPreferences sp = c.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * Appends the device's current local day as eight digits in year-month-day order, so the same
     * tag gives one key per calendar day and a new key after midnight.
     */
    public static String buildDatedKey(final String tag) {
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        return tag + "_" + yyyyMMdd.format(new Date());
    }
}
