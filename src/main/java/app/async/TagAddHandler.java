/*
 * On any message, stores the first of the activity's pendingFolders under open_list_path in the
 * shared params, opens the tag screen and leaves edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

public final class TagAddHandler extends Handler {
    public final DocListActivity activity;

    public TagAddHandler(DocListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        // pendingFolders must hold at least one path; an empty list throws
        // IndexOutOfBoundsException.
        MainActivity.getParams(activity).put("open_list_path", activity.pendingFolders.get(0));
        activity.startActivity(new Intent(activity, TagAddActivity.class));
        activity.setEditMode(false);
    }
}
