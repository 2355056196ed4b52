/*
 * Handles a dialog button by passing the activity's excelPath, wrapped in a one-item list, to
 * shareFiles. Any Throwable from that call is caught, and a fixed toast message is shown instead.
 */
package app.async;

import android.content.DialogInterface;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExcelPreviewActivity;

import app.util.ToastUtil;

import java.util.ArrayList;

public final class ExcelOpenFallbackListener implements DialogInterface.OnClickListener {
    public final ExcelPreviewActivity activity;

    public ExcelOpenFallbackListener(ExcelPreviewActivity excelPreviewActivity) {
        this.activity = excelPreviewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            ArrayList paths = new ArrayList<>();
            paths.add(this.activity.excelPath);
            this.activity.shareFiles(paths);
            return;
        }
        catch (Throwable throwable) {
            // showMessageIfNotEmpty is given the activity's mActivity as its context, not this
            // listener's dialog.
            ToastUtil.showMessageIfNotEmpty(this.activity.mActivity, "未检测到可打开该文件的App，您可以将文件分享到微信、QQ等平台使用电脑打开");
        }
    }
}
