package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import com.obmeren.publicklib.dialog.DialogCheck;

import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirm-dialog callback that removes the selected pages from the open document and deletes their
 * image files.
 */
public final class ImageDeleteListener implements DialogCheck.ConfirmDialogListener {
 public final ImageListTwo imageList;

 public ImageDeleteListener(ImageListTwo imageListTwo) {
  this.imageList = imageListTwo;
 }

 @Override
 public final void onCancle() {
 }

 @Override
 public final void onDone() {
  int i = ImageListTwo.initialPosition;
  final ImageListTwo imageListTwo = this.imageList;
  List<String> currentImagePaths = imageListTwo.getCurrentImagePaths();
  try {
   // Works on a copy parsed from the adapter's JSON, so the adapter data stays as it is until
   // reloadImageList runs.
   JSONObject jSONObject = new JSONObject(imageListTwo.adapter.listJson.toString());
   JSONArray jSONArray = jSONObject.getJSONArray("img");
   JSONArray jSONArray2 = new JSONArray();
   for (int i2 = 0; i2 < jSONArray.length(); i2++) {
    boolean z = false;
    Iterator it = ((ArrayList) currentImagePaths).iterator();
    while (it.hasNext()) {
     String str = (String) it.next();
     // A name that matches any selected path is dropped, together with its image file and any
     // "_edit" file. Names that match nothing keep their order.
     if (str.equals(jSONArray.getString(i2))) {
      String imagePath = imageListTwo.openListPath.equals(imageListTwo.cameraFileDir) ? ImageFileUtils.getTempImagePath(str) : ImageFileUtils.getJsonImagePath(str);
      ImageFileUtils.deleteFile(imagePath);
      File file = new File(imagePath + "_edit");
      if (file.exists()) {
       file.delete();
      }
      z = true;
     }
    }
    if (!z) {
     jSONArray2.put(jSONArray.getString(i2));
    }
   }
   jSONObject.put("img", jSONArray2);
   // If every page is removed, the whole document is deleted instead of being saved with an empty
   // "img" array.
   if (jSONArray2.length() == 0) {
    ImageFileUtils.deleteDocFiles(imageListTwo.openListPath);
   } else {
    ImageFileUtils.saveDocJson(imageListTwo.openListPath, jSONObject);
   }
   int oldCount = imageListTwo.adapter.getCount() / 2;
   imageListTwo.currentIndex = imageListTwo.currentIndex >= oldCount ? jSONArray2.length() + Math.min(imageListTwo.currentIndex - oldCount, jSONArray2.length() - 1) : Math.min(imageListTwo.currentIndex, jSONArray2.length() - 1);
   imageListTwo.reloadImageList();
  } catch (JSONException e) {
   e.printStackTrace();
  }
 }
}
