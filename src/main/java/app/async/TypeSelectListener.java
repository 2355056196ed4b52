/*
 * Turns the id picked in the type dialog into an openFile call: R.id.ia passes an empty string,
 * R.id.id passes "pdf", and any other id does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogSelectWxType;

import com.camera.scanner.imagetotext.pdfcreator.R;

public final class TypeSelectListener implements DialogSelectWxType.WxTypeListener {

  public final DocListActivity activity;
  public TypeSelectListener(DocListActivity act) {
    this.activity = act;
  }
  @Override
  public void onSelect(int typeId) {
    if (typeId == R.id.ia) {
      activity.openFile("");
    } else if (typeId == R.id.id) {
      activity.openFile("pdf");
    }
  }
}
