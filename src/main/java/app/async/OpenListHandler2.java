/*
 * Opens the path it was given when a message arrives. A directory goes to a list screen, chosen by
 * comparing the path with the export and recycle paths. A file is parsed as a document's JSON and
 * opened through DocListV2Activity.openFunctionPage, unless an interstitial ad is loaded, in which
 * case the ad is shown instead. The path reaches the next screen through the shared parameter map
 * under "open_list_path".
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageFileUtils;

// Opens a folder list or a document, showing an interstitial ad when one is loaded.
public final class OpenListHandler2 extends Handler {
    public final DocListV2Activity activity;
    /**
     * Path of the folder or document JSON to open; the constructor takes it under the name title.
     */
    public final String path;
    public OpenListHandler2(
            DocListV2Activity docListActivity,
            String title) {
        this.activity = docListActivity;
        this.path = title;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        String target = this.path;
        DocListV2Activity docListActivity = this.activity;

        final boolean targetIsDirectory = new File(target).isDirectory();
        if (targetIsDirectory) { // list
            // Uses exact string comparison with the paths built from an empty name. Any other
            // directory opens in DocListMoreActivity.
            if (target.equals(ImageFileUtils.getExportPath(""))) {
                docListActivity.startActivity(new Intent(docListActivity, ExportListActivity.class));
            } else if (target.equals(ImageFileUtils.getRecyclePath(""))) {
                docListActivity.startActivity(new Intent(docListActivity, RecycleListActivity.class));
            } else {
                MainActivity.getParams(docListActivity).put("open_list_path", target);
                docListActivity.startActivity(new Intent(docListActivity, DocListMoreActivity.class));
            }
        } else { // open item
            MainActivity.getParams(docListActivity).put("open_list_path", target);
            try {
                // The counter goes up before parsing, so it counts attempts, including ones whose
                // JSON fails.
                docListActivity.pendingIndex += 1;
                JSONObject doc = new JSONObject(ImageFileUtils.readFileText(target));
                // With a loaded ad, this method shows the ad and makes no call to
                // openFunctionPage. "open_list_path" is already set at that point.
                if (docListActivity.isAdmobIntersLoaded() && docListActivity.pendingIndex % 1 == 0) {
                    docListActivity.showAdmobIntersAd(docListActivity);
                } else {
                    DocListV2Activity.openFunctionPage(docListActivity, doc);
                }
            } catch (JSONException e) {
                // On a parse error nothing opens, but the path stays in the map and the counter
                // stays raised.
                e.printStackTrace();
            }

        }
    }
}
