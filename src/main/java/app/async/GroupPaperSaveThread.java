/*
 * Background thread that saves the group-paper screen as a document. It captures the activity's
 * RecyclerView as one bitmap and stores it compressed under a new image id. It then writes a JSON
 * record of the form {type:0, img:[id]} to a data file named after the title text. Finally it
 * sends the file path to the given handler as msg.obj.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.GroupPaperDetailActivity;

import com.yalantis.ucrop.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageFileUtils;

public final class GroupPaperSaveThread extends Thread {
    public final GroupPaperDetailActivity activity;
    public final Handler handler;

    public GroupPaperSaveThread(GroupPaperDetailActivity activity, GroupPaperHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            JSONObject data = new JSONObject();
            data.put("type", 0);
            JSONArray images = new JSONArray();
            Bitmap bitmap = GroupPaperDetailActivity.captureRecyclerView(this.activity);
            String imageId = ImageFileUtils.generateId();
            ImageFileUtils.saveCompressedBitmap(ImageFileUtils.getJsonImagePath(imageId), bitmap);
            images.put(imageId);
            data.put("img", images);
            TextView titleView = (TextView) this.activity.findViewById(R.id.text_title);
            // The document's file name is the title text as shown; for example, a title of "Scan
            // 1" gives getJsonDataPath("Scan 1").
            String fileName = titleView.getText().toString();
            String filePath = ImageFileUtils.getJsonDataPath(fileName);
            ImageFileUtils.writeFileData(filePath, data.toString());
            Message msg = new Message();
            msg.obj = filePath;
            this.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
