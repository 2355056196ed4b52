/*
 * Collects PDF list entries from messages. A message with what 1 ends the loading state and
 * refreshes the view. Any other message carries a JSONObject that is appended both to the view's
 * items and to the activity's pdfItems.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfListReloadListView;

import org.json.JSONObject;

public final class PdfListUpdateHandler extends Handler {
    public final DocListV5Activity activity;

    public PdfListUpdateHandler(DocListV5Activity docListV5Activity) {
        this.activity = docListV5Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        int what = message.what;
        DocListV5Activity docListV5Activity = this.activity;
        // Messages are dropped once the activity's pdfListHandler is another instance, so a
        // replaced load cannot add entries to the new list.
        if (docListV5Activity.pdfListHandler != this) {
            return;
        }
        if (what == 1) {
            PdfListReloadListView pdfListReloadListView = docListV5Activity.pdfListView;
            pdfListReloadListView.showLoading = false;
            pdfListReloadListView.notifyDataChanged();
            return;
        }
        JSONObject pdfItem = (JSONObject) message.obj;
        // Entries are added without a refresh. The view updates only when the what 1 message
        // arrives.
        docListV5Activity.pdfListView.items.add(pdfItem);
        docListV5Activity.pdfItems.add(pdfItem);
    }
}
