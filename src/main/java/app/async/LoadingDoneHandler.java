/*
 * Whenever any message arrives, hides the list screen's loading indicator and shows the success
 * toast.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

import com.me.maccount.R;

public final class LoadingDoneHandler extends Handler {
    public final DocListV5Activity activity;

    public LoadingDoneHandler(DocListV5Activity docListV5Activity) {
        this.activity = docListV5Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        DocListV5Activity docListV5Activity = this.activity;
        docListV5Activity.hiddenLoading();
        // The toast uses the activity's mActivity field as its context.
        Toast.makeText(docListV5Activity.mActivity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
    }
}
