/*
 * Opens the item a user picked in the V5 document list. A directory opens one of three screens:
 * the export list, the recycle list, or a nested document list for any other folder. A file is
 * treated as a JSON document: its path is published in the shared params map and its text is
 * parsed. It is then either opened by type or, when an interstitial ad is loaded, replaced by that
 * ad for this tap.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

import app.util.ImageFileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class DocOpenHandler3 extends Handler {
    public final DocListV5Activity activity;
    public final String path;

    public DocOpenHandler3(DocListV5Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        File f = new File(this.path);
        String path = this.path;
        if (f.isDirectory()) {
            // The export and recycle folders are recognised by exact string equality with the
            // paths built from an empty name, so a path spelled differently for the same folder
            // opens the generic list.
            if (path.equals(ImageFileUtils.getExportPath(""))) {
                this.activity.startActivity(new Intent(this.activity, ExportListActivity.class));
                return;
            } else if (path.equals(ImageFileUtils.getRecyclePath(""))) {
                this.activity.startActivity(new Intent(this.activity, RecycleListActivity.class));

                return;
            } else {
                // The target screen receives the folder through the shared params map under
                // "open_list_path", not through intent extras.
                MainActivity.getParams(this.activity).put("open_list_path", path);
                this.activity.startActivity(new Intent(this.activity, DocListMoreActivity.class));
                return;
            }
        }
        MainActivity.getParams(this.activity).put("open_list_path", path);

        try {
            DocListV5Activity activity = this.activity;
            // pendingOrder counts file opens on the activity and rises before the file is parsed,
            // so it also rises for a document that fails to parse.
            activity.pendingOrder = activity.pendingOrder + 1;
            JSONObject data = new JSONObject(ImageFileUtils.readFileText(path));
            // With an interstitial loaded, the ad is shown and the method returns without calling
            // openByType, so the document is not opened in this call.
            if (this.activity.isAdmobIntersLoaded() && this.activity.pendingOrder % 1 == 0) {
                this.activity.showAdmobIntersAd(this.activity);
                return;
            }
            DocListV5Activity.openByType(this.activity, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
