/*
 * Confirm handler for removing the current page in the paper view. A document with one page or
 * fewer has its file moved to a temp name and the screen closes. Otherwise the page at the pager's
 * current item is dropped from the "img" array, docJson is saved, and the pages are reloaded.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

import app.util.ImageFileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public final class PaperDoneCallback implements DialogCheck.ButtonListener {
    public final ImagePaperActivity activity;

    public PaperDoneCallback(ImagePaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancle() {

    }

    @Override
    public final void onDone() {
        Objects.requireNonNull(activity);
        try {
            JSONArray array =
                    activity.docJson.getJSONArray("img");
            // Removing the last remaining page removes the whole document, since no page would be
            // left to show.
            if (array.length() <= 1) {
                ImageFileUtils.moveFileAndDelete(activity.docPath,
                                                ImageFileUtils.genTempName(activity.docPath));
                activity.finish();
            } else {
                JSONArray array2 = new JSONArray();
                // This builds a new array without the current position. For example, img [a, b, c]
                // with current item 1 becomes [a, c].
                for (int currentIndex = 0; currentIndex < array.length(); ++currentIndex) {
                    String item = array.getString(currentIndex);
                    if (currentIndex != activity.pager.getCurrentItem()) {
                        array2.put(item);
                    }
                }
                // docJson is changed in memory before saving, so loadPages sees the shortened
                // array.
                activity.docJson.put("img", array2);
                JSONObject docJsonJSONObject = activity.docJson;
                ImageFileUtils.saveDocJson(activity.docPath, docJsonJSONObject);
                activity.loadPages();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
