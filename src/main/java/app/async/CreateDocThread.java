package app.async;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ImageFileUtils;

/**
 * On a background thread, merges the images of several documents into one new document file. Each
 * image is copied under a freshly generated id.
 */
public final class CreateDocThread extends Thread {

  public final List items;
  public final boolean deleteSource;
  public final String targetName;
  public final Handler handler;

  public CreateDocThread(List originItems, boolean deleteOriginFolders, String newDocName, OpenListHandler openListHandler) {
    super();
    this.items = originItems;
    this.deleteSource = deleteOriginFolders;
    this.targetName = newDocName;
    this.handler = openListHandler;
  }
  @Override
  public void run() {
    super.run();
    try {
      JSONObject doc = new JSONObject();
      JSONArray allImageList = new JSONArray();
      List<String> sourcePaths = new ArrayList<String>();
      for (Object item: items) {
        // Every item must be a JSONObject with a "path" key; otherwise the cast or getString
        // throws.
        JSONObject docItem = (JSONObject) item;
        String docPath = docItem.getString("path");
        String text = ImageFileUtils.readFileText(docPath);
        JSONObject data = new JSONObject(text);
        JSONArray images = data.getJSONArray("img");
        for (int i = 0; i < images.length(); ++i) {

          String sourceImagePath = images.getString(i);
          sourceImagePath = ImageFileUtils.getJsonImagePath(ImageFileUtils.stripSuffix(sourceImagePath));
          String newImageId = ImageFileUtils.generateId();
          // The list keeps the generated id as it is, but files are copied to the image path of
          // its stripped form. This matches readers that strip the suffix before opening.
          String newImgPath = ImageFileUtils.getJsonImagePath(ImageFileUtils.stripSuffix(newImageId));

          ImageFileUtils.copyFile(sourceImagePath, newImgPath);

          // copy the edited variant along with the original
          File editFile = new File(sourceImagePath + "_edit");
          if (editFile.exists())
            ImageFileUtils.copyFile(sourceImagePath + "_edit", newImgPath + "_edit");

          allImageList.put(newImageId);

        }
        // The source is deleted only after the merged document is written, so a JSON error in a
        // later item leaves every source in place.
        if (deleteSource) {
          sourcePaths.add(docPath);
        }
      }
      doc.put("img", allImageList);
      doc.put("text", new JSONObject());
      doc.put("date_create", System.currentTimeMillis());
      doc.put("type", 2);

      String outPath = ImageFileUtils.getJsonDataPath(targetName);
      ImageFileUtils.writeFileData(outPath, doc.toString());
      for (String sourcePath : sourcePaths) {
        // A source that the new document has replaced under the same name is kept.
        if (!new File(sourcePath).equals(new File(outPath))) {
          ImageFileUtils.deleteDocTree(sourcePath);
        }
      }

      // The written path travels in msg.obj for OpenListHandler to open.
      Message message = new Message();
      message.obj = outPath;
      handler.sendMessage(message);

    } catch (JSONException e) {
      e.printStackTrace();
      // An empty message lets OpenListHandler hide the loading without opening anything.
      handler.sendEmptyMessage(0);
    }
  }
}
