package app.async;

import android.os.Handler;
import android.os.Message;
import android.util.Size;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageFileUtils;

/**
 * Background thread that decodes the given items to bitmaps, writes them all into one temporary
 * PDF, then sends that PDF's path to the handler.
 */
public final class PdfExportThread2 extends Thread {
    public final ExportListActivity activity;
    public final List items;
    public final Handler handler;

    public PdfExportThread2(ExportListActivity activity, ArrayList items, ExportHandler handler) {
        this.activity = activity;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ArrayList allBitmaps = BaseActivity.decodeBitmaps(this.items);
        String pdfPath = ImageFileUtils.getTempFilePath("scanner.pdf");
        boolean written = PdfBitmapUtils.writeBitmapsToPdf(pdfPath, allBitmaps, new Size(0, 0));

        Message msg = new Message();
        // The message carries only the PDF path in obj, which the receiving handler casts back to
        // String, or no path when the PDF could not be written.
        msg.obj = written ? pdfPath : null;
        this.handler.sendMessage(msg);
    }
}
