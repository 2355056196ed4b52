/*
 * On confirmation, the selected pages are removed from a document. The adapter's document JSON is
 * copied, and for each name in "img" that matches a selected path, the image file and its "_edit"
 * copy are deleted. "img" is rebuilt from the unmatched names. The result is saved, or the whole
 * document is removed when no image remains, and the current position is remapped before the list
 * reloads.
 */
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
  final ImageListTwo imageListTwo = this.imageList;
  List<String> currentImagePaths = imageListTwo.getCurrentImagePaths();
  try {
   JSONObject docJson = new JSONObject(imageListTwo.adapter.listJson.toString());
   JSONArray oldImages = docJson.getJSONArray("img");
   JSONArray keptImages = new JSONArray();
   for (int i = 0; i < oldImages.length(); i++) {
    boolean matched = false;
    Iterator it = ((ArrayList) currentImagePaths).iterator();
    while (it.hasNext()) {
     String selectedPath = (String) it.next();
     if (selectedPath.equals(oldImages.getString(i))) {
      // Documents whose folder equals cameraFileDir resolve names through getTempImagePath; others
      // resolve through getJsonImagePath.
      String imagePath = imageListTwo.openListPath.equals(imageListTwo.cameraFileDir) ? ImageFileUtils.getTempImagePath(selectedPath) : ImageFileUtils.getJsonImagePath(selectedPath);
      ImageFileUtils.deleteFile(imagePath);
      File file = new File(imagePath + "_edit");
      if (file.exists()) {
       file.delete();
      }
      matched = true;
     }
    }
    if (!matched) {
     keptImages.put(oldImages.getString(i));
    }
   }
   docJson.put("img", keptImages);
   if (keptImages.length() == 0) {
    ImageFileUtils.deleteDocFiles(imageListTwo.openListPath);
   } else {
    ImageFileUtils.saveDocJson(imageListTwo.openListPath, docJson);
   }
   int oldCount = imageListTwo.adapter.getCount() / 2;
   // Half the adapter count is the old image count, and positions in the second half keep their
   // offset. For example, with count 6, index 5 and one image kept, the index becomes 1 + min(2,
   // 0) = 1. With no image kept, the index becomes -1.
   imageListTwo.currentIndex = imageListTwo.currentIndex >= oldCount ? keptImages.length() + Math.min(imageListTwo.currentIndex - oldCount, keptImages.length() - 1) : Math.min(imageListTwo.currentIndex, keptImages.length() - 1);
   imageListTwo.reloadImageList();
  } catch (JSONException e) {
   e.printStackTrace();
  }
 }
}
