/*
 * Gives four lazily created settings objects, each backed by its own private preferences file
 * named after the package name with a suffix. These suffixes are screenshot, guide, list and
 * setting. Each factory creates its instance on first call and returns that same object
 * afterwards. Every instance reads through its SharedPrefs wrapper, so an AppSettings made with
 * new has null prefs and its getters fail.
 */
package app.settings;

import android.content.Context;

public final class AppSettings {
    public static AppSettings screenshotInstance, guideInstance, listInstance, settingInstance;

    public static AppSettings getScreenshotInstance(Context context) {
        if (screenshotInstance == null) {
            screenshotInstance = new AppSettings();

            // The application context is held instead of the caller's, so an activity passed in is
            // not kept alive by the static field.
            Context appContext = context.getApplicationContext();
            screenshotInstance.prefs = new SharedPrefs(appContext, appContext.getPackageName() + ".screenshot");
        }
        return screenshotInstance;
    }

    public static AppSettings getGuideInstance(Context context) {
        if (guideInstance == null) {
            guideInstance = new AppSettings();

            Context appContext = context.getApplicationContext();
            guideInstance.prefs = new SharedPrefs(appContext, appContext.getPackageName() + ".guide");
        }
        return guideInstance;
    }

    public static AppSettings getListInstance(Context context) {
        if (listInstance == null) {
            listInstance = new AppSettings();

            Context appContext = context.getApplicationContext();
            listInstance.prefs = new SharedPrefs(appContext, appContext.getPackageName() + ".list");
        }
        return listInstance;
    }

    public static AppSettings getSettingInstance(Context context) {
        if (settingInstance == null) {
            settingInstance = new AppSettings();

            Context appContext = context.getApplicationContext();
            settingInstance.prefs = new SharedPrefs(appContext, appContext.getPackageName() + ".setting");
        }
        return settingInstance;
    }

    /**
     * Set only by the factory methods, and every getter below reads through it.
     */
    public SharedPrefs prefs;

    public String getThemeColor() {
        // Reads the raw preferences directly and returns "blue" when no color is stored.
        return prefs.preferences.getString("ThemeColor", "blue");
    }
    public boolean isSyncWifiEnabled(boolean def) {
        return prefs.getBoolean("_sync_wifi_", def);
    }
    public boolean isSync4gEnabled(boolean def) {
        return prefs.getBoolean("_sync_4g_", def);
    }
    public int getCameraImageClip() {
        // Falls back to 1 when the key has never been written.
        return prefs.getInt("camera_image_clip", 1);
    }

}
