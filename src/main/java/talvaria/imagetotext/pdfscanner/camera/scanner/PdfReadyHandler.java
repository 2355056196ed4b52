package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.ToastUtil;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 生成好pdf后的回调
 */
public final class PdfReadyHandler extends Handler {

    public final BaseActivity activity;

    public PdfReadyHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Loading is hidden first, then the PDF whose path arrived in msg.obj is printed; without a
     * path the PDF failed, and that is shown instead.
     */
    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        String pdfPath = (String) msg.obj;
        if (pdfPath == null) {
            ToastUtil.showMessage(activity, "打印失败");
            return;
        }
        activity.printPdf(pdfPath);
    }
}
