/*
 * Runs after the password check for the move option. It puts move_item_is_copy=1 and the
 * activity's selected targetPaths into the shared params map, opens DocListMoveActivity, and
 * leaves edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

public final class MoveHandler extends Handler {
    public final HomeV2Activity activity;

    public MoveHandler(HomeV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        HomeV2Activity v = this.activity;
        MainActivity.getParams(v.mActivity).put("move_item_is_copy", 1);
        MainActivity.getParams(v.mActivity).put("move_item_list", v.targetPaths);
        v.startActivity(new Intent(v, DocListMoveActivity.class));
        // Edit mode is left right after the move screen is started, while the params map still
        // holds the target list.
        v.switchEditMode(false);
    }
}
