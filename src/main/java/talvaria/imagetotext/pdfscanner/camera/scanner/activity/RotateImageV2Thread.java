/*
 * Turns the current page's image by 90 degrees for ImageListTwoV2, writes the output to the
 * "_edit" file at quality 100, then sends what 0 to the handler. The source is the "_edit" file
 * when present, else the "_crop" file. If neither exists, the handler is still notified and
 * nothing is written.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListHandler3;

import app.util.ImageUtils;
import app.util.ImageFileUtils;

import android.os.Handler;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public final class RotateImageV2Thread extends Thread {
 public final ImageListTwoV2 imageList;
 public final Handler handler;

 public RotateImageV2Thread(ImageListTwoV2 imageListTwoV2, ImageListHandler3 imageListHandler3) {
  this.imageList = imageListTwoV2;
  this.handler = imageListHandler3;
 }

 @Override
 public final void run() {
  final ImageListTwoV2 imageListTwoV2 = this.imageList;
  try {
   // This reads the adapter's live JSON and uses the pager position as a direct index into "img";
   // an out-of-range position throws and skips the message.
   JSONArray imageNames = imageListTwoV2.adapter.listJson.getJSONArray("img");
   int currentItem = imageListTwoV2.viewPager.getCurrentItem();
   String jsonImagePath = imageListTwoV2.listPath.equals(imageListTwoV2.cameraDir) ? ImageFileUtils.getTempImagePath(imageNames.getString(currentItem)) : ImageFileUtils.getJsonImagePath(imageNames.getString(currentItem));
   String editPath = jsonImagePath + "_edit";
   File editFile = new File(editPath);
   if (editFile.exists()) {
    ImageFileUtils.saveBitmap100(editPath, ImageUtils.rotateBitmap(ImageFileUtils.decodeBitmap(editPath), 90.0f, false));
   } else {
    File cropFile = new File(jsonImagePath + "_crop");
    if (cropFile.exists()) {
     // Writing to "_edit" makes the next rotation start from this result.
     ImageFileUtils.saveBitmap100(editPath, ImageUtils.rotateBitmap(ImageFileUtils.decodeBitmap(jsonImagePath + "_crop"), 90.0f, false));
    }
   }
   this.handler.sendEmptyMessage(0);
  } catch (JSONException e) {
   e.printStackTrace();
  }
 }
}
