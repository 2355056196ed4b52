/*
 * Image helpers that render a string into a bitmap, check a file name's extension, rotate or
 * mirror a bitmap, and load pictures into an ImageView. URLs and resources are loaded through
 * Picasso. Local paths are loaded through Glide with a cache signature taken from the file, either
 * its MD5 digest or its last-modified time, so a changed file at the same path is decoded again
 * instead of being served from Glide's cache. The methods hold no state and do not depend on each
 * other.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import app.async.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class ImageUtils {
    /**
     * Draws text on one left-aligned line, sized to its measured width and font height. Returns
     * null for empty text or a zero-size result. Example: ascent -40 and descent 10 give a bitmap
     * 50 px tall, with the baseline at leading - ascent = 40 when leading is 0.
     */
    public static Bitmap createTextBitmap(String text, int color, float textSize, float opacity) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        // opacity runs from 0 to 1. For example, 0.5 gives (int) 127.5 = 127.
        paint.setAlpha((int) (opacity * 255.0f));
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The cast truncates the measured width, so 120.7 px becomes 120.
        int width = (int) paint.measureText(text);
        int height = fontMetricsInt.descent - fontMetricsInt.ascent;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0.0f, fontMetricsInt.leading - fontMetricsInt.ascent, paint);
        canvas.save();
        return bitmap;
    }

    public static boolean isImageFile(String fileName) {
        // Only the lowercased ending is checked, and no dot is required: "photo.PNG" and
        // "scan.jpeg" pass, and so does any name ending in "jpg".
        return !TextUtils.isEmpty(fileName) && (fileName.toLowerCase().endsWith("jpg") || fileName.toLowerCase().endsWith("jpeg") || fileName.toLowerCase().endsWith("png"));
    }

    /**
     * Loads the URL or path imgCond into view with Picasso, centre-cropped to the view's size. A
     * positive drawable is shown as a placeholder while loading. An empty imgCond leaves view
     * untouched.
     */
    public static void loadImage(String imgCond, ImageView view, int drawable) {
        if (TextUtils.isEmpty(imgCond)) {
            return;
        }
        if (drawable > 0) {
            RequestCreator creator = Picasso.get().load(imgCond);
            // Centre crop, resized to fit the view.
            creator.centerCrop(Gravity.CENTER);
            creator.fit();
            if (drawable == 0) {
                throw new IllegalArgumentException("Placeholder image resource invalid.");
            }
            creator.placeholder(drawable);
            creator.into(view);
            return;
        }
        RequestCreator creator2 = Picasso.get().load(imgCond);
        creator2.centerCrop(Gravity.CENTER);
        creator2.fit();
        creator2.into(view);
    }

    /**
     * The Glide signature is the file's MD5 digest in hex, so editing the file changes the cache
     * key and forces a fresh load.
     */
    public static void loadImageWithSignature(Context context, String path, ImageView imageView) {
        RequestBuilder<Drawable> load = Glide.with(context).load(path);
        String md5Key = "";
        File file = new File(path);
        if (file.isFile()) {
            try {
                byte[] buffer = new byte[1024];
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                FileInputStream fileInputStream = new FileInputStream(file);
                // Reads the file in 1024-byte chunks, so the whole image is never held in memory
                // just for hashing.
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    md5.update(buffer, 0, read);
                }
                fileInputStream.close();
                // Signum 1 makes BigInteger treat the digest as positive. toString(16) omits
                // leading zeros, so the key can be shorter than 32 hex digits.
                md5Key = new BigInteger(1, md5.digest()).toString(16);
            } catch (Exception e) {
                e.printStackTrace();
                md5Key = null;
            }
        }
        load.signature(new ObjectKey(md5Key)).into(imageView);
    }

    /**
     * Loads a drawable resource into imageView, scaled to fit the view. A resId of 0 throws
     * IllegalArgumentException before anything is queued.
     */
    public static void loadResourceImage(int resId, ImageView imageView) {
        Picasso picasso = Picasso.get();
        if (resId == 0) {
            throw new IllegalArgumentException("Resource ID must not be zero.");
        }
        RequestCreator creator = picasso.load(resId);
        creator.fit();
        creator.into(imageView);
    }

    public static void loadImageIfExists(Context context, String path, ImageView imageView) {
        if (!TextUtils.isEmpty(path) && StringUtils.fileExists(path)) {
            // The cache key is the file's lastModified time, so it changes whenever the file is
            // rewritten. An empty path or a missing file leaves imageView as it was.
            Glide.with(context).load(path).signature(new ObjectKey(new File(path).lastModified())).into(imageView);
        }
    }

    /**
     * Returns a new bitmap, rotated by degrees and optionally mirrored. Null input gives null.
     * createBitmap sizes the result to the transformed bounds, so rotating a 100x50 bitmap by 90
     * degrees gives 50x100.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees, boolean mirror) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The rotation is set first. When mirror is true, postScale then mirrors the rotated result
        // horizontally.
        if (degrees != 0.0f) {
            matrix.setRotate(degrees);
        }
        if (mirror) {
            matrix.postScale(-1.0f, 1.0f);
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        rotated.setHasAlpha(true);
        rotated.equals(bitmap);
        return rotated;
    }
}
