/*
 * When the user confirms the dialog, the current page's edits are reset and a filter is reapplied.
 * The page's entry in the document's "img_change" map is set to 0, the document JSON is written to
 * docPath, and the "_crop" image is copied over "_temp". The edited copy is then deleted, the
 * filter chosen by the clicked view is saved, and the current page is redrawn.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.obmeren.publicklib.dialog.DialogCheck;

import app.util.ImageFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CropConfirmListener implements DialogCheck.ConfirmDialogListener {
 public final ImageListActivity activity;
 public final View view;

 public CropConfirmListener(ImageListActivity imageListActivity, View view) {
  this.activity = imageListActivity;
  this.view = view;
 }

 @Override
 public final void onCancle() {
 }

 @Override
 public final void onDone() {
  ImageListActivity imageListActivity = this.activity;
  // The page comes from the pager's position when onDone runs, so later steps all act on that
  // page.
  ImageListActivity.ImageItem imageItem = imageListActivity.imageList.get(imageListActivity.imagePager.getCurrentItem());
  JSONObject docJson = imageListActivity.docJson;
  String docPath = imageListActivity.docPath;
  String imagePath = imageItem.imagePath;
  try {
   String baseName = ImageFileUtils.getBaseName(imagePath);
   JSONObject imgChange = ImageFileUtils.getImgChange(docJson);
   imgChange.put(baseName, 0);
   docJson.put("img_change", imgChange);
   ImageFileUtils.writeFileData(docPath, docJson.toString());
   Bitmap bitmap = BitmapFactory.decodeFile(ImageFileUtils.stripSuffix(imagePath) + "_crop");
   ImageFileUtils.saveBitmap100(ImageFileUtils.stripSuffix(imagePath) + "_temp", bitmap);
  } catch (JSONException e) {
   e.printStackTrace();
  }
  ImageFileUtils.deleteEdit(imageItem.imagePath);
  ImageFileUtils.setFilterAndSave(imageListActivity.docJson, imageListActivity.imagePager.getCurrentItem(), ImageListActivity.getFilterIndexFromId(this.view.getId()), imageListActivity.docPath);
  imageListActivity.needsRefresh = false;
  ImageListActivity.showPage(imageListActivity, imageListActivity.currentPage, false);
 }
}
