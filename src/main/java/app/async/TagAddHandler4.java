/*
 * On any message, puts the first of the activity's targetPaths into the shared params as
 * open_list_path, opens TagAddActivity and turns off edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

public final class TagAddHandler4 extends Handler {
    public final DocListV5Activity activity;

    public TagAddHandler4(DocListV5Activity docListV5Activity) {
        this.activity = docListV5Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        // Only the first target is passed on, and get(0) needs targetPaths to hold at least one
        // path.
        MainActivity.getParams(this.activity).put("open_list_path", this.activity.targetPaths.get(0));
        this.activity.startActivity(new Intent(this.activity, TagAddActivity.class));
        this.activity.setEditMode(false);
    }
}
