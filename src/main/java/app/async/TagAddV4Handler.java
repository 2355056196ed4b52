/*
 * On any message, passes the first pending path to the tag screen through the shared parameter
 * map, opens it and leaves edit mode. MenuItemSelectListener sends it through checkPasswordsThen
 * for option 3.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

public final class TagAddV4Handler extends Handler {

    public final DocListV4Activity activity;

    public TagAddV4Handler(DocListV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        DocListV4Activity self = activity;
        // pendingPaths must be non-empty, or get(0) throws, and only its first entry is used.
        MainActivity.getParams(self).put("open_list_path", self.pendingPaths.get(0));
        self.startActivity(new Intent(self, TagAddActivity.class));
        self.setEditMode(false);
    }
}
