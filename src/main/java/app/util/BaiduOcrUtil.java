/*
 * Downloads a URL to a file and reports the result as an Outcome through AppUtils.post, caches an
 * OAuth access token in preferences, sends an image for text recognition and flattens the JSON
 * reply into plain text. VipConfig.ocrApiType picks the route. Type 2 uploads the file through
 * HttpUtils.uploadFile with the user token. Any other type base64-encodes the image and posts it
 * with a token from fetchAccessToken. parseOcrResult branches on the same setting, so it must hold
 * the same value when the reply is parsed as when the request was sent.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import app.async.StringUtils;
import app.base2.VipConfig;
import app.log.LogFacade;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.WxFileDownloadThread.ImportProgressCounter;
import talvaria.imagetotext.pdfscanner.camera.scanner.ProgressUpdateRunnable;

import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import miniprogram.Outcome;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.config2.CrashConfig;
import com.obmeren.publicklib.model.PubApi;

/* loaded from: classes.dex */
public final class BaiduOcrUtil {

    /**
     * Any file at path is deleted first because downloadFile keeps an existing destination and
     * writes nothing. The delete is skipped when StringUtils.isValidPath rejects the path. No
     * progress callback is passed.
     */
    public static void deleteAndDownload(String url, String path) {
        if (StringUtils.isValidPath(path)) {
            new File(path).delete();
        }
        downloadFile(url, path, null);
    }

    /**
     * Streams the URL into destinationPath in 4096-byte chunks and reports each step's percentage
     * to callback on its activity's UI thread. The finally block closes the streams, posts an
     * Outcome and disconnects.
     */
    public static void downloadFile(String urlString, final String destinationPath, final ImportProgressCounter callback) {
        FileOutputStream fileOutputStream = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        boolean success = false;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            // The length is -1 when the server sends none. Progress is then never reported,
            // because the guard further down requires fileLength > 0.
            int fileLength = connection.getContentLength();
            File file = new File(destinationPath);
            // The stream is opened before the existence check, so a network failure reports
            // failure even when the file is already there.
            inputStream = connection.getInputStream();
            if (file.exists()) {
                LogFacade.debugObject("File already exists");
                // An existing file counts as success without being overwritten, which is why
                // deleteAndDownload removes it first.
                success = true;
                return;
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int totalBytesRead = 0;
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, bytesRead);
                int totalBytesRead2 = totalBytesRead + bytesRead;
                // Worked example: with fileLength 10000, the first 4096 bytes give 0.4096, which
                // becomes 40 percent after the int cast.
                float progress = (float) totalBytesRead2 / fileLength;
                int percentage = (int) (progress * 100.0f);
                if (callback != null && fileLength > 0) {
                    // The callback's thread must hold a non-null activity whenever callback is
                    // non-null.
                    Activity activity = callback.thread.activity;
                    activity.runOnUiThread(new ProgressUpdateRunnable(callback, percentage));
                }
                totalBytesRead = totalBytesRead2;
            }
            fileOutputStream.flush();
            success = true;
        } catch (IOException e4) {
            e4.printStackTrace();
            LogFacade.error(e4.getMessage());
        } finally {
            // The outcome is posted in every case; a failed download or a failing close reports failure
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                LogFacade.debugObject(success ? "Download complete" : "Download failed");
                AppUtils.post(new Outcome(success, destinationPath));
            } catch (IOException e2) {
                LogFacade.debugObject("Download failed");
                AppUtils.post(new Outcome(false, destinationPath));
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
                LogFacade.debugObject("Null pointer exception");
            }
            // The connection is released after the streams are closed and the outcome is posted,
            // whatever the result.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 获取API访问token 该token有一定的有效期，需要自行管理，当失效时需重新获取.
     */
    public static String fetchAccessToken(BaseActivity baseActivity, String apiKey, String secretKey) {
        String result = "";
        // The expiry is kept in whole seconds. For example, at 1000 s with expires_in 3600 the
        // stored expiry is 4600, and the cached token is reused while now < 4600.
        long currentSec = System.currentTimeMillis() / 1000;
        String cachedToken = PrefsUtils.getString2(baseActivity, "baidu_token");
        // result still holds "" here, so this tests whether no token is cached.
        boolean isEmpty = cachedToken.equals(result);
        // Because || short-circuits, the stored expiry is parsed only when a cached token exists.
        if (isEmpty || currentSec >= Long.parseLong(PrefsUtils.getString2(baseActivity, "baidu_token_expire"))) { // 检查缓存中是否存在有效token
            // 创建请求参数的键值对
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("grant_type", "client_credentials"); // 固定值为 client_credentials
            hashMap.put("client_id", apiKey); // 客户端ID（Client ID）
            hashMap.put("client_secret", secretKey); // 客户端密钥（Client Secret）

            // 构建 OkHttpClient 对象
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
            OkHttpClient build = clientBuilder.build();
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                // A null apiKey or secretKey throws NullPointerException here, before any request
                // is sent.
                Objects.requireNonNull(name, "name == null");
                Objects.requireNonNull(value, "value == null");
                formBuilder.add(name, value);
            }
            FormBody formBody = formBuilder.build();// 创建请求实体对象
            // 构建请求对象
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(PubApi.onServer("https://aip.baidubce.com/oauth/2.0/token")); // 设置请求的URL
            requestBuilder.method("POST", formBody); // 指定请求方法为POST
            // execute is synchronous, so the calling thread waits for the token server.
            Call newCall = build.newCall(requestBuilder.build());
            // 发送请求并获取响应
            try {
                ResponseBody body = newCall.execute().body();
                String responseText = body != null ? body.string() : null; //获取响应的字符串内容
                result = responseText;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(result)) { // 检查是否成功获取了token
                // 解析JSON结果
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both fields must be present. Otherwise "" is returned and the cache is left
                    // alone, so the next call asks again.
                    if (jsonObject.has("access_token") && jsonObject.has("expires_in")) {
                        long expiresIn = jsonObject.getLong("expires_in");
                        long expireTime = currentSec + expiresIn;
                        // The token and its expiry are saved together before the token is
                        // returned.
                        PrefsUtils.putString2(baseActivity, "baidu_token", jsonObject.getString("access_token")); // accessToken
                        PrefsUtils.putString2(baseActivity, "baidu_token_expire", expireTime + "");// expireTimeStamp
                        result = jsonObject.getString("access_token");
                    } else {
                        return "";
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return "";
                }
            } else {
                return "";
            }
        } else {
            result = PrefsUtils.getString2(baseActivity, "baidu_token");
        }
        return result;
    }

    public static void recognizeImage(BaseActivity baseActivity, String url, String imagePath, HttpUtils.ResponseCallback listener) {
        HashMap hashMap;
        HashMap hashMap2;
        String result;
        StringUtils.logUrl("url:", url);
        try {
            // Type 2 calls the listener directly on the calling thread with the string that
            // uploadFile returns.
            if (VipConfig.ocrApiType == 2) {
                hashMap = new HashMap();
                hashMap.put("token", UserResultData.getToken());
                hashMap.put("isforceIdentify", "1");
                // Only the header names are logged so the token stays out of the log
                LogFacade.debugObject("headerParams:" + hashMap.keySet());
                hashMap2 = new HashMap();
                hashMap2.put("character", "0");
                hashMap2.put("straighten", "0");
                hashMap2.put("isCheck", VipConfig.ocrCheckContent);
                result = HttpUtils.uploadFile(imagePath, ApiEndpoints.pictureTextTiUrl, hashMap, hashMap2);
                LogFacade.debugObject("postResult:" + result);
                listener.onResponse(result, null);
            } else {
                // The whole image is read into memory before encoding. The access token goes in
                // the query string and may cost a network round trip first.
                result = Base64Codec.encode(FileUtils.readFileBytes(imagePath));
                hashMap = new HashMap();
                hashMap.put("image", result);
                HttpUtils.postForm(baseActivity, PubApi.onServer(url) + "?access_token=" + fetchAccessToken(baseActivity, CrashConfig.apiKey, CrashConfig.secretKey), hashMap, listener);
            }
        } catch (Exception e) {
            // The listener gets no response and the error, so the caller ends its wait.
            e.printStackTrace();
            listener.onResponse(null, e);
        }
    }

    public static String parseOcrResult(JSONObject object) {
        String text = "";
        int size;
        try {
            text = "";
            // The result stays "" when the type-2 code is not 200 or when no known field matches.
            size = VipConfig.ocrApiType;
            if (size == 2) {
                try {
                    int code = object.optInt("code");
                    if (code == 200) {
                        text = object.optJSONObject("data").getString("result");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return text;
                }
            } else {

                if (object.has("words_result")) {
                    // Worked example: [{"words":"A"},{"words":"B"}] yields "A\nB". Words in an
                    // array are joined by single newlines.
                    if (object.get("words_result").getClass() == JSONArray.class) {
                        JSONArray wordsResult = object.getJSONArray("words_result");
                        for (int i = 0; i < wordsResult.length(); i++) {
                            JSONObject wordObj = wordsResult.getJSONObject(i);
                            String word = wordObj.getString("words");
                            text += (text.equals("")) ? "" : "\n";
                            text += word;
                        }
                    } else if (object.get("words_result").getClass() == JSONObject.class) {
                        JSONObject wordsResult = object.getJSONObject("words_result");
                        Iterator<String> wordsIter = wordsResult.keys();
                        while (wordsIter.hasNext()) {
                            String key = wordsIter.next();
                            // The class checks are exact, so numbers, booleans and JSONObject.NULL
                            // values are skipped.
                            if (wordsResult.get(key).getClass() == JSONArray.class) {
                                JSONArray wordsArr = wordsResult.getJSONArray(key);
                                if (wordsArr.length() > 0) {
                                    String wordsTemp = "";
                                    // Array items are joined with no separator and empty items are
                                    // dropped. For example, {"k":["ab","","cd"]} gives "k\nabcd",
                                    // and a key whose items are all empty adds nothing.
                                    for (int j = 0; j < wordsArr.length(); j++) {
                                        String word2 = wordsArr.getString(j);
                                        if (!word2.equals("")) {
                                            wordsTemp += word2;
                                        }
                                    }

                                    if (!wordsTemp.equals("")) {
                                        text += (text.equals("")) ? "" : "\n\n";
                                        text += key + "\n" + wordsTemp;
                                    }
                                }
                            } else if (wordsResult.get(key).getClass() == JSONObject.class) {
                                JSONObject wordsObj = wordsResult.getJSONObject(key);
                                String word3 = wordsObj.getString("words");
                                text += (text.equals("")) ? "" : "\n\n";
                                text += key + "\n" + word3;
                            } else if (wordsResult.get(key).getClass() == String.class) {
                                String word4 = wordsResult.getString(key);
                                text += (text.equals("")) ? "" : "\n\n";
                                text += key + "\n" + word4;
                            }
                        }
                    }
                }

                // Sections from "result" are appended after any words_result text.
                if (object.has("result")) {
                    JSONObject result = object.getJSONObject("result");
                    Iterator<String> iter = result.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        String value = result.getString(key);
                        text += (text.equals("")) ? "" : "\n\n";
                        text += key + "\n" + value;
                    }
                }
            }
        } catch (JSONException e2) {
            // Text built before the exception is still returned.
            e2.printStackTrace();
        }
        return text;
    }
}
