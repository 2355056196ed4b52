package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListHandler2;

import app.config.AppConfig;

import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.auto.crop.SmartCropper;
import com.camera.scanner.imagetotext.pdfcreator.R;

/**
 * Decodes the current page's crop image and applies that page's selected filter for the main view.
 * It then posts one small preview for each filter.
 */
public final class FilterPreviewThread extends Thread {
 public final ImageListActivity activity;
 public final ImageListActivity.ImageItem item;
 public final Handler handler;

 public FilterPreviewThread(ImageListActivity imageListActivity, ImageListActivity.ImageItem imageItem, ImageListHandler2 imageListHandler2) {
  this.activity = imageListActivity;
  this.item = imageItem;
  this.handler = imageListHandler2;
 }

 @Override
 public final void run() {
  Bitmap bitmap;
  ImageListActivity.ImageItem imageItem = this.item;
  String cropPath = ImageFileUtils.getCropPath(imageItem.imagePath);
  ImageListActivity imageListActivity = this.activity;
  imageListActivity.imageList.size();
  int config = AppConfig.configValue;
  imageListActivity.originalBitmap = ImageFileUtils.decodeSampled(2448, cropPath);
  // Both fields start as the same bitmap. If decoding fails, both are null and no message is
  // posted.
  imageListActivity.currentBitmap = imageListActivity.originalBitmap;
  Bitmap bitmap2 = imageListActivity.originalBitmap;
  if (bitmap2 == null) {
   return;
  }
  // A filterId that matches none of these ids leaves currentBitmap as the unfiltered original.
  int i = imageItem.filterId;
  if (i == R.id.o1) {
   imageListActivity.currentBitmap = SmartCropper.zengliang(bitmap2);
  } else if (i == R.id.o2) {
   imageListActivity.currentBitmap = SmartCropper.zengqiangV2(bitmap2);
  } else if (i == R.id.o3) {
   imageListActivity.currentBitmap = SmartCropper.zengqiangV2Color(bitmap2);
  } else if (i == R.id.np) {
   imageListActivity.currentBitmap = SmartCropper.huidu(bitmap2);
  } else if (i == R.id.no) {
   imageListActivity.currentBitmap = SmartCropper.heibai(bitmap2);
  } else if (i == R.id.nw) {
   imageListActivity.currentBitmap = SmartCropper.shengmo(bitmap2);
  } else if (i == R.id.nu) {
   // For nu the result is zengqiangV2 followed by tiaoseban(1.2, 0, 0). The nu preview below uses
   // the same chain.
   Bitmap zengqiangV2 = SmartCropper.zengqiangV2(bitmap2);
   imageListActivity.currentBitmap = zengqiangV2;
   imageListActivity.currentBitmap = SmartCropper.tiaoseban(zengqiangV2, 1.2f, 0.0f, 0.0f);
  }
  Bitmap bitmap3 = imageListActivity.originalBitmap;
  if (bitmap3 == null) {
   return;
  }
  // Previews are built from the unfiltered original, scaled to 300 px wide with the aspect ratio
  // kept. For example, 2448x3264 becomes 300x400. Narrower images are used at their own size.
  float targetWidth = 300;
  if (bitmap3.getWidth() > targetWidth) {
   float width = targetWidth / bitmap3.getWidth();
   bitmap3 = ImageFileUtils.scaleBitmap(bitmap3, (int) targetWidth, (int) (bitmap3.getHeight() * width));
  }
  Message message = new Message();
  // Each preview is posted with what set to the filter id it shows. nt carries the unfiltered
  // preview.
  message.what = R.id.nt;
  message.obj = bitmap3;
  Handler handler = this.handler;
  handler.sendMessage(message);
  Bitmap zengliang = SmartCropper.zengliang(bitmap3);
  Message message2 = new Message();
  message2.what = R.id.o1;
  message2.obj = zengliang;
  handler.sendMessage(message2);
  Bitmap zengqiangV22 = SmartCropper.zengqiangV2(bitmap3);
  Message message3 = new Message();
  message3.what = R.id.o2;
  message3.obj = zengqiangV22;
  handler.sendMessage(message3);
  Bitmap zengqiangV2Color = SmartCropper.zengqiangV2Color(bitmap3);
  Message message4 = new Message();
  message4.what = R.id.o3;
  message4.obj = zengqiangV2Color;
  handler.sendMessage(message4);
  Bitmap huidu = SmartCropper.huidu(bitmap3);
  Message message5 = new Message();
  message5.what = R.id.np;
  message5.obj = huidu;
  handler.sendMessage(message5);
  Bitmap heibai = SmartCropper.heibai(bitmap3);
  Message message6 = new Message();
  message6.what = R.id.no;
  message6.obj = heibai;
  handler.sendMessage(message6);
  Bitmap shengmo = SmartCropper.shengmo(bitmap3);
  Message message7 = new Message();
  message7.what = R.id.nw;
  message7.obj = shengmo;
  handler.sendMessage(message7);
  bitmap = SmartCropper.tiaoseban(SmartCropper.zengqiangV2(bitmap3), 1.2f, 0.0f, 0.0f);
  Message message8 = new Message();
  message8.what = R.id.nu;
  message8.obj = bitmap;
  handler.sendMessage(message8);
  // Sent last, after all eight previews, to mark the end of the set.
  handler.sendEmptyMessage(-1);
 }
}
