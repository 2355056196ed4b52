/*
 * Opens an item of the document list when a message arrives, whatever the message holds. A folder
 * opens the export list or the recycle list when its path equals those roots; otherwise its path
 * is stored under open_list_path in the shared params and the card bag or general folder screen
 * opens by the folder's name. A file is parsed as JSON and either an interstitial ad is shown or
 * the document opens by its type.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

import com.me.maccount.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageFileUtils;

public final class DocListItemHandler extends Handler {
    public final DocListActivity activity;
    public final String path;

    public DocListItemHandler(DocListActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        boolean isDir = new File(path).isDirectory();
        if (isDir) {
            // Comparison is by exact string, so only the same spelling of the root path matches.
            if (path.equals(ImageFileUtils.getExportPath(""))) {
                activity.startActivity(new Intent(activity, ExportListActivity.class));
            } else if (path.equals(ImageFileUtils.getRecyclePath(""))) {
                activity.startActivity(new Intent(activity, RecycleListActivity.class));
            } else {
                MainActivity.getParams(activity).put("open_list_path", path);
                String dirName = "";
                if (!TextUtils.isEmpty(path)) {
                    dirName = new File(path).getName();
                }
                String cardBagString = activity.getString(R.string.cardBag);
                // Folders are told apart by name only: one named like the localized card bag
                // string opens the card bag screen.
                if (dirName.equals(cardBagString)) {
                    activity.startActivity(new Intent(activity, DocListMoreCardBagActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, DocListMoreActivity.class));
                }
            }
        } else {
            MainActivity.getParams(activity).put("open_list_path", path);
            try {
                // pendingFlag is raised before parsing, so it grows even when the JSON fails to
                // parse.
                activity.pendingFlag++;
                JSONObject imgObj = new JSONObject(ImageFileUtils.readFileText(path));
                // Any integer modulo 1 is 0, so only ad readiness decides; when an ad is loaded,
                // this method does not open the document itself.
                if (activity.isAdmobIntersLoaded() && activity.pendingFlag % 1 == 0) {
                    activity.showAdmobIntersAd(activity);
                } else {
                    DocListActivity.openTypeActivity(activity, imgObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
