/*
 * Runs text recognition for the page shown in a pager where image pages come first and text pages
 * follow. The adapter's document JSON is copied, the page's image file is found and recompressed,
 * and the file is sent to the OCR endpoint. The callback stores the parsed text under the image
 * name in the copy's "text" map, saves the copy, and reports to the handler. An empty response or
 * a JSON error in the callback is reported as an empty message with what -1.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListTwoResultHandler;

import app.config.AppConfig;

import app.util.ApiEndpoints;
import app.util.BaiduOcrUtil;
import app.util.FileUtils;
import app.util.HttpUtils;
import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OcrOffsetThread extends Thread {
 public final ImageListTwo imageList;
 public final Handler handler;

 public OcrOffsetThread(ImageListTwo imageListTwo, ImageListTwoResultHandler imageListTwoResultHandler) {
  this.imageList = imageListTwo;
  this.handler = imageListTwoResultHandler;
 }

 @Override
 public final void run() {
  final ImageListTwo imageListTwo = this.imageList;
  try {
   final JSONObject docJson = new JSONObject(imageListTwo.adapter.listJson.toString());
   String ocrUrl = ApiEndpoints.ocrUrl;
   // A document may name its own endpoint in "api_url", which overrides the default.
   if (docJson.has("api_url")) {
    ocrUrl = docJson.getString("api_url");
   }
   JSONArray imageNames = docJson.getJSONArray("img");
   // The pager must be on a text page. With 3 images, position 4 maps to image 1, while a position
   // below 3 gives a negative index, which throws and ends the thread with no message.
   final String imageName = imageNames.getString(imageListTwo.viewPager.getCurrentItem() - imageNames.length());
   String jsonImagePath = imageListTwo.openListPath.equals(imageListTwo.cameraFileDir) ? ImageFileUtils.getTempImagePath(imageName) : ImageFileUtils.getJsonImagePath(imageName);
   File editFile = new File(jsonImagePath + "_edit");
   // An "_edit" copy, when present, is used in place of the base image.
   if (editFile.exists()) {
    jsonImagePath = jsonImagePath + "_edit";
   }
   if (!FileUtils.isValidString(jsonImagePath)) {
    return;
   }
   Bitmap bitmap = ImageFileUtils.decodeBitmap(jsonImagePath);
   int config = AppConfig.configValue;
   // The file is overwritten at quality 60 before upload, so the stored image itself is
   // recompressed.
   ImageFileUtils.saveBitmapQuality(bitmap, jsonImagePath, 60);
   BaiduOcrUtil.recognizeImage(imageListTwo, ocrUrl, jsonImagePath, new HttpUtils.ResponseCallback() {
    @Override
    public final void onResponse(String response, Throwable error) {
     JSONObject pageTexts;
     try {
      boolean isEmpty = TextUtils.isEmpty(response);
      OcrOffsetThread ocrOffsetThread = OcrOffsetThread.this;
      if (isEmpty) {
       ocrOffsetThread.handler.sendEmptyMessage(-1);
       return;
      }
      JSONObject responseJson = new JSONObject(response);
      String ocrText = BaiduOcrUtil.parseOcrResult(responseJson);
      if (docJson.has("text")) {
       pageTexts = docJson.getJSONObject("text");
      } else {
       pageTexts = new JSONObject();
      }
      pageTexts.put(imageName, ocrText);
      docJson.put("text", pageTexts);
      ImageFileUtils.saveDocJson(ocrOffsetThread.imageList.openListPath, docJson);
      Message message = new Message();
      // On success the handler gets the raw response as obj, with what left at 0.
      message.obj = response;
      ocrOffsetThread.handler.sendMessage(message);
     } catch (JSONException e) {
      e.printStackTrace();
      OcrOffsetThread.this.handler.sendEmptyMessage(-1);
     }
    }
   });
  } catch (JSONException e) {
   e.printStackTrace();
  }
 }
}
