/*
 * Background thread that copies a folder tree with ImageFileUtils.copyFolder and then sends an
 * empty message (what 0) to its DirectoryScanHandler, so the next step runs on that handler's
 * thread.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.ImageFileUtils;

import android.os.Handler;

/**
 * 复制文件的线程
 *
 */
public final class CopyFileThread extends Thread {
    private final String sourcePath;
    private final String targetPath;
    private final Handler handler;

    public CopyFileThread(String inPath, String outPath, DirectoryScanHandler handler) {
        this.sourcePath = inPath;
        this.targetPath = outPath;
        this.handler = handler;

    }

    @Override
    public final void run() {
        ImageFileUtils.copyFolder(sourcePath, targetPath);
        handler.sendEmptyMessage(0);
    }
}
