/*
 * Prepares the check screen from the activity's listJson: the img array becomes fileNames, and the
 * text object becomes itemsJson, or an empty object when it is absent. A select_images list in the
 * shared params replaces fileNames. One scalable container with its check view is inflated into
 * the header for each file name, and loadCheckData runs last. A JSONException, such as a missing
 * img array, is printed and skips the remaining steps.
 */
package app.async;

import android.os.Build.VERSION_CODES;
import android.view.LayoutInflater;

import androidx.annotation.RequiresApi;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WorkCheckActivityOld;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScalableViewContainer;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.WorkCheckView;
import workcheck.WorkCheckController;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WorkCheckLoader implements Runnable {
    public final WorkCheckActivityOld activity;

    public WorkCheckLoader(WorkCheckActivityOld activity) {
        this.activity = activity;
    }

    @RequiresApi(api = VERSION_CODES.M)
    @Override
    public final void run() {
        try {
            activity.fileNames = activity.listJson.getJSONArray("img");

            if (activity.listJson.has("text")) {
                activity.itemsJson = activity.listJson.getJSONObject("text");
            } else {
                activity.itemsJson = new JSONObject();
            }

            if (MainActivity.getParams(activity).get("select_images") != null) {
                List<String> selectedImgPfh = (List<String>) MainActivity.getParams(activity).get("select_images");
                // fileNames is replaced by a new array, so the img array inside listJson is left
                // as it was.
                activity.fileNames = new JSONArray();
                for (String path : selectedImgPfh) {
                    activity.fileNames.put(path);
                }
            }

            for (int i = 0; i < activity.fileNames.length(); i++) {
                // scalableContainer and checkView are overwritten on each pass, so after the loop
                // they refer only to the last inflated view.
                activity.scalableContainer = (ScalableViewContainer) LayoutInflater.from(activity)
                    .inflate(R.layout.hj, null);
                activity.checkView = activity.scalableContainer.findViewById(R.id.s_);
                activity.checkView.setOnItemClickListener(new WorkCheckController.WorkCheckListener(this));
                activity.headerLayout.addView(activity.scalableContainer);
            }

            activity.loadCheckData();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
