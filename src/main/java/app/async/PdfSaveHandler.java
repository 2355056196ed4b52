/*
 * Receives the result of a PDF export on the reader screen: it ends the loading state, reports a
 * failure, or acts on the written file at path according to mode. Mode 1 shows a save-done dialog
 * with a view button; other modes share the file.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFReaderActivity;

import app.util.ToastUtil;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;

import java.util.ArrayList;

public final class PdfSaveHandler extends Handler {
    public final PDFReaderActivity activity;
    public final int mode;
    public final String path;

    public PdfSaveHandler(PDFReaderActivity activity, int mode, String path) {
        this.activity = activity;
        this.mode = mode;
        this.path = path;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // The loading flag and indicator are cleared before the outcome is checked, so they reset
        // on both success and failure.
        this.activity.loading = false;
        this.activity.hiddenLoading();
        // what 1: the PDF could not be written, which is told instead of offering it.
        if (msg.what == 1) {
            ToastUtil.showMessage(this.activity, "导出失败");
            return;
        }
        String path = this.path;
        int type = this.mode;
        // Mode 0 and every mode other than 1 do the same thing: they share a one-element list
        // holding the PDF path.
        if (type == 0) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            this.activity.shareFiles(paths);
        } else if (type == 1) {
            DialogCheck alert = new DialogCheck((Context) this.activity);
            alert.setDialogTitle(this.activity.getString(R.string.save_success));
            alert.setContent(this.activity.getString(R.string.pdf_save_done));
            alert.setOkText(this.activity.getString(R.string.view));
            // ExportDialogListener, given the reader activity, handles the dialog's buttons.
            alert.listener = new ExportDialogListener(this.activity);
            alert.show();
        } else {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            this.activity.shareFiles(paths);
        }
    }
}
