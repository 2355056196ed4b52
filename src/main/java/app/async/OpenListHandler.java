/*
 * Finishes a document merge on the looper of the thread that created it. The loading indicator is
 * always hidden. When the message carries a path, that path is stored as open_list_path with
 * from_camera set to 1, then ImageListOne is started and edit mode ends.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

public final class OpenListHandler extends Handler {

  public final DocListActivity activity;
  public OpenListHandler(DocListActivity activity) {
    super();
    this.activity = activity;
  }
  @Override
  public void handleMessage(@NonNull Message msg) {

    activity.hiddenLoading();
    // A failed merge sends no path: nothing is opened.
    if (msg.obj == null) {
      return;
    }
    MainActivity.getParams(DocListActivity.instance).put("open_list_path", (String) msg.obj) ;
    MainActivity.getParams(DocListActivity.instance).put("from_camera", 1) ;
    activity.startActivity(new Intent(DocListActivity.instance, ImageListOne.class));
    activity.setEditMode(false);

  }
}
