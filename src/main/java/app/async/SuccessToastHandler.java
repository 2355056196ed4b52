/*
 * On any message, hides the loading indicator and shows a success toast on the activity.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

import com.me.maccount.R;

public final class SuccessToastHandler extends Handler {

    public final DocListV4Activity activity;

    public SuccessToastHandler(DocListV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        DocListV4Activity self = activity;
        self.hiddenLoading();
        Toast.makeText(self.mActivity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
    }
}
