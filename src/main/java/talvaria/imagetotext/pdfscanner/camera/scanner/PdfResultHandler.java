package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.ToastUtil;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Runs on the thread whose looper it was built with, once the PDF work has finished; what 1
 * means the PDF could not be written, which is shown instead of the saved popup.
 */
public final class PdfResultHandler extends Handler {

    public final BaseActivity activity;

    public final String filePath;

    public PdfResultHandler(BaseActivity baseActivity, String savedFilePath) {
        this.activity = baseActivity;
        this.filePath = savedFilePath;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        BaseActivity baseActivity = this.activity;
        baseActivity.isSharing = false;
        baseActivity.hiddenLoading();
        if (message.what == 1) {
            ToastUtil.showMessage(baseActivity, "保存失败");
            return;
        }
        baseActivity.showSavedFilePopup(this.filePath);
    }
}
