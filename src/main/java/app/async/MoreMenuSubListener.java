/*
 * Dispatches the shorter popup menu for one document. Positions 0 to 3 run RenameHandler,
 * DocRemoveHandler, DocMoveHandler and DocListPasswordHandler behind checkPasswordsThen, while 4
 * and 5 start an export directly with action codes 2 and 3.
 */
package app.async;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;

public final class MoreMenuSubListener implements PopupListDialog.ItemSelectListener {

  public final DocListMoreActivity activity;
  public final String docPath;

  public MoreMenuSubListener(DocListMoreActivity activity, String docPath) {
    this.activity = activity;
    this.docPath = docPath;
  }
  @Override
  public void onSelect(int pos) {
    activity.singlePath = docPath;
    if (pos == 0) {
      // singlePath was just set from docPath, so this is the same path.
      activity.checkPasswordsThen(new RenameHandler(activity, activity.singlePath));
    }
    if (pos == 1) {
      activity.checkPasswordsThen(new DocRemoveHandler(activity));
    }
    if (pos == 2) {
      activity.checkPasswordsThen(new DocMoveHandler(activity));
    }
    if (pos ==3) {
      activity.checkPasswordsThen(new DocListPasswordHandler(activity));
    }
    if (pos == 4) {
      DocListMoreActivity.runExportAction(activity, 2);
    }
    if (pos == 5) {
      DocListMoreActivity.runExportAction(activity, 3);
    }
  }


}
