/*
 * Translates the text in an image for ImageTransPreviewActivity on a background thread. The image
 * is compressed in place, uploaded with the language pair to the image-translate endpoint, and the
 * reply is parsed. The result goes to TranslatePreviewHandler as one Message. On success obj is
 * the returned Bitmap. On any failure obj is a String error text, possibly empty. The thread also
 * writes extraInfo, textTransOriginal and textTransData on the activity before posting, so the
 * handler can read them.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import com.obmeren.publicklib.model.UserResultData;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.FileResult;
import com.zxy.tiny.core.CompressEngine;
import com.zxy.tiny.core.FileCompressEngine;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.base2.VipConfig;
import app.log.LogFacade;
import app.util.ApiEndpoints;
import app.util.Base64Codec;
import app.util.FileUtils;
import app.util.HttpUtils;

/**
 * Thread for translating image - compresses and sends to API
 */
public final class ImageTransThread extends Thread {
    public final ImageTransPreviewActivity activity;
    public final Handler handler;

    public ImageTransThread(ImageTransPreviewActivity activity, TranslatePreviewHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ImageTransPreviewActivity activity = this.activity;
        Handler handler = this.handler;
        String imagePath = activity.currentImagePath;

        // An empty path skips compression, but the upload below still runs with that path.
        if (!TextUtils.isEmpty(imagePath)) {
            long startTime = System.currentTimeMillis();
            String sizeText = FileUtils.getFileSizeText(imagePath);
            LogFacade.debugObject("压缩前文件大小：" + sizeText);

            // Compress image with tiny library
            CompressEngine compress = Tiny.getInstance().source(imagePath);
            FileCompressEngine task = compress.asFile();

            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            int quality = 60;
            options.quality = quality;
            options.outFilePath = imagePath;
            // With overrideSource, the compressed output replaces the original file at quality 60,
            // so the source image is permanently reduced.
            options.overrideSource = true;
            task.withOptions(options);

            FileResult result = task.compressSync();

            sizeText = FileUtils.getFileSizeText(result.outfile);
            long elapsed = System.currentTimeMillis() - startTime;
            LogFacade.debugObject("压缩后文件大小：" + sizeText + " === " + elapsed);
            // Later steps use the compressor's reported output path, not the original variable.
            imagePath = result.outfile;
        }

        // Build request params
        String fromLang = activity.fromLanguage;
        String toLang = activity.toLanguage;

        HashMap headerParams = new HashMap();
        HashMap bodyParams = new HashMap();

        // The PDF scanner build identifies itself with an openId header; other builds send the
        // user's login token.
        if (VipConfig.isPdfScannerApp()) {
            headerParams.put("openId", "YOUR_OPEN_ID");
        } else {
            headerParams.put("token", UserResultData.getToken());
        }
        headerParams.put("isforceIdentify", "1");

        bodyParams.put("from", fromLang);
        bodyParams.put("to", toLang);
        bodyParams.put("paste", "1");

        LogFacade.debugObject("imageTrans：" + headerParams.toString());
        String url = ApiEndpoints.imageTransUrl;
        String response = HttpUtils.uploadFile(imagePath, url, headerParams, bodyParams);
        StringUtils.logResponse("imageTrans: ", response);

        JSONObject status = null;
        String data = "";
        // Only a status of 200 fills data; a null response, another status or a malformed body
        // leaves data as the empty string.
        if (response != null) {
            try {
                // status is assigned before getInt, so if later parsing fails the catch below can
                // still read its top-level message.
                status = new JSONObject(response);
                int code = status.getInt("status");
                if (code == 200) {
                    JSONObject dataObj = status.getJSONObject("data");
                    // The payload is a JSON string nested inside data, which is parsed again
                    // below.
                    data = dataObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // An empty data string makes this constructor throw, so every failed request ends in
            // the catch branch.
            activity.extraInfo = new JSONObject(data);
            // A non-empty pasteImg means success: the source and translated text are stored on the
            // activity, then the Base64 image is decoded into the Bitmap sent to the handler.
            String pasteImg = activity.extraInfo.optString("pasteImg", "");
            if (!TextUtils.isEmpty(pasteImg)) {
                activity.textTransOriginal = activity.extraInfo.optString("sumSrc", "");
                activity.textTransData = activity.extraInfo.optString("sumDst", "");
                byte[] bytes = Base64Codec.decode(pasteImg);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Message successMsg = new Message();
                successMsg.obj = bitmap;
                handler.sendMessage(successMsg);
            } else {
                // Without pasteImg the server's message is sent as a String, which the handler
                // shows as an error toast.
                String errorMsg = activity.extraInfo.optString("message");
                Message errorMsgObj = new Message();
                errorMsgObj.obj = errorMsg;
                handler.sendMessage(errorMsgObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unusable reply still goes to the handler as a String so the error is shown.
            Message failMsg = new Message();
            failMsg.obj = status != null ? status.optString("message") : "";
            handler.sendMessage(failMsg);
        }
    }
}
