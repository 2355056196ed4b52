/*
 * Opens a search result on any message. The path is put into the shared MainActivity params as
 * open_list_path. A directory then opens DocListMoreActivity, and any other path opens
 * ImageListOne.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocSearchActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

import java.io.File;

public final class SearchResultHandler extends Handler {
    public final DocSearchActivity activity;
    public final String path;

    public SearchResultHandler(DocSearchActivity docSearchActivity, String path) {
        this.activity = docSearchActivity;
        this.path = path;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        // isDirectory returns false for a path that does not exist, so a missing path takes the
        // ImageListOne branch.
        if (new File(this.path).isDirectory()) {
            MainActivity.getParams(this.activity).put("open_list_path", this.path);
            this.activity.startActivity(new Intent(this.activity, DocListMoreActivity.class));
        } else {
            // Both branches store the same key before starting their activity. Only the target
            // screen differs.
            MainActivity.getParams(this.activity).put("open_list_path", this.path);
            this.activity.startActivity(new Intent(this.activity, ImageListOne.class));
        }
    }
}
