/*
 * Runs when CopyFileThread finishes, on the thread that created this handler. It hides the loading
 * indicator, gathers every non-.pdf file under the copied folder and passes them to
 * BaseActivity.sharePdfZip to convert and zip; an empty folder shows a toast instead.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.ToastUtil;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class DirectoryScanHandler extends Handler {
    private final String exportDir;
    private final BaseActivity owner;

    public DirectoryScanHandler(BaseActivity activity, String dir) {
        this.owner = activity;
        this.exportDir = dir;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        owner.hiddenLoading();
        ArrayList<String> pdfFiles = new ArrayList<>();
        BaseActivity.collectImageFiles(exportDir, pdfFiles);
        if (pdfFiles.isEmpty()) {
            ToastUtil.showMessage(owner, "空文件夹，导出失败");
            return;
        }
        owner.sharePdfZip(exportDir, pdfFiles);
    }
}
