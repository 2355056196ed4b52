/*
 * Static helpers that screens call for file naming, unit conversion, hashing and encoding, SIM
 * carrier grouping, JSON checks, EventBus subscription, theme selection, zip archiving and a
 * pulsing view animation. The class keeps no fields. Outside state comes from the application
 * singleton PubBaseApplication.instance, the default EventBus and the stored settings. The
 * two-argument applyTheme reads settings and hands off to the three-argument one; Context.setTheme
 * only affects views inflated after it, so it belongs before setContentView. zipFiles opens and
 * closes its own archive using lastPathSegment and closeQuietly, while zipDirectory writes into a
 * stream that the caller owns and must close.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.me.maccount.R;
import com.obmeren.publicklib.PubBaseApplication;

import app.async.StringUtils;
import app.log.LogFacade;
import app.settings.AppSettings;
import app.theme.DarkModeHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {


    /**
     * The name is the localized image_new_file label, a space, then epoch milliseconds, so two
     * calls within the same millisecond give equal names.
     */
    public static String newImageFileName() {
        return PubBaseApplication.instance.getString(R.string.image_new_file) +
                " " + System.currentTimeMillis();
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * getBytes() uses the platform default charset, so the output depends on it. Any failure,
     * including a null input, is logged and yields an empty string.
     */
    public static String encodeBase64(String input) {
        try {
            return Base64Codec.encode(input.getBytes());
        } catch (Throwable th) {
            LogFacade.error(th.getMessage());
            return "";
        }
    }

    /**
     * Result codes: -1 when the SIM operator string is null or empty; -2 when a SIM is present but
     * mobile data is off or its state can't be read; 1, 2 or 3 for the three fixed operator-code
     * groups; 0 for any other operator.
     */
    public static int getCarrierType(Activity activity) {
        if (!TextUtils.isEmpty(((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator())) {
            boolean mobileDataEnabled = false;
            try {
                // getMobileDataEnabled is a hidden method, so it is reached by reflection. Any
                // failure leaves mobileDataEnabled false.
                Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", (Class[]) null);
                method.setAccessible(true);
                mobileDataEnabled = ((Boolean) method.invoke((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE), (Object[]) null)).booleanValue();
            } catch (Throwable th) {
            }
            if (!mobileDataEnabled) {
                return -2;
            }
            // The operator code is read again and matched exactly against each group in turn, so a
            // code not listed falls through to 0.
            String simOperator = ((TelephonyManager)
                    activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
                return 2;
            }
            if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator) || "46007".equals(simOperator)) {
                return 1;
            }
            if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
                return 3;
            }
            return 0;
        }
        return -1;
    }

    /**
     * Returns the text after the last '/': "a/b/c.jpg" gives "c.jpg". split drops trailing empty
     * strings, so "a/b/" gives "b". A path without '/' comes back whole. "/" alone splits into an
     * empty array, so index -1 throws ArrayIndexOutOfBoundsException.
     */
    public static String lastPathSegment(String path) {
        String[] split = path.split("/");
        return split[split.length - 1];
    }

    /**
     * Built from the public Documents directory, File.separator and "smw" through
     * StringUtils.join; nothing here creates the directory.
     */
    public static String getSmwDirectory() {
        return StringUtils.join(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)), File.separator, "smw");
    }

    /**
     * Returns 32 uppercase hex characters for the UTF-8 bytes of text.
     */
    public static String md5Hex(String text) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            try {
                md5.update(text.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException ignored) {

        }
        byte[] digest = md5.digest();
        StringBuffer hex = new StringBuffer();
        for (byte b : digest) {
            // Masking with 255 maps each signed byte to 0–255, and values below 16 get a leading
            // zero so every byte takes exactly two characters: byte -1 becomes "ff", byte 10
            // becomes "0a".
            if (Integer.toHexString(b & 255).length() == 1) {
                hex.append("0");
                hex.append(Integer.toHexString(b & 255));
            } else {
                hex.append(Integer.toHexString(b & 255));
            }
        }
        return hex.toString().toUpperCase();
    }

    /**
     * A new SimpleDateFormat is made per call, so no formatter instance is shared between threads.
     * It uses the default locale and time zone, and names repeat within the same second.
     */
    public static String newDatedFileName() {
        return PubBaseApplication.instance.getString(R.string.image_new_file) +
                " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Produces the same text as newDatedFileName.
     */
    public static String newDatedDocName() {
        return PubBaseApplication.instance.getString(R.string.image_new_file) +
                " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Returns true only when the key named by "img"[imageIndex] is present in the "text" object. A
     * missing "text" object, key or index ends in false.
     */
    public static boolean hasTranslatedText(int imageIndex, JSONObject docJson) {
        StringUtils.logValue("HasTransText:", imageIndex);
        try {
            JSONObject textJson = docJson.has("text") ? docJson.getJSONObject("text") : new JSONObject();
            textJson.getString((String) docJson.getJSONArray("img").get(imageIndex));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the mipmap R class's static field with this name by reflection and parses its string
     * form as the resource id. An unknown name returns 0, which Android never assigns as a
     * resource id.
     */
    public static int getMipmapId(String name) {
        try {
            return Integer.parseInt(talvaria.imagetotext.pdfscanner.camera.scanner.R.mipmap.class.getField(name).get(null).toString());
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Height in pixels from the current display metrics, so it follows the present orientation.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Registers subscriber with the default bus. Nothing happens if it is already registered, or if
     * its class has no public @Subscribe method (screens register whether or not they subscribe).
     */
    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        // The check is needed because EventBus.register throws when the same object registers a
        // second time.
        if (!eventBus.isRegistered(subscriber)) {
            try {
                eventBus.register(subscriber);
            } catch (EventBusException noSubscriberMethods) {
                // nothing to deliver to subscriber
            }
        }
    }

    /**
     * Posts on the same default bus that register and both unregister helpers use, so only objects
     * registered there receive the event.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Unlike unregisterSubscriber, this skips the isRegistered check, so an object that never
     * registered is passed straight to EventBus.unregister, which logs a warning instead of
     * throwing.
     */
    public static void unregisterEvents(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * allowDark is true only when the system is not in dark mode and the isAllowDark preference,
     * default true, is set. With system dark mode on, the three-argument overload therefore never
     * forces AppThemeDark and follows themeName.
     */
    public static void applyTheme(Context context, String themeName) {
        AppSettings settings = AppSettings.getSettingInstance(context);
        // A missing settings instance fails here with NullPointerException rather than later at
        // settings.prefs.
        Objects.requireNonNull(settings);
        applyTheme(context, themeName, DarkModeHelper.isSystemDarkMode(context) ? false : settings.prefs.getBoolean("isAllowDark", true));
    }

    /**
     * AppThemeDark is forced only when allowDark is true and the night bit (0x20, UI_MODE_NIGHT_YES)
     * is set. Otherwise themeName picks the theme and unknown names fall back to fallbackTheme.
     * themeName must not be null, because switching on a null String throws NullPointerException.
     */
    public static void applyTheme(Context context, String themeName, boolean allowDark) {
        int fallbackTheme;
        if (!allowDark ||
                (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) == 0) {
            // fallbackTheme is AppThemeWhite except for two specific package names, which get
            // AppThemeGreenWhite. It serves both the "white" case for those packages and every
            // unknown theme name.
            fallbackTheme = com.me.utils.R.style.AppThemeWhite;
            if ("com.camera.scanner.imagetotext.pdfcreator".equals(context.getPackageName())) {
                fallbackTheme = com.me.utils.R.style.AppThemeGreenWhite;
            }
            if ("com.prilaria.cam.scanner.light".equals(context.getPackageName())) {
                fallbackTheme = com.me.utils.R.style.AppThemeGreenWhite;
            }
            // For example, "blue" in any other package reaches default and gets AppThemeWhite,
            // while "dark" gives AppThemeDark even when allowDark is false.
            switch (themeName) {
                case "purple":
                    context.setTheme(com.me.utils.R.style.AppThemePurple);
                    return;
                case "yellow":
                    context.setTheme(com.me.utils.R.style.AppThemeYellow);
                    return;
                case "cyan":
                    context.setTheme(com.me.utils.R.style.AppThemeCyan);
                    return;
                case "dark":
                    context.setTheme(com.me.utils.R.style.AppThemeDark);
                    return;
                case "pink":
                    context.setTheme(com.me.utils.R.style.AppThemePink);
                    return;
                case "green":
                    context.setTheme(com.me.utils.R.style.AppThemeGreen);
                    return;
                case "white":
                    if ("com.camera.scanner.imagetotext.pdfcreator".equals(context.getPackageName())) {
                        context.setTheme(fallbackTheme);
                        return;
                    }
                    if ("com.prilaria.cam.scanner.light".equals(context.getPackageName())) {
                        context.setTheme(fallbackTheme);
                        return;
                    } else {
                        context.setTheme(com.me.utils.R.style.AppThemeWhite);
                        return;
                    }
                case "orange":
                    context.setTheme(com.me.utils.R.style.AppThemeOrange);
                    return;
                default:
                    context.setTheme(fallbackTheme);
                    return;
            }
        }
        // Here themeName is not consulted at all.
        context.setTheme(com.me.utils.R.style.AppThemeDark);
    }

    /**
     * Each source becomes one flat entry named by its last path segment, plus ".png" when
     * addPngExtension is true. An existing file at zipFilePath is overwritten. Two sources with
     * the same last segment give a duplicate entry name, which ZipOutputStream rejects with
     * ZipException, so the call returns false.
     */
    public static boolean zipFiles(List<String> sourcePaths, String zipFilePath, boolean addPngExtension) {
        // Both arguments are dereferenced here, before the try, so a null list or path throws
        // instead of returning false.
        LogFacade.debug("sourcePaths: " + sourcePaths.toString());
        LogFacade.debug("zipFilePath: " + zipFilePath.toString());
        ZipOutputStream zipOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFilePath)));
            for (String sourcePath : sourcePaths) {
                // Each file is copied in 2048-byte chunks; read returns -1 at end of file, and
                // only the count actually read is written.
                byte[] buffer = new byte[2048];
                bufferedInputStream = new BufferedInputStream(new FileInputStream(sourcePath), 2048);
                String pngExtension = addPngExtension ? ".png" : "";
                zipOutputStream.putNextEntry(new ZipEntry(lastPathSegment(sourcePath) + pngExtension));
                while (true) {
                    int read = bufferedInputStream.read(buffer, 0, 2048);
                    if (read == -1) {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, read);
                }
                // Closing each input inside the loop keeps a single source file open at a time.
                bufferedInputStream.close();
            }
            // Closing the ZipOutputStream writes the central directory, without which the archive
            // cannot be read; true is returned only after this succeeds.
            zipOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(bufferedInputStream);
            closeQuietly(zipOutputStream);
            return false;
        }
    }

    /**
     * Accepts null so the error path can pass streams that were never opened. Close errors are
     * swallowed so cleanup can't throw out of the catch block.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Scales the view about its center from 100% to 107% over 700 ms. REVERSE mode plays alternate
     * repeats backwards, so the view grows and shrinks. 99999 repeats of 700 ms last about 19.4
     * hours, and fillAfter false leaves the view at normal size once the animation ends or is
     * cleared.
     */
    public static void startPulseAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.07f, 1.0f, 1.07f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(700);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setRepeatCount(99999);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Removes subscriber's subscriptions. A subscriber that isn't registered is ignored.
     */
    public static void unregisterSubscriber(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    /**
     * Adds only .pdf files and recurses into subdirectories. basePathLength is the length of the base
     * path stripped from each entry name: with basePathLength = 5, "/a/b/c/d.pdf" becomes "c/d.pdf".
     */
    public static void zipDirectory(ZipOutputStream zipOutputStream, File dir, int basePathLength) throws IOException {
        // dir must be an existing, readable directory: listFiles returns null otherwise, and the
        // loop throws NullPointerException.
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                // The same basePathLength is passed down, so nested files keep their path relative to
                // the base.
                zipDirectory(zipOutputStream, child, basePathLength);
            } else {
                LogFacade.debug("zipSubDirectory6:" + child.getAbsolutePath());
                // The match is case-sensitive, so "scan.PDF" is not added.
                if (child.getAbsolutePath().endsWith(".pdf")) {
                    byte[] buffer = new byte[2048];
                    String path = child.getPath();
                    // basePathLength must not exceed the path length, or substring throws
                    // StringIndexOutOfBoundsException.
                    String entryName = path.substring(basePathLength);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(path), 2048);
                    // putNextEntry closes the previous entry, so no closeEntry call is needed
                    // between files.
                    zipOutputStream.putNextEntry(new ZipEntry(entryName));
                    while (true) {
                        int read = bufferedInputStream.read(buffer, 0, 2048);
                        if (read == -1) {
                            break;
                        }
                        zipOutputStream.write(buffer, 0, read);
                    }
                    bufferedInputStream.close();
                }
            }
        }
    }

    /**
     * Width in pixels from the current display metrics, so it swaps with height on rotation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
