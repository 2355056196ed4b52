// Stand-in for the Tiny image compressor (com.zxy.android:tiny, a fork with the options below; not served):
// Tiny.getInstance().source(...).asFile()/batchAsFile().withOptions(options) then compressSync() or
// batchCompress(callback). The work is Bitmap.compress (see core.FileCompressEngine).
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;

import com.zxy.tiny.core.CompressEngine;

import java.io.File;
import java.util.List;

public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    private Application application;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean isDebug() {
        return false;
    }

    /** The application given to init, else the running one. */
    public Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Tiny is not initialised", e);
            }
        }
        return application;
    }

    public CompressEngine source(String filePath) {
        return new CompressEngine(new File(filePath == null ? "" : filePath));
    }

    public CompressEngine source(File file) {
        return new CompressEngine(file);
    }

    public CompressEngine source(Bitmap bitmap) {
        return new CompressEngine(bitmap);
    }

    public CompressEngine source(List<String> filePaths) {
        return new CompressEngine(filePaths.toArray(new String[0]));
    }

    /** Options of a compression into a file. Zero or unset values leave that limit out. */
    public static class FileCompressOptions {
        /** Largest width and height of the result in pixels. */
        public int width;
        public int height;
        /** JPEG/WEBP quality, 0 to 100. */
        public int quality = 76;
        /** Largest file size in KB: the quality is lowered until the file fits. */
        public float size;
        /** Keep the decoded size; otherwise the longer side is brought down to 1280 px. */
        public boolean isKeepSampling;
        /** The output file, or a directory for the outputs. */
        public String outFilePath;
        /** Write over the source file. */
        public boolean overrideSource;
        public boolean isReplaceOldFile;
        public boolean isDeleteOldFile;
        /** Copy the source's EXIF data (orientation included) instead of turning the pixels upright. */
        public boolean isKeepExif;
        /** Size in KB at or under which the caller leaves a file as it is. */
        public int ignoreBy;
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    }
}
