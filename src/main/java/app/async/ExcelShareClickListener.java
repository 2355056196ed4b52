/*
 * Handles a dialog button by asking PrefsHelper.openWithChooser to open the activity's excelPath
 * with the type "XLS". On success it logs that type.
 */
package app.async;

import android.content.DialogInterface;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExcelPreviewActivity;

import com.me.maccount.R;

import app.util.PrefsHelper;
import app.util.ToastUtil;
import app.log.LogFacade;

public final class ExcelShareClickListener implements DialogInterface.OnClickListener {
    public final ExcelPreviewActivity activity;

    public ExcelShareClickListener(ExcelPreviewActivity excelPreviewActivity) {
        this.activity = excelPreviewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            PrefsHelper.openWithChooser(this.activity.mActivity, this.activity.excelPath, "XLS");
            // The log line runs only when openWithChooser returns normally, because a throw jumps
            // straight to the catch.
            LogFacade.debugObject("type:XLS");
            return;
        }
        catch (Throwable throwable) {
            // Any Throwable from the open attempt is caught here and replaced by a long toast with
            // the file_not_open_msg string.
            ToastUtil.showResToastLong(R.string.file_not_open_msg, this.activity.mActivity);
        }
    }
}
