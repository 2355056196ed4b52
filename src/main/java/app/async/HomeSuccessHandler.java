/*
 * Completion handler for HomeLoadThread that, on any message, hides the loading indicator and
 * shows a short alert_succ toast using mActivity as context. It runs once for each document the
 * thread finishes.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

import com.me.maccount.R;

public final class HomeSuccessHandler extends Handler {
    public final HomeV2Activity activity;

    public HomeSuccessHandler(HomeV2Activity homeV2Activity) {
        this.activity = homeV2Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        activity.hiddenLoading();
        Toast.makeText(activity.mActivity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
    }
}
