/*
 * On any message, this handler stores a copy flag of 1 and the activity's current targetPaths in
 * the params map returned by MainActivity.getParams. It then starts DocListMoveActivity and turns
 * edit mode off on the list screen.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

public final class DocListMoveHandler extends Handler {
    public final DocListV5Activity activity;

    public DocListMoveHandler(DocListV5Activity docListV5Activity) {
        this.activity = docListV5Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        DocListV5Activity docListV5Activity = activity;
        // Uses the same keys as HomeMoveHandler, which stores 0 for this flag instead of 1.
        MainActivity.getParams(docListV5Activity.mActivity).put("move_item_is_copy", 1);
        MainActivity.getParams(docListV5Activity.mActivity).put("move_item_list", docListV5Activity.targetPaths);
        docListV5Activity.startActivity(new Intent(docListV5Activity, DocListMoveActivity.class));
        docListV5Activity.setEditMode(false);
    }
}
