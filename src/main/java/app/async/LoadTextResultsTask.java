/*
 * Fills the text view activity's page lists from its result JSON, then shows the current page. For
 * each name in "img" that also has an entry under "text", it loads the best image file for that
 * page. It then adds that bitmap and a matching ResultData, so both lists grow together. Names
 * without text are skipped entirely and add neither a bitmap nor a result.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextViewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ResultData;

import com.google.gson.Gson;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoadTextResultsTask implements Runnable {
    public final TextViewActivity activity;
    public final Gson gson;

    public LoadTextResultsTask(TextViewActivity activity, Gson gson) {
        this.activity = activity;
        this.gson = gson;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public final void run() {
        String path;
        JSONArray img1;
        JSONObject text1;
        try {
            // Pages are read from the JSON image folder, except when the list path is the camera
            // directory; then they come from the temporary image folder.
            path = ImageFileUtils.getJsonImagePath("");
            if (activity.listPath.equals(activity.cameraDir)) {
                path = ImageFileUtils.getTempImagePath("");
            }
            img1 = activity.resultJson.getJSONArray("img");
            if (activity.resultJson.has("text")) {
                text1 = activity.resultJson.getJSONObject("text");
            } else {
                text1 = new JSONObject();
            }

            StringBuffer textBuffer = new StringBuffer();
            for (int i = 0; i < img1.length(); i++) {
                if (!text1.has(img1.getString(i))) {
                    continue;
                }
                String img = text1.getString(img1.getString(i));
                String jsonImage = path + "/" + img1.getString(i);
                // Image choice order is the "_edit" file, then the "_crop" file, then the
                // original. For example, a page p with only p_crop on disk loads p_crop.
                String editedPath = jsonImage + "_edit";
                if (new File(editedPath).exists()) {
                    jsonImage = editedPath;
                } else if (new File(jsonImage + "_crop").exists()) {
                    jsonImage += "_crop";
                }
                Bitmap bitmap = ImageFileUtils.decodeBitmap(jsonImage);
                activity.bitmapList.add(bitmap);
                // Text starting with "{" is read as serialized ResultData. Plain text adds a
                // ResultData of one line, sized as the page, so results keeps one entry per bitmap.
                if (img.startsWith("{")) {
                    activity.resultList.add(gson.fromJson(img, ResultData.class));
                } else {
                    activity.resultList.add(ResultData.ofText(img, bitmap));
                    if (text1.has(img1.getString(i)) && !img.equals("")) {
                        textBuffer.append(textBuffer.equals("") ? "" : "\n");
                        textBuffer.append(img);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        activity.showCurrentPage();
    }
}
