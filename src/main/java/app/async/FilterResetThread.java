/*
 * Clears every image filter of the open document on a worker thread. It deletes the activity's
 * temp files, replaces the document JSON's filter object with an empty one, writes the JSON back
 * to docPath, and then sends message 0 to the handler.
 */
package app.async;

import android.os.Handler;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;

import org.json.JSONException;
import org.json.JSONObject;

// ── ImageListActivity: reset image filters thread ──
public final class FilterResetThread extends Thread {

    public final ImageListActivity activity;
    public final Handler handler;

    public FilterResetThread(ImageListActivity activity, ColorItemHandler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        super.run();
        try {
            ImageListActivity.deleteAllTempFiles(activity);
            activity.docJson.put("filter", new JSONObject());
            ImageFileUtils.writeFileData(activity.docPath, activity.docJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is also sent after a caught JSONException, so the waiting UI is released in that
        // case too.
        handler.sendEmptyMessage(0);
    }
}
