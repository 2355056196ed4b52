package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.ToastUtil;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 隐藏加载框并分享生成的文件
 */
public final class OcrMessageHandler extends Handler {

    public final BaseActivity activity;

    public OcrMessageHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Loading is hidden, then the file whose path is in msg.obj is shared; without a path the
     * export failed, and that is shown instead.
     */
    @Override
    public final void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        final String filePath = (String) msg.obj;
        if (filePath == null) {
            ToastUtil.showMessage(activity, "导出失败");
            return;
        }
        activity.shareFile(filePath);
    }
}
