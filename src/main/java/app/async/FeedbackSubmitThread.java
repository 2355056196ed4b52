/*
 * Sends feedback from a background thread. It builds a multipart POST to the suggest endpoint from
 * a list of file paths and a map of text fields, then runs it synchronously. After logging any
 * response text, it hides the loading indicator on the UI thread and shows one of two toasts,
 * finishing the activity only on success. Because execute() blocks until the server answers or a
 * timeout hits, this work belongs off the main thread.
 */
package app.async;

import app.log.LogFacade;
import app.util.ApiEndpoints;
import app.util.ToastUtil;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.FeedbackActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FeedbackSubmitThread extends Thread {
    public final FeedbackActivity activity;
    /**
     * Each element is cast to String and read as a file path, and each becomes a part named file
     * that carries the file's own name.
     */
    public final List files;
    /**
     * Keys and values are cast to String, and each entry becomes a form part with no filename.
     */
    public final Map params;

    public FeedbackSubmitThread(FeedbackActivity activity, ArrayList filePaths, HashMap fields) {
        this.activity = activity;
        this.files = filePaths;
        this.params = fields;
    }

    @Override
    public final void run() {
        String responseText;
        String feedbackUrl = ApiEndpoints.memberSuggestAddUrl;
        // A new client is built for every submission, and the connect, read and write timeouts are
        // each 60 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(60, timeUnit);
        builder.readTimeout(60, timeUnit);
        builder.writeTimeout(60, timeUnit);
        OkHttpClient client = builder.build();
        String uuid = UUID.randomUUID().toString();
        // The body's Content-Type is multipart/mixed with the random UUID as boundary, while each
        // part carries its own form-data disposition.
        MediaType mediaType = MultipartBody.MIXED;
        ArrayList parts = new ArrayList();
        // One form part per file, then one per text field; the random UUID is the boundary.
        for (int i = 0; i < files.size(); i++) {
            File file = new File((String) files.get(i));
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        }
        for (Object item : this.params.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            parts.add(MultipartBody.Part.createFormData((String) entry.getKey(), null, RequestBody.create(null, (String) entry.getValue())));
        }
        // With no files and no fields, run() throws here before any request is made, so the UI
        // callback is never posted.
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(uuid).setType(mediaType);
        for (Object part : parts) bodyBuilder.addPart((MultipartBody.Part) part);
        MultipartBody multipartBody = bodyBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(feedbackUrl);
        requestBuilder.method("POST", multipartBody);
        Call call = client.newCall(requestBuilder.build());
        boolean ok;
        try {
            // A non-2xx status still reads the body for logging but leaves ok false. An
            // IOException while reading the body also sets ok to false, even after a successful
            // status.
            Response response = call.execute();
            ok = response.isSuccessful();
            ResponseBody responseBody = response.body();
            responseText = responseBody != null ? responseBody.string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            responseText = null;
            ok = false;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean submitted = ok;
        if (responseText != null) {
            LogFacade.debugObject("addFeedback: ".concat(responseText));
        }
        // The success toast and finish run only when the call completed with a successful status;
        // otherwise the screen stays open so the feedback is kept.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                FeedbackActivity feedbackActivity = activity;
                feedbackActivity.hiddenLoading();
                if (!submitted) {
                    ToastUtil.showMessageIfNotEmpty(feedbackActivity, "提交失败");
                    return;
                }
                ToastUtil.showMessageIfNotEmpty(feedbackActivity, "提交成功");
                feedbackActivity.finish();
            }
        });
    }
}
