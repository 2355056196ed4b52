/*
 * Exports the images of the activity's selected documents through its exportImages method, then
 * turns edit mode off. It is posted for menu position 4, and the message content is ignored.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

public final class CardBagRefreshHandler extends Handler {
    public final DocListMoreCardBagActivity activity;

    public CardBagRefreshHandler(DocListMoreCardBagActivity docListMoreCardBagActivity) {
        this.activity = docListMoreCardBagActivity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        DocListMoreCardBagActivity docListMoreCardBagActivity = this.activity;
        docListMoreCardBagActivity.exportImages(docListMoreCardBagActivity.selectedPaths);
        docListMoreCardBagActivity.setEditMode(false);
    }
}
