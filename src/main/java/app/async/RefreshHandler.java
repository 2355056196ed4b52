/*
 * After the password check, passes the activity's selectedPaths to exportImages and then turns off
 * the edit-mode UI; the message contents are not used.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;

public final class RefreshHandler extends Handler {

  public final DocListMoreActivity activity;
  public RefreshHandler(DocListMoreActivity activity) {
    super();
    this.activity = activity;
  }
  @Override
  public void handleMessage(@NonNull Message msg) {
    activity.exportImages(activity.selectedPaths);
    activity.setEditModeUi(false);
  }
}
