/*
 * Runs after a selection in the V2 document list is ready for tagging: it opens the tag screen for
 * the first pending path and then leaves edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

public final class TagAddHandler3 extends Handler {
    public final DocListV2Activity activity;

    public TagAddHandler3(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Only the first entry of pendingPaths reaches the tag screen, through the shared params
        // map.
        MainActivity.getParams(this.activity).put("open_list_path", this.activity.pendingPaths.get(0));
        this.activity.startActivity(new Intent(this.activity, TagAddActivity.class));
        // Edit mode ends after the tag screen is launched, so the selection is dropped on return.
        this.activity.setEditMode(false);
    }
}
