/*
 * Reads and writes values in two private SharedPreferences files, "ssoconfigs" and, for one getter
 * only, "sso_config_xf". Every method passes the key through AppLog.transformKey first, so stored
 * names match between reads and writes. The static context must be set before any call. Writes use
 * commit, which blocks until the data is stored.
 */
package com.melrodor.util;

import app.utils.AppLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

@SuppressLint("ApplySharedPref")
public final class SsoConfigStore {
    @SuppressLint("StaticFieldLeak")
    public static Context context;


    public static int getInt(String key, int defValue) {
        // Throws NullPointerException if the static context has not been assigned.
        SharedPreferences spf = context.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        String transformKey = AppLog.transformKey(key);
        return spf.getInt(transformKey, defValue);
    }


    public static long getLong(String key) {
        SharedPreferences spf = context.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        String transformKey = AppLog.transformKey(key);
        // A missing key reads as 0, so a stored 0 and an absent value look the same.
        return spf.getLong(transformKey, 0L);
    }


    public static String getStringFromXf(String key, String defValue) {
        SharedPreferences spf = context.getSharedPreferences("sso_config_xf", Context.MODE_PRIVATE);
        String transformKey = AppLog.transformKey(key);
        return spf.getString(transformKey, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        String transformKey = AppLog.transformKey(key);
        sharedPreferences.edit().putString(transformKey, value).commit();
    }


    public static String getString(String key) {
        SharedPreferences spf = context.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        String transformKey = AppLog.transformKey(key);
        // A missing key returns the empty string.
        return spf.getString(transformKey, "");
    }


    public static void putAll(HashMap<String, Object> map) {
        // An empty map skips opening the file and skips the commit.
        if (!map.isEmpty()) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                Object o = map.get(key);
                String transformKey = AppLog.transformKey(key);
                // Values of any other type, including null, are skipped without error. For
                // example, {"a":"x","b":1.5} writes only "a".
                if (o instanceof String) {
                    editor.putString(transformKey, (String) o);
                } else if (o instanceof Integer) {
                    editor.putInt(transformKey, (Integer) o);
                } else if (o instanceof Long) {
                    editor.putLong(transformKey, (Long) o);
                } else if (o instanceof Boolean) {
                    editor.putBoolean(transformKey, (Boolean) o);
                }
            }
            // One commit writes all the collected entries together.
            editor.commit();
        }
    }

    /**
     * Wraps an existing editor so that its keys get the same transform. It never commits, so the
     * caller must apply or commit the wrapped editor.
     */
    public static final class Editor {
        public final SharedPreferences.Editor editor;

        public Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public final void remove(String key) {
            String transformKey = AppLog.transformKey(key);
            editor.remove(transformKey);
        }

        public final void putString(String key, String value) {
            String transformKey = AppLog.transformKey(key);
            editor.putString(transformKey, value);
        }
    }
}
