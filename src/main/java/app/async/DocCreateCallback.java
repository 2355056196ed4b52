/*
 * Takes the name confirmed in the input dialog and starts merging the chosen documents under that
 * name on a background thread, with results going back to the list activity.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import java.util.ArrayList;
import java.util.List;

public final class DocCreateCallback implements DialogInputMore.InputCallback {

  public final DocListActivity activity;
  public final DialogInputMore dialog;
  public final List items;
  public final boolean deleteSource;

  public DocCreateCallback(DocListActivity activity, DialogInputMore dialog, List items, boolean deleteSource) {
    this.activity = activity;
    this.dialog = dialog;
    this.items = items;
    this.deleteSource = deleteSource;
  }
  @Override
  public void onConfirm(ArrayList values) {
    String targetName = (String) values.get(0);
    dialog.dismiss();
    activity.showLoading();
    // The handler is created here on the calling thread, so CreateDocThread's result comes back on
    // that thread's looper, where the loading is hidden and the new document is opened.
    OpenListHandler handler = new OpenListHandler(activity);
    new CreateDocThread(items, deleteSource, targetName, handler).start();
  }
}
