/*
 * Converts a PDF into the app's image-list document on a background thread. Pages are rendered to
 * bitmaps, and UiProgressListener sends each progress update to the dialog. Each page is saved as
 * an image file under a new id, and the ids go into the img array of a JSON document. The document
 * path is stored under open_list_path before OpenListRunnable closes the dialog and opens the
 * list. With no pages or a JSON error, only DismissDialogRunnable runs.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.util.AppUtils;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PdfOpenThread extends Thread {
    public final MainActivity mainActivity;
    public final String path;
    public final ProgressDialogHelper progressDialog;

    public PdfOpenThread(MainActivity mainActivity, String path, ProgressDialogHelper dialog) {
        this.mainActivity = mainActivity;
        this.path = path;
        progressDialog = dialog;
    }

    @Override
    public final void run() {
        UiProgressListener pl = new UiProgressListener(this);

        ArrayList<Bitmap> bitmapList = PdfBitmapUtils.renderPdfPages(path, pl);

        System.out.println("RCV OPEN bitmap:" + bitmapList.size());
        if (bitmapList.size() > 0) {
            String jsonData = "";
            // When last_image_list_one_path is set, the pages are appended to that existing
            // document instead of a new dated one.
            if (MainActivity.getParams(mainActivity).get("last_image_list_one_path") != null) {
                jsonData = (String) MainActivity.getParams(mainActivity).get("last_image_list_one_path");
            }
            String jsonPath = ImageFileUtils.getJsonDataPath(AppUtils.newDatedDocName());
            JSONObject jsonObject = new JSONObject();

            try {
                JSONArray jsonArray = new JSONArray();

                if (!TextUtils.isEmpty(jsonData)) {
                    String jsonText = ImageFileUtils.readFileText(jsonData);

                    jsonObject = new JSONObject(jsonText);
                    jsonArray = jsonObject.getJSONArray("img");

                    // only reuse the previous file once it has been read successfully
                    jsonPath = jsonData;
                } else {
                    // A new document starts as type 2 with an empty text object; the img array is
                    // filled below in either case.
                    jsonObject.put("type", 2);
                    jsonObject.put("text", new JSONObject());
                }

                for (Bitmap bitmap : bitmapList) {
                    String id = ImageFileUtils.generateId();
                    String imagePagePath = ImageFileUtils.getJsonImagePath(id);

                    // Each page keeps the order it was rendered in, because its id is appended to
                    // the array right after its image is saved.
                    ImageFileUtils.saveBitmap100(imagePagePath, bitmap);
                    jsonArray.put(id);
                }


                jsonObject.put("img", jsonArray);

                ImageFileUtils.writeFileData(jsonPath, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                mainActivity.runOnUiThread(new DismissDialogRunnable(this));
                return;
            }

            System.out.println("RCV OPEN data:" + ImageFileUtils.readFileText(jsonPath));
            // getParams reads the application-wide map, so the shared activity reaches the same
            // entries that mainActivity does.
            MainActivity.getParams(PubBaseMainActivity.activity).put("open_list_path", jsonPath);

            mainActivity.runOnUiThread(new OpenListRunnable(this));
        } else {
            mainActivity.runOnUiThread(new DismissDialogRunnable(this));
        }
    }
}
