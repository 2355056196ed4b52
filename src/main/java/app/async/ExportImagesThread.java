/*
 * Saves the images of each pending document to the gallery off the UI thread. For each path in
 * pendingFolders, the document's JSON is read and its img array walked, and each image is saved,
 * using the _edit copy when one exists. replyHandler is signalled after each document finishes.
 */
package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageFileUtils;

public final class ExportImagesThread extends Thread {

  public final Handler replyHandler;
  public final DocListActivity activity;

  public ExportImagesThread(DocListActivity activity, ExportDoneHandler handler) {
    super();
    this.activity = activity;
    this.replyHandler = handler;
  }
  @Override
  public void run() {
    try {
      for (String path: activity.pendingFolders) {
        String text = ImageFileUtils.readFileText(path);
        JSONObject data = new JSONObject(text);
        JSONArray images = data.getJSONArray("img");
        for (int i = 0; i < images.length(); ++i) {
          String imgPath = images.getString(i);
          imgPath = ImageFileUtils.stripSuffix(imgPath);
          // prefer the edited copy when one exists
          File editFile = new File(imgPath + "_edit");
          if (editFile.exists())
            imgPath += "_edit";
          ImageFileUtils.saveToGallery(activity.mActivity, imgPath);
        }
        replyHandler.sendEmptyMessage(0);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
