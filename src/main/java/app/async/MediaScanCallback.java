package app.async;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.util.Log;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PicCompressActivity;

import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;

import app.compress.BatchCompressor;
import app.util.ImageUtils;

/**
 * After a batch compress, shows the results and registers the output files with MediaStore and the
 * media scanner.
 */
public final class MediaScanCallback implements BatchCompressor.CompressListener {
    public final PicCompressActivity activity;

    public MediaScanCallback(PicCompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBatchResult(boolean success, ArrayList<String> outPaths) {
        Log.d("batchCompress", "isSuccess： " + success);
        PicCompressActivity activity = this.activity;
        activity.hiddenLoading();
        // On failure only the loading indicator is hidden.
        if (success) {
            activity.openResultPage(outPaths);

            Application app = Tiny.getInstance().getApplication();
            // Both arrays are index-aligned with outPaths and are handed to the scanner together.
            final String[] filePaths = new String[outPaths.size()];
            final String[] mimeTypes = new String[outPaths.size()];
            for (int num = 0; num < outPaths.size(); ++num) {
                String path = outPaths.get(num);
                long timing = System.currentTimeMillis();
                // Only image files get a MediaStore row, but every path is still scanned below.
                if (ImageUtils.isImageFile(path)) {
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

                    values.put("title", file.getName());
                    values.put("_display_name", file.getName());
                    values.put("date_modified", Long.valueOf(modified));
                    values.put("date_added", Long.valueOf(modified));
                    values.put("_data", file.getAbsolutePath());
                    values.put("_size", Long.valueOf(file.length()));
                    values.put("datetaken", Long.valueOf(timing));
                    values.put("orientation", Integer.valueOf(0));
                    values.put("orientation", Integer.valueOf(0));
                    // The extension match ignores case, so "a.PNG" gives image/png. Anything other
                    // than jpg, jpeg, png or gif is recorded as image/jpeg.
                    String lowerPath = path.toLowerCase();
                    String mimeType;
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
                        // The loop does not stop at a match, so the last matching row wins.
                        for (int i = 0; i < 69; ++i) {
                            if (lowerPath.equals(com.zxy.tiny.core.OooOo_2.OooO00o[i][0])) {
                                type = com.zxy.tiny.core.OooOo_2.OooO00o[i][1];
                            }
                        }
                    }
                }
                mimeTypes[num] = type;
            }

            // Fills filePaths in the same order as mimeTypes.
            outPaths.toArray(filePaths);
            // The scanner gets the filePaths and mimeTypes arrays, and the connection is kept in a
            // static field.
            com.zxy.tiny.core.o000oOoO_2.OooO00o = new MediaScannerConnection(app,
                    new com.zxy.tiny.core.Oooo0_2(app, filePaths, mimeTypes));
            com.zxy.tiny.core.o000oOoO_2.OooO00o.connect();
        }
    }
}
