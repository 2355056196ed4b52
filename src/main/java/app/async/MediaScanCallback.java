/*
 * Batch-compression callback from Tiny. On success it opens the result page with the output paths,
 * then makes the files known to the media library. Below Android 10, image paths also get a
 * MediaStore.Images row built from the file's name, size and the current time. Every path then
 * gets a MIME type guessed from its extension, and all paths go to a single
 * MediaScannerConnection.scanFile call. On failure it only hides the loading view; the Throwable
 * is not read.
 */
package app.async;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.util.Log;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PicCompressActivity;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import app.util.ImageUtils;

public final class MediaScanCallback implements FileBatchCallback {
    public final PicCompressActivity activity;

    public MediaScanCallback(PicCompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String[] outfiles, Throwable t) {
        Log.d("batchCompress", "isSuccess： " + success);
        PicCompressActivity activity = this.activity;
        // Loading is hidden before the success check, so the loading view closes on failure as
        // well.
        activity.hiddenLoading();
        if (success) {
            // outfiles must be non-null on success, or Arrays.asList throws; the copy gives
            // openResultPage the list type it takes.
            ArrayList<String> outPaths = new ArrayList<>(Arrays.asList(outfiles));
            activity.openResultPage(outPaths);

            // Resolver and scanner use Tiny's Application context rather than the activity.
            Application app = Tiny.getInstance().getApplication();
            // Both arrays are sized to the path count and filled by the same index, so
            // filePaths[i] and mimeTypes[i] describe the same file.
            final String[] filePaths = new String[outPaths.size()];
            final String[] mimeTypes = new String[outPaths.size()];
            for (int num = 0; num < outPaths.size(); ++num) {
                String path = outPaths.get(num);
                long timing = System.currentTimeMillis();
                // Only image files get a MediaStore row, but every path is still scanned below. From
                // Android 10 the media store takes no file path (_data), so there the scan alone
                // registers the file.
                if (ImageUtils.isImageFile(path) && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    if (timing <= 0L) {
                        timing = System.currentTimeMillis();
                    }
                    ContentResolver contentResolver = app.getApplicationContext().getContentResolver();
                    ContentValues values = new ContentValues();
                    File file = new File(path);
                    long modified = timing;
                    if (modified <= 0L) {
                        modified = System.currentTimeMillis();
                    }

                    // Raw MediaStore column names are used. Title and display name both take the
                    // file name, and the two date columns and datetaken share the same
                    // System.currentTimeMillis() value.
                    values.put("title", file.getName());
                    values.put("_display_name", file.getName());
                    values.put("date_modified", Long.valueOf(modified));
                    values.put("date_added", Long.valueOf(modified));
                    values.put("_data", file.getAbsolutePath());
                    values.put("_size", Long.valueOf(file.length()));
                    values.put("datetaken", Long.valueOf(timing));
                    values.put("orientation", Integer.valueOf(0));
                    values.put("orientation", Integer.valueOf(0));
                    String lowerPath = path.toLowerCase();
                    String mimeType;
                    // Extension picks the type: jpg or jpeg gives image/jpeg, png gives image/png,
                    // gif gives image/gif, and any other ending falls back to image/jpeg. For
                    // example "A.PNG" lowercases to "a.png" and gets image/png.
                    if (!lowerPath.endsWith("jpg") && !lowerPath.endsWith("jpeg")) {
                        if (lowerPath.endsWith("png")) {
                            mimeType = "image/png";
                        } else if (lowerPath.endsWith("gif")) {
                            mimeType = "image/gif";
                        } else {
                            mimeType = "image/jpeg";
                        }
                    } else {
                        mimeType = "image/jpeg";
                    }

                    values.put("mime_type", mimeType);
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }

                path = outPaths.get(num);
                int index = path.lastIndexOf(".");
                String type = "*/*";
                if (index >= 0) {
                    String lowerPath = path.substring(index, path.length()).toLowerCase();
                    if (lowerPath != "") {
                        String known = URLConnection.guessContentTypeFromName(lowerPath);
                        if (known != null) {
                            type = known;
                        }
                    }
                }
                mimeTypes[num] = type;
            }

            // toArray fills the presized filePaths in list order, which matches the mimeTypes
            // order.
            outPaths.toArray(filePaths);
            // The scanner gets the filePaths and mimeTypes arrays.
            MediaScannerConnection.scanFile(app, filePaths, mimeTypes, null);
        }
    }
}
