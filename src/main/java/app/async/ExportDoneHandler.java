/*
 * Receives ExportImagesThread's signal on the looper of the thread that created it; any message
 * hides the activity's loading indicator and shows a short success toast.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

import com.me.maccount.R;

public final class ExportDoneHandler extends Handler {

  public final DocListActivity activity;
  public ExportDoneHandler(DocListActivity activity) {
    super();
    this.activity = activity;
  }
  @Override
  public void handleMessage(@NonNull Message msg) {
    activity.hiddenLoading();
    Toast.makeText(activity.mActivity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
  }
}
