/*
 * Opens whatever the user tapped in the document list. A folder opens in another
 * DocListMoreActivity. A document opens in ZjzSaveActivity when the current folder's path ends
 * with the doc_zjz string, and in ImageListOne otherwise. The target path always goes into the
 * shared MainActivity map.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

import com.module.zjz.R;
import com.module.zjz.ZjzSaveActivity;

import java.io.File;

public final class DocOpenHandler extends Handler {
    public final DocListMoreActivity activity;
    public final String path;

    public DocOpenHandler(DocListMoreActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        final String path = this.path;
        // A directory opens as a nested list of the same screen kind, so folders can be browsed to
        // any depth.
        if (new File(path).isDirectory()) {
            MainActivity.getParams(activity).put("open_list_path", path);
            final Intent intent = new Intent(activity, DocListMoreActivity.class);
            activity.startActivity(intent);
        } else {
            MainActivity.getParams(activity).put("open_list_path", path);
            // The test uses the folder being shown, not the tapped file. ZjzSaveActivity also gets
            // the path as an intent extra.
            if (activity.currentPath.endsWith(activity.getString(R.string.doc_zjz))) {
                final Intent intent = new Intent(activity, ZjzSaveActivity.class);
                intent.putExtra("open_list_path", path);
                activity.startActivity(intent);
            } else {
                final Intent intent = new Intent(activity, ImageListOne.class);
                activity.startActivity(intent);
            }
        }
    }
}
