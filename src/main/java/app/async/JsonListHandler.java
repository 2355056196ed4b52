/*
 * Receives PDF list entries posted while the V4 document list is filled: each ordinary message
 * appends one JSON item to both the visible list and the full list, and a what of 1 ends loading
 * and redraws.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

import org.json.JSONObject;

public final class JsonListHandler extends Handler {
    public final DocListV4Activity activity;

    public JsonListHandler(DocListV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Only the handler currently stored in pdfListHandler acts; once it is replaced, late
        // messages from an earlier load are dropped.
        if (this.activity.pdfListHandler != this) {
            return;
        }
        if (msg.what == 1) {
            this.activity.listView_pdf.showLoading = false;
            this.activity.listView_pdf.notifyDataChanged();
            return;
        }
        JSONObject item = (JSONObject) msg.obj;
        // Items are added without notifying the view; they appear only when the what 1 message
        // redraws the list.
        this.activity.listView_pdf.items.add(item);
        this.activity.allPdfItems.add(item);
    }
}
