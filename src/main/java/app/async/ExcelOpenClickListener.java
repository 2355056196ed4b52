/*
 * When the dialog button is pressed, opens the Excel file at the activity's excelPath with type
 * "XLS" and logs that type.
 */
package app.async;

import android.content.DialogInterface;

import app.base2.VipConfig;
import app.log.LogFacade;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExcelPreviewActivity;

public final class ExcelOpenClickListener implements DialogInterface.OnClickListener {
    public final ExcelPreviewActivity activity;

    public ExcelOpenClickListener(ExcelPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExcelPreviewActivity a = activity;
        try {
            // Builds whose channel string contains a fixed tag use openWithWps; all others use
            // openWithChooser.
            if (VipConfig.channel.contains("huawei")) {
                PrefsHelper.openWithWps(a.mActivity, a.excelPath, "XLS");
            } else {
                PrefsHelper.openWithChooser(a.mActivity, a.excelPath, "XLS");
            }
            LogFacade.log("type:XLS");
        } catch (Throwable ignored) {
            ToastUtil.showMessageIfNotEmpty(a.mActivity, "未检测到可打开该文件的App，您可以将文件分享到微信、QQ等平台使用电脑打开");
        }
    }
}
