/*
 * Hands the selected documents to the move screen as a copy request. Two entries are put into the
 * shared parameter map returned by MainActivity.getParams, then DocListMoveActivity is started and
 * edit mode is turned off. Both keys are set before startActivity so that they are already in the
 * map when the new screen is launched.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;

public final class CardBagMoveHandler extends Handler {
    public final DocListMoreCardBagActivity activity;

    public CardBagMoveHandler(DocListMoreCardBagActivity docListMoreCardBagActivity) {
        this.activity = docListMoreCardBagActivity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        DocListMoreCardBagActivity docListMoreCardBagActivity = this.activity;
        // A value of 1 under "move_item_is_copy" flags the operation as a copy, and the activity's
        // own list object is stored under "move_item_list".
        MainActivity.getParams(docListMoreCardBagActivity).put("move_item_is_copy", Integer.valueOf(1));
        MainActivity.getParams(docListMoreCardBagActivity).put("move_item_list", docListMoreCardBagActivity.selectedPaths);
        docListMoreCardBagActivity.startActivity(new Intent(docListMoreCardBagActivity, DocListMoveActivity.class));
        docListMoreCardBagActivity.setEditMode(false);
    }
}
