/*
 * Opens DocListMoveActivity in copy mode for the documents selected in DocListMoreActivity, then
 * leaves edit mode. The choice and the selection reach the next screen through the shared
 * MainActivity map, not as intent extras.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;

public final class DocCopyHandler extends Handler {
    public final DocListMoreActivity activity;

    public DocCopyHandler(DocListMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // The value 1 marks a copy; DocMoveHandler stores 0 here and otherwise does the same
        // steps.
        MainActivity.getParams(activity).put("move_item_is_copy", 1);
        MainActivity.getParams(activity).put("move_item_list", activity.selectedPaths);
        final Intent intent = new Intent(activity, DocListMoveActivity.class);
        activity.startActivity(intent);
        activity.setEditModeUi(false);
    }
}
