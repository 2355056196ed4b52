/*
 * When ImageSaveThread reports, the activity's loading indicator is hidden and a save-success
 * toast is shown; the message content is not read.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.ToastUtil;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 发送通知告诉UIThread保存成功
 */
public final class SaveSuccessHandler extends Handler {

    public final BaseActivity activity;

    public SaveSuccessHandler(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        ToastUtil.showMessage(activity, "保存成功");
    }
}
