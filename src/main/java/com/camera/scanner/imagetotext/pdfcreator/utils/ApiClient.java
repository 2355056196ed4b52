package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.content.Context;
import android.util.Base64;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older version's HTTP calls: form posts, a prepared GET, the OCR endpoint and MD5 names.
 * Calls block, so they run off the main thread; a failed call answers "ERROR_NETWORK".
 */
public class ApiClient {
    static final OkHttpClient client = new OkHttpClient();

    static String execute(Request request) {
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            return "ERROR_NETWORK";
        }
    }

    public static String post(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return execute(new Request.Builder().url(url).post(body.build()).build());
    }

    public static String request(String url, Map<String, String> params) {
        return post(url, params);
    }

    public static Request buildRequest(Context context, String url) {
        return new Request.Builder().url(url).header("User-Agent", context.getPackageName()).build();
    }

    /** With keepCache, a good answer is also kept in text_cache under the URL's MD5 name. */
    public static String send(Request request, boolean keepCache) {
        try (Response response = client.newCall(request).execute()) {
            String result = response.body() == null ? "" : response.body().string();
            if (keepCache && response.isSuccessful()) {
                FileHelper.writeFile(DisplayUtils.cachePath("text_cache/" + toFileName(request.url().toString())), result);
            }
            return result;
        } catch (IOException e) {
            return "ERROR_NETWORK";
        }
    }

    /** Lower-case MD5 hex of the text. */
    public static String hash(String text) {
        return toFileName(text).toLowerCase();
    }

    /** The cache file name of a URL: its upper-case MD5 hex. */
    public static String toFileName(String url) {
        return AppUtils.md5Hex(url);
    }

    /** The text the OCR endpoint reads in the image, one line per word group; "" when it fails. */
    public static String recognize(Context context, String apiUrl, String imagePath) {
        Map<String, String> params = new java.util.HashMap<>();
        try {
            params.put("image", Base64.encodeToString(java.nio.file.Files.readAllBytes(new File(imagePath).toPath()), Base64.NO_WRAP));
            JSONArray words = new JSONObject(post(apiUrl, params)).getJSONArray("words_result");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < words.length(); i++) {
                if (i > 0) sb.append("\n");
                sb.append(words.getJSONObject(i).getString("words"));
            }
            return sb.toString();
        } catch (JSONException | IOException e) {
            return "";
        }
    }

    /** Recognises with the general endpoint and keeps the text as a file in the temp folder; answers its name, "" when nothing was read. */
    public static String recognize(Context context, String imagePath) {
        String text = recognize(context, "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic?access_token=", imagePath);
        if (text.equals("")) return "";
        String name = FileHelper.newFileName() + ".txt";
        FileHelper.writeFile(FileHelper.tempPath(name), text);
        return name;
    }
}
