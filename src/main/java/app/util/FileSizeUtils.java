package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import java.util.ArrayList;

/**
 * The helpers that document lists and the PDF preview call under this name; each hands on to the
 * class of the app that does the work.
 */
public final class FileSizeUtils {

    public static String getFileSizeText(String path) {
        return FileUtils.getFileSizeText(path);
    }

    public static String getFileSize(String path) {
        return FileUtils.getFileSizeText(path);
    }

    /** "" when the folder has no password. */
    public static String getFolderPassword(Context context, String path) {
        return PrefsUtils.getPassword(context, path);
    }

    public static void saveInt(Context context, String key, int value) {
        PrefsUtils.putInt2(context, value, key);
    }

    public static String getDefaultName() {
        return AppUtils.newImageFileName();
    }

    public static String getDefaultMergeName() {
        return AppUtils.newImageFileName();
    }

    public static void showToast(Context context, String message) {
        ToastUtil.showMessage(context, message);
    }

    /** A rationale is not shown: the system dialog comes straight away. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode,
                                          String[] permissions) {
        PermissionUtils.requestPermissions(activity, requestCode, permissions);
    }

    public static void requestPermission(Activity activity, int requestCode) {
        PermissionUtils.requestCameraAndStorageWithCode(activity, requestCode);
    }

    public static void requestStoragePermission(Activity activity) {
        PermissionUtils.requestStorage(activity);
    }

    /** Subscribes the screen to the app's events; release undoes it. */
    public static void setupToolbar(Object screen) {
        AppUtils.register(screen);
    }

    public static void release(Object screen) {
        AppUtils.unregisterEvents(screen);
    }

    /** Recolours the opaque pixels; from is the transparent background, which stays. */
    public static Bitmap tintBitmap(Bitmap bitmap, int from, int color) {
        return PdfBitmapUtils.tintBitmap(bitmap, color);
    }

    public static ArrayList pdfToBitmaps(String pdfPath, PdfBitmapUtils.PageProgressListener listener) {
        return PdfBitmapUtils.renderPdfPages(pdfPath, listener);
    }

    public static boolean createPdf(String pdfPath, ArrayList bitmaps, Size pageSize, String folder) {
        return PdfBitmapUtils.writeBitmapsToPdf(pdfPath, bitmaps, pageSize);
    }
}
