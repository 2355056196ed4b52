/*
 * On any message, passes the first selected path to the tag screen through the shared parameter
 * map, opens that screen and leaves edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

public final class TagAddHandler2 extends Handler {

    public final DocListMoreActivity activity;

    public TagAddHandler2(DocListMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        DocListMoreActivity self = activity;
        // selectedPaths must hold at least one entry, or get(0) throws, and only the first entry
        // is used.
        MainActivity.getParams(self).put("open_list_path", self.selectedPaths.get(0));
        self.startActivity(new Intent(self, TagAddActivity.class));
        self.setEditModeUi(false);
    }
}
