/*
 * Handler that hides the activity's loading indicator and shows a success toast on every message.
 * ImageListThread sends one message per document, so a multi-document export shows the toast once
 * per document.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

import com.me.maccount.R;

public final class SuccessHandler extends Handler {

    public final DocListV2Activity activity;

    public SuccessHandler(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        Toast.makeText(activity.mActivity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
    }
}
