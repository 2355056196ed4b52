/*
 * On any message, passes the activity's targetPaths to DocListMoveActivity through the shared
 * MainActivity params, with move_item_is_copy set to 0. It then opens that screen and turns off
 * edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

public final class MoveDocHandler extends Handler {
    public final DocListV5Activity activity;

    public MoveDocHandler(DocListV5Activity docListV5Activity) {
        this.activity = docListV5Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        // Both params entries are written before startActivity is called.
        MainActivity.getParams(this.activity.mActivity).put("move_item_is_copy", 0);
        MainActivity.getParams(this.activity.mActivity).put("move_item_list", this.activity.targetPaths);
        this.activity.startActivity(new Intent(this.activity, DocListMoveActivity.class));
        // startActivity returns at once, so edit mode is turned off before the move screen
        // appears.
        this.activity.setEditMode(false);
    }
}
