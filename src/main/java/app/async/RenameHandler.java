/*
 * After the password check, opens a one-field input dialog prefilled with the last segment of the
 * document path, with a hint that depends on whether the path is a directory. RenameInputListener2
 * receives the path, its File and the dialog to act on the input. The edit-mode UI is turned off
 * at once, before any answer.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;

import app.util.ImageFileUtils;

public final class RenameHandler extends Handler {

  public final DocListMoreActivity activity;
  public final String docPath;
  public RenameHandler(DocListMoreActivity activity, String docPath) {
    super();
    this.activity = activity;
    this.docPath = docPath;
  }
  @Override
  public void handleMessage(@NonNull Message msg) {
    String docPath = this.docPath;
    File f = new File(docPath);
    DialogInputMore dialogInputMulti = new DialogInputMore(activity);
    dialogInputMulti.titleText = activity.getString(R.string.text_rename);

    String initValue2 = ImageFileUtils.getLastSegment(docPath);
    // File.isDirectory is also false for a path that does not exist, so such a path gets the
    // file-name hint.
    String hint = f.isDirectory() ?  activity.getString(R.string.input_hint_new_folder)
        : activity.getString(R.string.input_hint_file_name);

    dialogInputMulti.addItem(hint, initValue2);
    dialogInputMulti.listener = new RenameInputListener2(activity, docPath, f, dialogInputMulti);
    dialogInputMulti.show();
    activity.setEditModeUi(false);
  }
}
