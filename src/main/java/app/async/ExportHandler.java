package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.util.ToastUtil;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;

/**
 * Receives the path of the finished PDF from the export thread.
 */
public final class ExportHandler extends Handler {
    public final ExportListActivity activity;

    public ExportHandler(ExportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        ExportListActivity exportListActivity = this.activity;
        // Hides the loading indicator, then prints the PDF whose path arrived in msg.obj; without a
        // path the PDF failed, and that is shown instead.
        exportListActivity.hiddenLoading();
        if (msg.obj == null) {
            ToastUtil.showMessage(exportListActivity, "打印失败");
            return;
        }
        exportListActivity.printPdf((String) msg.obj);
    }
}
