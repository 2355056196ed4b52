/*
 * Builds filter previews for one page off the calling thread. It decodes the page's crop image
 * into the activity's originalBitmap and stores the result of the page's chosen filter in
 * currentBitmap. It then scales a thumbnail 300 pixels wide and posts one Message per filter to
 * the handler, each tagged with the id the filter branches compare against. An empty message with
 * what -1 follows, so the handler receives the thumbnails in a fixed order and then the end
 * marker.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListHandler2;

import app.config.AppConfig;

import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.auto.crop.SmartCropper;
import com.camera.scanner.imagetotext.pdfcreator.R;

public final class FilterPreviewThread extends Thread {
 public final ImageListActivity activity;
 public final ImageListActivity.ImageItem item;
 public final Handler handler;

 public FilterPreviewThread(ImageListActivity imageListActivity, ImageListActivity.ImageItem imageItem, ImageListHandler2 previewHandler) {
  this.activity = imageListActivity;
  this.item = imageItem;
  this.handler = previewHandler;
 }

 @Override
 public final void run() {
  Bitmap tintedPreview;
  ImageListActivity.ImageItem imageItem = this.item;
  String cropPath = ImageFileUtils.getCropPath(imageItem.imagePath);
  ImageListActivity imageListActivity = this.activity;
  imageListActivity.imageList.size();
  int config = AppConfig.configValue;
  // The crop file is decoded through decodeSampled with 2448 as its bound. A null result ends the
  // thread before any message is sent, so the handler never gets -1.
  imageListActivity.originalBitmap = ImageFileUtils.decodeSampled(2448, cropPath);
  imageListActivity.currentBitmap = imageListActivity.originalBitmap;
  Bitmap original = imageListActivity.originalBitmap;
  if (original == null) {
   return;
  }
  // An id outside the seven branches leaves currentBitmap as the unfiltered original.
  int filterId = imageItem.filterId;
  if (filterId == R.id.o1) {
   imageListActivity.currentBitmap = SmartCropper.zengliang(original);
  } else if (filterId == R.id.o2) {
   imageListActivity.currentBitmap = SmartCropper.zengqiangV2(original);
  } else if (filterId == R.id.o3) {
   imageListActivity.currentBitmap = SmartCropper.zengqiangV2Color(original);
  } else if (filterId == R.id.np) {
   imageListActivity.currentBitmap = SmartCropper.huidu(original);
  } else if (filterId == R.id.no) {
   imageListActivity.currentBitmap = SmartCropper.heibai(original);
  } else if (filterId == R.id.nw) {
   imageListActivity.currentBitmap = SmartCropper.shengmo(original);
  } else if (filterId == R.id.nu) {
   // This branch chains two steps: zengqiangV2 output goes through tiaoseban with 1.2, 0 and 0.
   // The last thumbnail below uses the same chain.
   Bitmap enhanced = SmartCropper.zengqiangV2(original);
   imageListActivity.currentBitmap = enhanced;
   imageListActivity.currentBitmap = SmartCropper.tiaoseban(enhanced, 1.2f, 0.0f, 0.0f);
  }
  Bitmap preview = imageListActivity.originalBitmap;
  if (preview == null) {
   return;
  }
  // Thumbnails are only shrunk, and the aspect ratio is kept. A 1200x1600 image gets scale 0.25
  // and becomes 300x400; one 300 pixels wide or less is sent as decoded.
  float targetWidth = 300;
  if (preview.getWidth() > targetWidth) {
   float scale = targetWidth / preview.getWidth();
   preview = ImageFileUtils.scaleBitmap(preview, (int) targetWidth, (int) (preview.getHeight() * scale));
  }
  // The first message, tagged R.id.nt, carries the unfiltered thumbnail, and each later filter
  // starts from this same scaled bitmap.
  Message message = new Message();
  message.what = R.id.nt;
  message.obj = preview;
  Handler handler = this.handler;
  handler.sendMessage(message);
  Bitmap brightPreview = SmartCropper.zengliang(preview);
  Message message2 = new Message();
  message2.what = R.id.o1;
  message2.obj = brightPreview;
  handler.sendMessage(message2);
  Bitmap enhancedPreview = SmartCropper.zengqiangV2(preview);
  Message message3 = new Message();
  message3.what = R.id.o2;
  message3.obj = enhancedPreview;
  handler.sendMessage(message3);
  Bitmap enhancedColorPreview = SmartCropper.zengqiangV2Color(preview);
  Message message4 = new Message();
  message4.what = R.id.o3;
  message4.obj = enhancedColorPreview;
  handler.sendMessage(message4);
  Bitmap grayPreview = SmartCropper.huidu(preview);
  Message message5 = new Message();
  message5.what = R.id.np;
  message5.obj = grayPreview;
  handler.sendMessage(message5);
  Bitmap blackWhitePreview = SmartCropper.heibai(preview);
  Message message6 = new Message();
  message6.what = R.id.no;
  message6.obj = blackWhitePreview;
  handler.sendMessage(message6);
  Bitmap inkPreview = SmartCropper.shengmo(preview);
  Message message7 = new Message();
  message7.what = R.id.nw;
  message7.obj = inkPreview;
  handler.sendMessage(message7);
  tintedPreview = SmartCropper.tiaoseban(SmartCropper.zengqiangV2(preview), 1.2f, 0.0f, 0.0f);
  Message message8 = new Message();
  message8.what = R.id.nu;
  message8.obj = tintedPreview;
  handler.sendMessage(message8);
  // Sent after all eight bitmaps, so -1 tells the handler the batch is complete.
  handler.sendEmptyMessage(-1);
 }
}
