/*
 * Collects document entries into the reload list view on the handler's thread. A message whose
 * what is not 1 carries one JSONObject, which is appended to the view's items. A message with what
 * 1 ends loading and notifies the view. Messages are ignored unless this handler is still the
 * activity's current pdfReloadHandler.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfListReloadListView;

import org.json.JSONObject;

public final class DocListReloadHandler extends Handler {
    public final DocListV2Activity activity;

    public DocListReloadHandler(DocListV2Activity docListV2Activity) {
        this.activity = docListV2Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        int what = message.what;
        DocListV2Activity docListV2Activity = this.activity;
        // Once a newer reload has replaced pdfReloadHandler, messages still queued for this one
        // are dropped, so entries from two loads do not mix.
        if (docListV2Activity.pdfReloadHandler != this) {
            return;
        }
        if (what == 1) {
            PdfListReloadListView pdfListReloadListView = docListV2Activity.pdfListView;
            pdfListReloadListView.showLoading = false;
            pdfListReloadListView.notifyDataChanged();
            return;
        }
        // Entries are only appended here; the view is notified of the change only by the what == 1
        // message.
        docListV2Activity.pdfListView.items.add((JSONObject) message.obj);
    }
}
