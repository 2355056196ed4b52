/*
 * Recognizes text for the pager's current page and records it in the document. The adapter's JSON
 * is copied and the page's image is located, with an "_edit" copy taking priority over the base
 * file. The image is rewritten at quality 60 and uploaded to the OCR endpoint, which the
 * document's "api_url" can override. The response callback merges the parsed text into the copy's
 * "text" map under the image name and saves it to listPath.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListResultHandler;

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

import org.json.JSONException;
import org.json.JSONObject;

public final class OcrV2Thread extends Thread {
 public final ImageListTwoV2 imageList;
 public final Handler handler;

 public OcrV2Thread(ImageListTwoV2 imageListTwoV2, ImageListResultHandler imageListResultHandler) {
  this.imageList = imageListTwoV2;
  this.handler = imageListResultHandler;
 }

 @Override
 public final void run() {
  final ImageListTwoV2 imageListTwoV2 = this.imageList;
  try {
   // Working on a copy leaves the adapter's live JSON unchanged; the new text reaches only the
   // saved file.
   final JSONObject docJson = new JSONObject(imageListTwoV2.adapter.listJson.toString());
   String ocrUrl = ApiEndpoints.ocrUrl;
   if (docJson.has("api_url")) {
    ocrUrl = docJson.getString("api_url");
   }
   // A text page maps back to its image, e.g. with 3 images position 4 uses image 1.
   final String imageName = docJson.getJSONArray("img").getString(imageListTwoV2.viewPager.getCurrentItem() % docJson.getJSONArray("img").length());
   // Documents stored in cameraDir resolve names through getTempImagePath; others resolve through
   // getJsonImagePath.
   String jsonImagePath = imageListTwoV2.listPath.equals(imageListTwoV2.cameraDir) ? ImageFileUtils.getTempImagePath(imageName) : ImageFileUtils.getJsonImagePath(imageName);
   File editFile = new File(jsonImagePath + "_edit");
   if (editFile.exists()) {
    jsonImagePath = jsonImagePath + "_edit";
   }
   if (!FileUtils.isValidString(jsonImagePath)) {
    return;
   }
   Bitmap bitmap = ImageFileUtils.decodeBitmap(jsonImagePath);
   int config = AppConfig.configValue;
   // The file is overwritten in place, so the quality-60 version is what gets uploaded and kept.
   ImageFileUtils.saveBitmapQuality(bitmap, jsonImagePath, 60);
   BaiduOcrUtil.recognizeImage(imageListTwoV2, ocrUrl, jsonImagePath, new HttpUtils.ResponseCallback() {
    @Override
    public final void onResponse(String response, Throwable error) {
     JSONObject pageTexts;
     try {
      boolean isEmpty = TextUtils.isEmpty(response);
      OcrV2Thread ocrV2Thread = OcrV2Thread.this;
      // When the response is empty, the handler gets what -1 and nothing is saved.
      if (isEmpty) {
       ocrV2Thread.handler.sendEmptyMessage(-1);
       return;
      }
      JSONObject responseJson = new JSONObject(response);
      String ocrText = BaiduOcrUtil.parseOcrResult(responseJson);
      // An existing "text" map is extended, so text recognized earlier for other images stays.
      if (docJson.has("text")) {
       pageTexts = docJson.getJSONObject("text");
      } else {
       pageTexts = new JSONObject();
      }
      pageTexts.put(imageName, ocrText);
      docJson.put("text", pageTexts);
      ImageFileUtils.saveDocJson(ocrV2Thread.imageList.listPath, docJson);
      Message message = new Message();
      // On success the handler receives the raw response as obj, with what left at 0.
      message.obj = response;
      ocrV2Thread.handler.sendMessage(message);
     } catch (JSONException e) {
      e.printStackTrace();
      OcrV2Thread.this.handler.sendEmptyMessage(-1);
     }
    }
   });
  } catch (JSONException e) {
   e.printStackTrace();
  }
 }
}
