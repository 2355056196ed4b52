/*
 * On a message, stores the V2 list's pending paths with copy flag 1 in the shared parameter map,
 * opens DocListMoveActivity, and leaves edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

// Opens the move screen in copy mode for the pending items.
public final class CopyItemV2Handler extends Handler {
    public final DocListV2Activity activity;
    public CopyItemV2Handler(final DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull final Message msg) {
        DocListV2Activity al = this.activity;
        // Both keys are written before startActivity, so the map holds them when the screen opens.
        // Flag 1 is what separates this from the move handlers, which store 0.
        MainActivity.getParams(al.mActivity).put("move_item_is_copy", 1);
        MainActivity.getParams(al.mActivity).put("move_item_list", al.pendingPaths);
        al.startActivity(new Intent(al, DocListMoveActivity.class));
        al.setEditMode(false);
    }
}
