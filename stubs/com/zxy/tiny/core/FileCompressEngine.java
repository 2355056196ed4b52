// Stand-in for Tiny's com.zxy.tiny.core.FileCompressEngine (Tiny is not served): compresses one file or bitmap
// into a file: decode (sampled), bring it within the size limits, turn it upright by its EXIF orientation or
// keep the EXIF data, then Bitmap.compress at the quality, lowered until the file fits options.size.
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.FileResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCompressEngine extends CompressEngine {
    private static final int BASELINE = 1280;
    private static final String[] EXIF_TAGS = {ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF};

    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    FileCompressEngine(Object source) {
        super(source);
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    /** Compresses on the calling thread. */
    public FileResult compressSync() {
        return compress(source, options);
    }

    static FileResult compress(Object source, Tiny.FileCompressOptions options) {
        FileResult result = new FileResult();
        try {
            File file = source instanceof File ? (File) source : null;
            ExifInterface exif = null;
            if (file != null) {
                try (InputStream in = new FileInputStream(file)) {
                    exif = new ExifInterface(in);
                }
            }
            Bitmap bitmap = file != null ? decode(file, options) : (Bitmap) source;
            if (bitmap == null) {
                throw new IOException("not an image: " + file);
            }
            bitmap = scale(bitmap, options);
            if (exif != null && !options.isKeepExif) {
                bitmap = upright(bitmap, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            }
            byte[] data = encode(bitmap, options);
            File out = outFile(file, options);
            File dir = out.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream os = new FileOutputStream(out)) {
                os.write(data);
            }
            if (exif != null && options.isKeepExif && options.compressFormat == Bitmap.CompressFormat.JPEG) {
                ExifInterface copy = new ExifInterface(out.getAbsolutePath());
                for (String tag : EXIF_TAGS) {
                    if (exif.getAttribute(tag) != null) {
                        copy.setAttribute(tag, exif.getAttribute(tag));
                    }
                }
                copy.saveAttributes();
            }
            if (file != null && options.isDeleteOldFile && !out.equals(file)) {
                file.delete();
            }
            result.success = true;
            result.outfile = out.getAbsolutePath();
        } catch (Exception | OutOfMemoryError e) {
            result.throwable = e;
        }
        return result;
    }

    /** The largest width and height, or null to keep the size; the baseline bounds the longer side. */
    private static int[] limits(Tiny.FileCompressOptions options) {
        if (options.width > 0 || options.height > 0) {
            return new int[]{options.width > 0 ? options.width : Integer.MAX_VALUE,
                    options.height > 0 ? options.height : Integer.MAX_VALUE};
        }
        return options.isKeepSampling ? null : new int[]{BASELINE, BASELINE};
    }

    private static Bitmap decode(File file, Tiny.FileCompressOptions options) {
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), decode);
        int[] limits = limits(options);
        int sample = 1;
        if (limits != null) {
            float ratio = Math.max(decode.outWidth / (float) limits[0], decode.outHeight / (float) limits[1]);
            while (sample * 2 <= ratio) {
                sample *= 2;
            }
        }
        decode.inJustDecodeBounds = false;
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), decode);
    }

    private static Bitmap scale(Bitmap bitmap, Tiny.FileCompressOptions options) {
        int[] limits = limits(options);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float factor = limits == null ? 1 : Math.min(limits[0] / (float) w, limits[1] / (float) h);
        if (factor >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * factor)), Math.max(1, Math.round(h * factor)), true);
    }

    private static Bitmap upright(Bitmap bitmap, int orientation) {
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static byte[] encode(Bitmap bitmap, Tiny.FileCompressOptions options) {
        int quality = Math.max(0, Math.min(100, options.quality));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(options.compressFormat, quality, bytes);
        // PNG ignores the quality, so only JPEG/WEBP are brought under the size limit
        while (options.size > 0 && bytes.size() > options.size * 1024 && quality > 10
                && options.compressFormat != Bitmap.CompressFormat.PNG) {
            quality = Math.max(10, quality - 6);
            bytes.reset();
            bitmap.compress(options.compressFormat, quality, bytes);
        }
        return bytes.toByteArray();
    }

    private static File outFile(File source, Tiny.FileCompressOptions options) throws IOException {
        if (source != null && (options.overrideSource || options.isReplaceOldFile)) {
            return source;
        }
        File dir;
        if (!TextUtils.isEmpty(options.outFilePath)) {
            File out = new File(options.outFilePath);
            // a path whose last part has no extension names a directory for the outputs
            if (!out.isDirectory() && out.getName().contains(".")) {
                return out;
            }
            dir = out;
        } else {
            dir = new File(Tiny.getInstance().getApplication().getCacheDir(), "tiny");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = source != null ? source.getName().replaceFirst("\\.[^.]*$", "") : "tiny";
        String ext = options.compressFormat == Bitmap.CompressFormat.PNG ? ".png"
                : options.compressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        return File.createTempFile(name.length() < 3 ? name + "___" : name + "_", ext, dir);
    }
}
