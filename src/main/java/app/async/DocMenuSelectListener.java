/*
 * Maps the position chosen in a document's options menu to an action on DocListActivity. The path
 * is stored as currentPath first, so the action can read it. Positions 0 and 3 to 8 pass a handler
 * to checkPasswordsThen, which runs it as a message, while positions 1 and 2 call the activity
 * directly. Any other position does nothing.
 */
package app.async;

import app.dialogs.OptionsDialog;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

public final class DocMenuSelectListener implements OptionsDialog.OnOptionSelectListener {

  public final DocListActivity activity;
  public final String docPath;

  public DocMenuSelectListener(DocListActivity activity, String docPath) {
    this.activity = activity;
    this.docPath = docPath;
  }
  @Override
  public void onSelect(int pos) {
    activity.currentPath = docPath;
    if (pos == 0) {
      String name = ImageFileUtils.getLastSegment(docPath);
      activity.checkPasswordsThen(new DocSaveHandler(activity, name));
    }
    if (pos == 1) {
      activity.checkVipAndOpen();
    }
    if (pos == 2) {
      activity.setFolderPassword();
    }
    if (pos == 3) {
      activity.checkPasswordsThen(new TagAddHandler(activity));
    }
    if (pos == 4) {
      activity.checkPasswordsThen(new DocListRefreshHandler(activity));
    }
    if (pos == 5) {
      activity.checkPasswordsThen(new DocListRenameHandler(activity, docPath));
    }
    if (pos == 6) {
      activity.checkPasswordsThen(new MoveItemsHandler(activity));
    }
    if (pos == 7) {
      activity.checkPasswordsThen(new MoveCopyHandler(activity));
    }
    if (pos == 8) {
      activity.checkPasswordsThen(new RemoveConfirmHandler(activity));
    }
  }
}
