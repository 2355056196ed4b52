/*
 * Handles the outcome of OcrTextThread by hiding the loading indicator and then either sharing the
 * text with key or showing a network-error toast.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.ToastUtil;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yalantis.ucrop.R;

/**
 * 文字识别结果的回调
 */
public final class OcrResultHandler extends Handler {

    public final BaseActivity activity;

    public final String key;

    public OcrResultHandler(BaseActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        String text = (String) msg.obj;
        // Failure arrives as empty message 1, whose obj is null, so isEmpty covers it together
        // with an empty result.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showResToastLong(R.string.net_error, activity.mActivity);
        } else {
            activity.shareText(key,text);
        }
    }
}
