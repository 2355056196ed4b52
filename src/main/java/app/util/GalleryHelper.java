package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

/**
 * Puts images into the phone's gallery. A bitmap is first written as a JPEG under the temp images,
 * then ImageFileUtils.saveToGallery copies it to the gallery folder and registers it.
 */
public final class GalleryHelper {

    /** The scanner connection of the latest gallery save. */
    public static MediaScannerConnection connection;

    public static void saveToGallery(Context context, Bitmap bitmap) {
        String path = ImageFileUtils.getTempImagePath(ImageFileUtils.generateId());
        ImageFileUtils.saveBitmap100(path, bitmap);
        ImageFileUtils.saveToGallery(context, path);
    }

    public static void saveBitmap(Context context, Bitmap bitmap) {
        saveToGallery(context, bitmap);
    }
}
