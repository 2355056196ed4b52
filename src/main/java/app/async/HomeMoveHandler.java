/*
 * On any message, this handler puts a copy flag of 0 and the home activity's targetPaths into the
 * params map from MainActivity.getParams. It then starts DocListMoveActivity and turns edit mode
 * off through switchEditMode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

public final class HomeMoveHandler extends Handler {
    public final HomeV2Activity activity;

    public HomeMoveHandler(HomeV2Activity homeV2Activity) {
        this.activity = homeV2Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        HomeV2Activity homeV2Activity = activity;
        // Uses the same keys as DocListMoveHandler, which stores 1 for this flag instead of 0.
        MainActivity.getParams(homeV2Activity.mActivity).put("move_item_is_copy", 0);
        MainActivity.getParams(homeV2Activity.mActivity).put("move_item_list", homeV2Activity.targetPaths);
        homeV2Activity.startActivity(new Intent(homeV2Activity, DocListMoveActivity.class));
        homeV2Activity.switchEditMode(false);
    }
}
