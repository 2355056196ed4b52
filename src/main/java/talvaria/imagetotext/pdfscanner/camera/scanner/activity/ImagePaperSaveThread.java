package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImagePaperHandler2;
import app.util.FileUtils;
import app.util.ImageFileUtils;

import android.os.Handler;

// Copies a page's image to its edit path when only the source image exists
public final class ImagePaperSaveThread extends Thread {
    public final ImagePaperActivity activity;
    public final Handler handler;

    public ImagePaperSaveThread(ImagePaperActivity activity, ImagePaperHandler2 handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int i = 0;
        while (i < activity.pageItems.size()) {
            // editPath is already the edit path, and the copy target is editPath itself.
            String editPath = ImageFileUtils.getEditPath(((ImagePaperActivity.PaperItem) activity.pageItems.get(i)).path);
            if (FileUtils.isValidString(ImageFileUtils.getSjPath(editPath)) && !FileUtils.isValidString(ImageFileUtils.getEditPath(editPath))) {
                ImageFileUtils.copyFile(ImageFileUtils.getSjPath(editPath), editPath);
            }
            i++;
        }
        // Sent once after the loop, whether or not any page was copied.
        handler.sendEmptyMessage(0);
    }
}
