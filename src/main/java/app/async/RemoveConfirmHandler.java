/*
 * Asks for confirmation before removing documents. After the password check, getSelectedPaths is
 * called and a check dialog with the remove title and text is shown. On confirm, the loading
 * indicator appears and DocListRemoveThread does the work, reporting to DocListHideLoadingHandler;
 * cancel does nothing.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubBaseMainActivity;

public final class RemoveConfirmHandler extends Handler {

  public final DocListActivity activity;
  public RemoveConfirmHandler(DocListActivity activity) {
    super();
    this.activity = activity;
  }
  @Override
  public void handleMessage(@NonNull  Message msg) {

    activity.getSelectedPaths();

    // The dialog is built on PubBaseMainActivity.activity, not on the list activity.
    DialogCheck dialogCheck = new DialogCheck((Context) PubBaseMainActivity.activity);
    dialogCheck.setDialogTitle(activity.getString(R.string.pop_doc_remove_title));
    dialogCheck.setContent(activity.getString(R.string.pop_doc_remove_content));
    dialogCheck.listener = new DialogCheck.ButtonListener() {
      @Override
      public void onDone() {
        activity.showLoading();
        DocListHideLoadingHandler h = new DocListHideLoadingHandler(activity);
        new DocListRemoveThread(activity, h).start();
      }

      @Override
      public void onCancle() {

      }
    };
    dialogCheck.show();
  }
}
