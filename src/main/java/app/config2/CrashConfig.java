package app.config2;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * OCR settings (the Baidu API keys and the recognition language) and the user id that crash
 * reports carry.
 */
public class CrashConfig {
    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
    /**
     * Baidu language_type of the next recognition, such as "CHN_ENG" or "auto_detect".
     */
    public static String ocrLanguage = "CHN_ENG";

    public static void setCrashUserInfo(Context context, String userId) {
        CrashReport.setUserId(context, userId);
    }
}
