/*
 * Starts an export of the card bag's selected documents. It shows the loading indicator first,
 * then launches a background CardBagExportThread whose done handler hides that indicator again.
 * The done handler is built here, on this handler's thread, so its messages come back to that
 * thread's looper.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

public final class CardBagExportStartHandler extends Handler {
    public final DocListMoreCardBagActivity activity;

    public CardBagExportStartHandler(DocListMoreCardBagActivity docListMoreCardBagActivity) {
        this.activity = docListMoreCardBagActivity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        DocListMoreCardBagActivity docListMoreCardBagActivity = this.activity;
        docListMoreCardBagActivity.showLoading();
        new CardBagExportThread(docListMoreCardBagActivity, new CardBagExportDoneHandler(docListMoreCardBagActivity)).start();
    }
}
