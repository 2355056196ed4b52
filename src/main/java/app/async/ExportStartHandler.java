/*
 * Runs after the password check: it shows the loading indicator, then starts ExportImagesThread
 * with a new ExportDoneHandler, made here so that replies come back on this thread's looper.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

public final class ExportStartHandler extends Handler {

  public final DocListActivity activity;

  public ExportStartHandler(DocListActivity activity) {
    super();
    this.activity = activity;
  }
  @Override
  public void handleMessage(@NonNull Message msg) {
    activity.showLoading();
    ExportDoneHandler handler = new ExportDoneHandler(activity);
    new ExportImagesThread(activity, handler).start();
  }
}
