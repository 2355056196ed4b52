/*
 * After the password check, it puts move_item_is_copy as 1 and the pendingFolders list into the
 * shared params. It sets them before starting DocListMoveActivity, so the values are in place when
 * that screen opens, and then it leaves edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;

public final class MoveCopyHandler extends Handler {

  public final DocListActivity activity;

  public MoveCopyHandler(DocListActivity activity) {
    super();
    this.activity = activity;
  }
  @Override
  public void handleMessage(@NonNull Message msg) {
    MainActivity.getParams(activity.mActivity).put("move_item_is_copy", 1);
    MainActivity.getParams(activity.mActivity).put("move_item_list", activity.pendingFolders);
    activity.startActivity(new Intent(activity, DocListMoveActivity.class));
    activity.setEditMode(false);
  }
}
