/*
 * Background thread that renders every page of the ImagePintuActivity scroll view to a bitmap and
 * saves each as a JPEG temp image named after baseName and the page number. When done, it posts
 * the list of saved paths to the given handler.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;

import java.util.ArrayList;

public final class PageSaveThread extends Thread {
    public final ImagePintuActivity activity;
    public final String baseName;
    public final Handler handler;

    public PageSaveThread(ImagePintuActivity activity, String baseName, PintuResultHandler handler) {
        this.activity = activity;
        this.baseName = baseName;
        this.handler = handler;
    }

    @Override
    public void run() {
        ArrayList<String> savedPaths = new ArrayList<>();

        // getTotalPage is re-read on every pass, and renderPage runs on this worker thread.
        for (int i = 0; i < this.activity.scrollView.getTotalPage(); i++) {
            Bitmap bitmap = this.activity.scrollView.renderPage(i);
            // A page that renders to null is skipped but its number is still used, so baseName
            // "scan" with page 2 null gives scan_1.jpg and scan_3.jpg.
            if (bitmap != null) {
                String imagePath = ImageFileUtils.getTempImagePath(this.baseName + "_" + (i + 1) + ".jpg");
                ImageFileUtils.saveBitmap100(imagePath, bitmap);
                savedPaths.add(imagePath);
            }
        }

        // The message is sent even when no page was saved, carrying an empty list, and is handled
        // on the handler's own thread.
        Message msg = new Message();
        msg.obj = savedPaths;
        this.handler.sendMessage(msg);
    }
}
