/*
 * Opens an entry chosen on the DocListV4 screen. A directory leads to one of three screens. The
 * export folder and the recycle folder, recognised by comparing with their root paths, get their
 * own list activities. Any other folder is passed to DocListMoreActivity through the shared params
 * map under "open_list_path". A file is stored under the same key and read as JSON, then either
 * opened by type or preceded by an interstitial ad.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class DocOpenHandler2 extends Handler {
    public final String path;
    public final DocListV4Activity activity;

    public DocOpenHandler2(DocListV4Activity docListV4Activity, String docPath) {
        this.activity = docListV4Activity;
        this.path = docPath;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        String docPath = this.path;
        if (new File(docPath).isDirectory()) {
            DocListV4Activity docListV4Activity = this.activity;
            // getExportPath("") and getRecyclePath("") give the folder roots, and plain string
            // equality is used, so the path must be in exactly the same form to match.
            if (docPath.equals(ImageFileUtils.getExportPath(""))) {
                docListV4Activity.startActivity(new Intent(docListV4Activity, ExportListActivity.class));
            } else if (docPath.equals(ImageFileUtils.getRecyclePath(""))) {
                docListV4Activity.startActivity(new Intent(docListV4Activity, RecycleListActivity.class));
            } else {
                MainActivity.getParams(docListV4Activity).put("open_list_path", docPath);
                docListV4Activity.startActivity(new Intent(docListV4Activity, DocListMoreActivity.class));
            }
        } else {
            MainActivity.getParams(this.activity).put("open_list_path", docPath);
            try {
                DocListV4Activity docListV4Activity = this.activity;
                // The counter on the activity is raised before the JSON is parsed, so it also
                // rises when parsing fails.
                docListV4Activity.pendingFlag++;
                JSONObject docJson = new JSONObject(ImageFileUtils.readFileText(docPath));
                // When no ad is loaded, the document opens directly through openByType; otherwise
                // the ad is shown and openByType is not called from here.
                if (!docListV4Activity.isAdmobIntersLoaded() || docListV4Activity.pendingFlag % 1 != 0) {
                    DocListV4Activity.openByType(docListV4Activity, docJson);
                } else {
                    docListV4Activity.getClass();
                    docListV4Activity.showAdmobIntersAd(docListV4Activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
