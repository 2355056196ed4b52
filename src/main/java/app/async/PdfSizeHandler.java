/*
 * Handler that runs after PdfSizeListThread has put the size labels in lists[0]. It hides the
 * loading view and shows a DialogPdfSize built from that list. When an option is chosen, the
 * checked radio id maps to a compression quality of 100, 60 or 30 and the matching event is
 * logged. A temp path is built from pdfName plus ".pdf", and startExport gets that quality and
 * path.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogPdfSize;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.List;

import app.util.ImageFileUtils;

public final class PdfSizeHandler extends Handler {
    public final PDFPreviewRecycleActivity activity;
    public final List[] lists;

    public PdfSizeHandler(PDFPreviewRecycleActivity activity, List[] lists) {
        this.activity = activity;
        this.lists = lists;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        // lists[0] is set by PdfSizeListThread before it sends the message, so it already holds
        // three labels here.
        DialogPdfSize dialogPdfSize = new DialogPdfSize(activity, lists[0]);
        dialogPdfSize.show();
        dialogPdfSize.listener = new DialogPdfSize.SizeListener() {
            @Override
            public void onSizeSelected(int checkedId) {

                // Any unknown id keeps 100, the same quality as the first option.
                int compressQuality = 100;

                if (checkedId == R.id.lv) {

                    activity.logEvent("click_create_pdf_normal");
                    compressQuality = 100;

                } else if (checkedId == R.id.lw) {

                    activity.logEvent("click_create_pdf_medium");
                    compressQuality = 60;

                } else if (checkedId == R.id.lx) {

                    activity.logEvent("click_create_pdf_small");
                    compressQuality = 30;
                }
                // 保存地址
                String filePath = ImageFileUtils.getTempFilePath(activity.pdfName + ".pdf");

                // Logs the name that the temp path above was built from.
                CommonUtils.appendAndLog(new StringBuilder("startSavePdf pdfName: "), activity.pdfName);
                // 响应点击确定
                activity.startExport(0, compressQuality, filePath);
                activity.logEvent("click_create_pdf+.");
            }
        };
    }
}
