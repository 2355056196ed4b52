/*
 * On a message, hands the card bag's selectedPaths to the move screen through the shared
 * MainActivity parameter map, then leaves edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;

// Opens the move screen in move mode for the card bag's items.
public final class CardBagMoveHandler2 extends Handler {
    public final DocListMoreCardBagActivity activity;
    public CardBagMoveHandler2(final DocListMoreCardBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull final Message msg) {
        DocListMoreCardBagActivity al = this.activity;
        // Flag 0 marks a move; CopyItemHandler stores 1 under the same key for a copy. Both values
        // are written before the screen starts. Here the map is looked up with the activity
        // itself, where the V4 and V2 handlers pass mActivity.
        MainActivity.getParams(al).put("move_item_is_copy", 0);
        MainActivity.getParams(al).put("move_item_list", al.selectedPaths);
        al.startActivity(new Intent(al, DocListMoveActivity.class));
        al.setEditMode(false);
    }
}
