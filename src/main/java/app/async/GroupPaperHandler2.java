/*
 * Receives the saved image path from BitmapSaveThread, hides the loading indicator and refreshes
 * the adapter's number display from the check box. It then shares the image when type is 2 or
 * exports it when type is 4; any other type only refreshes.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.GroupPaperDetailActivity;

import java.util.ArrayList;

public final class GroupPaperHandler2 extends Handler {
    public final GroupPaperDetailActivity activity;
    /**
     * Fixed at construction; 2 selects sharing and 4 selects export.
     */
    public final int type;

    public GroupPaperHandler2(GroupPaperDetailActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        GroupPaperDetailActivity paperActivity = activity;
        paperActivity.hiddenLoading();
        // msg.obj must be the path String, or the cast throws.
        String path = (String) msg.obj;
        ArrayList<String> exportPaths = new ArrayList<>();
        exportPaths.add(path);
        paperActivity.adapter.showNumber = paperActivity.checkBox.isChecked();
        paperActivity.adapter.notifyDataSetChanged();
        paperActivity.adapter.showNumber = paperActivity.checkBox.isChecked();
        paperActivity.adapter.notifyDataSetChanged();
        if (type == 2) {
            ArrayList<String> sharePaths = new ArrayList<>();
            sharePaths.add(path);
            paperActivity.shareImages(sharePaths);
        } else if (type == 4) {
            paperActivity.exportImages(exportPaths);
        }
    }
}
