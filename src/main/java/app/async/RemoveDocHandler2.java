/*
 * Asks for confirmation before removing the selected documents. On any message it builds a
 * DialogCheck with the removal title and text. Only its done button does anything: it shows the
 * loading state and starts DocListRemoveThread2, which reports to a DocListHideHandler for the
 * same activity. Cancel leaves everything as it was.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubBaseMainActivity;

public final class RemoveDocHandler2 extends Handler {
    public final DocListV5Activity activity;

    public RemoveDocHandler2(DocListV5Activity docListV5Activity) {
        this.activity = docListV5Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        // The value returned by getSelectedPaths is not used here.
        this.activity.getSelectedPaths();
        // The dialog is attached to the static PubBaseMainActivity.activity, while its strings are
        // read from this.activity.
        DialogCheck dialogCheck = new DialogCheck((Context) PubBaseMainActivity.activity);
        dialogCheck.setDialogTitle(this.activity.getString(R.string.pop_doc_remove_title));
        dialogCheck.setContent(this.activity.getString(R.string.pop_doc_remove_content));
        dialogCheck.listener = new DialogCheck.ButtonListener() {

            @Override
            public final void onCancle() {
            }

            @Override
            public final void onDone() {
                // Loading is shown before the thread starts, so it is already up if the thread
                // finishes quickly and reports back.
                RemoveDocHandler2.this.activity.showLoading();
                DocListHideHandler docListHideHandler = new DocListHideHandler(RemoveDocHandler2.this.activity);
                new DocListRemoveThread2(RemoveDocHandler2.this.activity, docListHideHandler).start();
            }
        };
        dialogCheck.show();
    }
}
