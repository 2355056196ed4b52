package app.config;

import android.content.Context;

import app.settings.AppSettings;

/**
 * Image settings for saved pages and PDFs. compressQuality follows the "highLight" switch of the
 * settings screen: with it on, images are written at full quality (100), which skips the
 * compressor; otherwise at DEFAULT_QUALITY.
 */
public class AppConfig {
    public static final int DEFAULT_QUALITY = 80;

    /**
     * JPEG quality of saved pages and of the images put into PDFs, 0 to 100.
     */
    public static int compressQuality = DEFAULT_QUALITY;
    /**
     * Longest side, in pixels, that the compressor keeps.
     */
    public static int maxImageWidth = 2448;
    /**
     * Target size, in KB, when a file is compressed without its bitmap at hand.
     */
    public static int compressLimit = 1024;
    /**
     * Offscreen page count of the page pagers.
     */
    public static int configValue = 1;

    /**
     * Reads the "highLight" switch again.
     */
    public static void refreshConfig(Context context) {
        int highLight = AppSettings.getSettingInstance(context).prefs.preferences.getInt("highLight", 0);
        compressQuality = highLight == 1 ? 100 : DEFAULT_QUALITY;
    }
}
