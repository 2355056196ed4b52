package app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.obmeren.publicklib.model.PubDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the main version: assets, sizes, extensions, shared file URIs (the application
 * turns the file URI exposure check off, so plain file URIs are shared) and copies into the
 * app's own folders.
 */
public final class FileUtils {

    /** True when the path names an existing file. */
    public static boolean isValidString(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static String readAssetText(Context context, String name) {
        try {
            return new String(readAssetAsPng(context, name), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] readAssetAsPng(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        }
    }

    /** The watermark put on the pages of a PDF made without VIP; null when it cannot be read. */
    public static Bitmap loadPdfMarkBitmap(Context context) {
        try {
            byte[] data = readAssetAsPng(context, "pdf_mark.png");
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readFileBytes(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    public static String readTextFile(String path) {
        return ImageFileUtils.readFileText(path);
    }

    public static String readDocJson(String path) {
        return ImageFileUtils.readFileText(path);
    }

    public static String getFileSizeText(String path) {
        return ImageFileUtils.formatFileSize(new File(path).length());
    }

    public static String formatFileSize(long size) {
        return ImageFileUtils.formatFileSize(size);
    }

    /** The text after the last "." of the file name, or null when the name has none. */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public static String removeFileSuffix(String path) {
        return ImageFileUtils.stripSuffix(path);
    }

    /** Lower-case hex MD5 of the file's bytes, or "" when it cannot be read. */
    public static String getFileMd5(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(readFileBytes(path));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getScannerFilePath(Context context, String name) {
        return ImageFileUtils.getTempFilePath(name);
    }

    public static void saveBitmapAsJpeg(Bitmap bitmap, String path) {
        ImageFileUtils.saveBitmap100(path, bitmap);
    }

    public static Uri getFileUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    public static ArrayList<Uri> toUriList(Context context, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(getFileUri(context, path));
        }
        return uris;
    }

    /**
     * Copies each file into its own folder of the share cache (emptied before the copy) and gives
     * their URIs, so the receiving app reads copies that keep their names.
     */
    public static ArrayList<Uri> copyToCacheUris(Context context, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            String dir = PubDevice.getPath("cache_share") + "/" + uris.size();
            ImageFileUtils.deleteRecursive(dir);
            new File(dir).mkdirs();
            String copy = dir + "/" + new File(path).getName();
            ImageFileUtils.copyFile(path, copy);
            uris.add(getFileUri(context, copy));
        }
        return uris;
    }

    /** Copies the content behind the URI to the temp folder under its display name. */
    public static String copyUriToTempFile(Context context, Uri uri) throws IOException {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        }
        if (name == null || name.isEmpty()) {
            name = new File(String.valueOf(uri.getPath())).getName();
        }
        String path = ImageFileUtils.getTempFilePath(name);
        copyContentUri(context, uri.toString(), path);
        return path;
    }

    /** Copies the content behind the content URI (given as text) to the file dst. */
    public static void copyContentUri(Context context, String uri, String dst) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
             OutputStream out = new FileOutputStream(dst)) {
            out.write(readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
