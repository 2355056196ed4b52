/*
 * Dispatches the option chosen for one document in DocListMoreActivity. The path is saved as
 * singlePath before branching, so handlers that read the activity see it. Every position from 0 to
 * 8 goes through checkPasswordsThen with its own handler, and any other position does nothing.
 */
package app.async;

import app.dialogs.OptionsDialog;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;

public final class MoreMenuListener2 implements OptionsDialog.OnOptionSelectListener {

  public final DocListMoreActivity activity;
  public final String docPath;

  public MoreMenuListener2(DocListMoreActivity activity, String docPath) {
    this.activity = activity;
    this.docPath = docPath;
  }
  @Override
  public void onSelect(int pos) {
    activity.singlePath = docPath;
    if (pos == 0) {
      // Only the last path segment goes to the display handler, not the full path.
      String name = ImageFileUtils.getLastSegment(docPath);
      activity.checkPasswordsThen(new DocShowHandler(activity, name));
    }
    if (pos == 1) {
      activity.checkPasswordsThen(new DocLoadHandler(activity));
    }
    if (pos == 2) {
      activity.checkPasswordsThen(new DocListPasswordHandler(activity));
    }
    if (pos == 3) {
      activity.checkPasswordsThen(new TagAddHandler2(activity));
    }
    if (pos == 4) {
      activity.checkPasswordsThen(new RefreshHandler(activity));
    }
    if (pos == 5) {
      activity.checkPasswordsThen(new RenameHandler(activity, docPath));
    }
    if (pos == 6) {
      activity.checkPasswordsThen(new DocMoveHandler(activity));
    }
    if (pos == 7) {
      activity.checkPasswordsThen(new DocCopyHandler(activity));
    }
    if (pos == 8) {
      activity.checkPasswordsThen(new DocRemoveHandler(activity));
    }
  }
}
