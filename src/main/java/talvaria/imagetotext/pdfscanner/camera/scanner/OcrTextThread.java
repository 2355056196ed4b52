/*
 * Builds one combined text from a list of document JSON files. Each file's last path segment is
 * used as a heading, stored per-image text is reused, and images without text are sent to an OCR
 * endpoint asynchronously. A pending counter counts the loop itself plus each request. Every
 * finishing party calls finishOne, and the call that brings the counter to zero sends the text as
 * msg.obj, or empty message 1 if any request failed. The text, pending and failed arrays are
 * shared with the callbacks and guarded by locking on text.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.log.LogFacade;
import app.util.ApiEndpoints;
import app.util.BaiduOcrUtil;
import app.util.HttpUtils;
import app.util.ImageFileUtils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OcrTextThread extends Thread {

    public final BaseActivity activity;
    public final List paths;
    public final Handler handler;


    public OcrTextThread(BaseActivity activity, List paths, OcrResultHandler handler) {
        this.activity = activity;
        this.paths = paths;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // Single-element arrays let the anonymous callback change these values.
            String[] text = {""};
            // One pending slot stands for this loop; each recognition request adds one more.
            int[] pending = {1};
            boolean[] failed = {false};
            for (String path : (List<String>) paths) {
                // Documents are separated by three newlines, and texts inside a document by one.
                if (!text[0].equals("")) {
                    text[0] += "\n\n\n";
                }
                text[0] += ImageFileUtils.getLastSegment(path);
                String json = ImageFileUtils.readFileText(path);
                JSONObject docJson = new JSONObject(json);
                // The "img" array is required; getJSONArray throws without it, and the catch then
                // sends message 1.
                JSONArray imageNames = docJson.getJSONArray("img");
                JSONObject storedTexts;
                if (docJson.has("text")) {
                    storedTexts = docJson.getJSONObject("text");
                } else {
                    storedTexts = new JSONObject();
                }
                for (int i = 0; i < imageNames.length(); i++) {
                    String name = imageNames.getString(i);
                    // A stored empty string counts as missing, so that image is recognized again.
                    if (storedTexts.has(name) && !storedTexts.getString(name).equals("")) {
                        if (!text[0].equals("")) {
                            text[0] += "\n";
                        }
                        text[0] += storedTexts.getString(name);
                    } else {
                        // An _edit file is preferred over a _crop file, which is preferred over
                        // the plain image path.
                        String imagePath = ImageFileUtils.getJsonImagePath(imageNames.getString(i));
                        File file = new File(imagePath + "_edit");
                        if (file.exists()) {
                            imagePath += "_edit";
                        } else {
                            file = new File(imagePath + "_crop");
                            if (file.exists()) {
                                imagePath += "_crop";
                            }
                        }
                        String url = ApiEndpoints.ocrUrl;
                        // A per-document "api_url" overrides the default endpoint.
                        if (docJson.has("api_url")) {
                            url = docJson.getString("api_url");
                        }
                        // Counted before the request is issued, so a callback that arrives fast
                        // cannot bring the counter to zero while the loop is still running.
                        synchronized (text) {
                            pending[0]++;
                        }
                        BaiduOcrUtil.recognizeImage(activity, url, imagePath, new HttpUtils.ResponseCallback() {
                            @Override
                            public void onResponse(String response, Throwable ex) {
                                synchronized (text) {
                                    if (ex != null || response == null) {
                                        failed[0] = true;
                                    } else {
                                        if (!text[0].equals("")) {
                                            text[0] += "\n";
                                        }
                                        // Each response is appended when it arrives, so its place
                                        // in the text follows arrival order, not the order of the
                                        // images.
                                        text[0] += response;
                                    }
                                }
                                finishOne(text, pending, failed);
                            }
                        });
                    }
                }
            }
            // Releases the loop's own slot. With no requests the counter goes from 1 to 0 here and
            // the text is sent at once. With two requests it goes from 3 to 2 here, and the last
            // of the two callbacks sends the result.
            finishOne(text, pending, failed);
        } catch (Throwable e) {
            e.printStackTrace();
            // This path skips the loop's finishOne, so the counter cannot reach zero afterwards
            // even if requests already issued finish later.
            handler.sendEmptyMessage(1);
            LogFacade.errorWithThrowable("异常了", e);
        }
    }

    /**
     * The decrement and the zero check share the text lock, so exactly one caller sees zero and
     * sends the message.
     */
    private void finishOne(String[] text, int[] pending, boolean[] failed) {
        synchronized (text) {
            pending[0]--;
            if (pending[0] != 0) {
                return;
            }
            if (failed[0]) {
                handler.sendEmptyMessage(1);
            } else {
                Message message = new Message();
                message.obj = text[0];
                handler.sendMessage(message);
            }
        }
    }
}
