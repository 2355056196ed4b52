/*
 * Opens a home-screen entry once the password check passes. A directory opens the export list or
 * the recycle bin when its path equals one of those fixed paths. Any other directory opens
 * DocListMoreActivity with the path in the shared params. A file is read as a JSON document and a
 * counter is bumped; then either a loaded interstitial ad is shown or HomeV2Activity.startByType
 * opens the document by its data.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageFileUtils;

public final class OpenItemHandler extends Handler {
    public final HomeV2Activity activity;
    public final String path;

    public OpenItemHandler(HomeV2Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        String path = this.path;
        if(new File(path).isDirectory()) {

            // Paths are compared as exact strings against getExportPath("") and
            // getRecyclePath("").
            if(path.equals(ImageFileUtils.getExportPath(""))) {
                this.activity.startActivity(new Intent(activity, ExportListActivity.class));
            } else if(path.equals(ImageFileUtils.getRecyclePath(""))) {
                this.activity.startActivity(new Intent(activity, RecycleListActivity.class));
            } else {
                MainActivity.getParams(this.activity).put("open_list_path", path);
                this.activity.startActivity(new Intent(activity, DocListMoreActivity.class));
            }
        } else {
            MainActivity.getParams(this.activity).put("open_list_path", path);
            try {
                ++activity.lastPosition;
                JSONObject data = new JSONObject(ImageFileUtils.readFileText(path));
                // Any int modulo 1 is 0, so the ad is shown whenever it is loaded, and in that
                // case startByType is not called here.
                if (activity.isAdmobIntersLoaded() && activity.lastPosition % 1 == 0) {
                    activity.showAdmobIntersAd(activity);
                } else {
                    HomeV2Activity.startByType(activity, data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
