package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
     * Draws str on one left-aligned line, sized to its measured width and font height. Returns
     * null for empty text or a zero-size result. Example: ascent -40 and descent 10 give a bitmap
     * 50 px tall, with the baseline at leading - ascent = 40 when leading is 0.
     */
    public static Bitmap createTextBitmap(String str, int i, float f, float f2) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Paint paint = new Paint(1);
        paint.setColor(i);
        paint.setTextSize(f);
        // f2 is an opacity from 0 to 1. For example, 0.5 gives (int) 127.5 = 127.
        paint.setAlpha((int) (f2 * 255.0f));
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int measureText = (int) paint.measureText(str);
        int i2 = fontMetricsInt.descent - fontMetricsInt.ascent;
        if (measureText <= 0 || i2 <= 0) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(measureText, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawText(str, 0.0f, fontMetricsInt.leading - fontMetricsInt.ascent, paint);
        canvas.save();
        return createBitmap;
    }

    /**
     * Only the suffix is checked, case-insensitively and without a dot. A name ending in
     * "photojpg" also passes.
     */
    public static boolean isImageFile(String str) {
        return !TextUtils.isEmpty(str) && (str.toLowerCase().endsWith("jpg") || str.toLowerCase().endsWith("jpeg") || str.toLowerCase().endsWith("png"));
    }

    /**
     * A drawable above 0 is set as the placeholder. Otherwise the same options are used with no
     * placeholder.
     */
    public static void loadImage(String imgCond, ImageView view, int drawable) {
        if (TextUtils.isEmpty(imgCond)) {
            return;
        }
        if (drawable > 0) {
            RequestCreator creator = Picasso.get().load(imgCond);
            // Centre crop (gravity 17 is Gravity.CENTER), resized to fit the view.
            creator.centerCrop(17);
            creator.fit();
            if (drawable == 0) {
                throw new IllegalArgumentException("Placeholder image resource invalid.");
            }
            creator.placeholder(drawable);
            creator.into(view);
            return;
        }
        RequestCreator creator2 = Picasso.get().load(imgCond);
        creator2.centerCrop(17);
        creator2.fit();
        creator2.into(view);
    }

    /**
     * The file's MD5 is the Glide signature, so changed content at the same path is loaded again.
     * toString(16) drops leading zeros, so the key can be shorter than 32 hex digits.
     */
    public static void loadImageWithSignature(Context context, String str, ImageView imageView) {
        RequestBuilder<Drawable> load = Glide.with(context).load(str);
        String str2 = "";
        File file = new File(str);
        if (file.isFile()) {
            try {
                byte[] bArr = new byte[1024];
                MessageDigest instance = MessageDigest.getInstance("MD5");
                FileInputStream fileInputStream = new FileInputStream(file);
                while (true) {
                    int read = fileInputStream.read(bArr, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    instance.update(bArr, 0, read);
                }
                fileInputStream.close();
                str2 = new BigInteger(1, instance.digest()).toString(16);
            } catch (Exception e) {
                e.printStackTrace();
                str2 = null;
            }
        }
        load.signature(new ObjectKey(str2)).into(imageView);
    }

    public static void loadResourceImage(int i, ImageView imageView) {
        Picasso picasso = Picasso.get();
        if (i == 0) {
            throw new IllegalArgumentException("Resource ID must not be zero.");
        }
        RequestCreator creator = picasso.load(i);
        creator.fit();
        creator.into(imageView);
    }

    public static void loadImageIfExists(Context context, String str, ImageView imageView) {
        if (!TextUtils.isEmpty(str) && StringUtils.fileExists(str)) {
            // lastModified is the signature, so a file edited at the same path is not served from
            // the cache.
            Glide.with(context).load(str).signature(new ObjectKey(new File(str).lastModified())).into(imageView);
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float f, boolean z) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The rotation is set first. When z is true, postScale then mirrors the rotated result
        // horizontally.
        if (f != 0.0f) {
            matrix.setRotate(f);
        }
        if (z) {
            matrix.postScale(-1.0f, 1.0f);
        }
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        createBitmap.setHasAlpha(true);
        createBitmap.equals(bitmap);
        return createBitmap;
    }
}
