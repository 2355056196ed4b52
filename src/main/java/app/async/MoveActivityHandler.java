/*
 * On any message, puts the pending paths into the shared parameter map with the copy flag at 0 and
 * opens the move screen, then leaves edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

public final class MoveActivityHandler extends Handler {

    public final DocListV2Activity activity;

    public MoveActivityHandler(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        DocListV2Activity self = activity;
        // Both parameters are written before startActivity so the move screen finds them when it
        // starts.
        MainActivity.getParams(self.mActivity).put("move_item_is_copy", 0);
        MainActivity.getParams(self.mActivity).put("move_item_list", self.pendingPaths);
        self.startActivity(new Intent(self, DocListMoveActivity.class));
        self.setEditMode(false);
    }
}
