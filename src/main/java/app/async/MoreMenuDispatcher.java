/*
 * Forwards the position picked in the popup list straight to sortDocs, which gives each position
 * its meaning.
 */
package app.async;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;

public final class MoreMenuDispatcher implements PopupListDialog.ItemSelectListener {

  public final DocListMoreActivity activity;

  public MoreMenuDispatcher(DocListMoreActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onSelect(int pos) {
    activity.sortDocs(pos);
  }
}
