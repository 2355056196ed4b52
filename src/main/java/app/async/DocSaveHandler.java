/*
 * Runs after the password check whatever the message holds: it opens the share dialog for the
 * activity's pendingFolders with the stored name, then leaves edit mode so the selection ends.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

public final class DocSaveHandler extends Handler {

  public final DocListActivity activity;
  public final String docPath;
  public DocSaveHandler(DocListActivity activity, String docPath) {
    super();
    this.activity = activity;
    this.docPath = docPath;
  }
  @Override
  public void handleMessage(@NonNull Message msg) {
    activity.showShareDialog(activity.pendingFolders, true, docPath);
    activity.setEditMode(false);
  }
}
