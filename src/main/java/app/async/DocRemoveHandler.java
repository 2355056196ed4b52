package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;

import app.events.RecycleEvent;
import app.util.AppUtils;
import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a confirmation dialog; on confirm, moves the selected documents into the recycle folder
 * and refreshes the list.
 */
public final class DocRemoveHandler extends Handler {
    public final DocListMoreActivity activity;

    public DocRemoveHandler(DocListMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.getSelectedPaths();
        DialogCheck showDeleteDialog = new DialogCheck((Context) activity);
        showDeleteDialog.setDialogTitle(activity.getString(R.string.pop_doc_remove_title));
        showDeleteDialog.setContent(activity.getString(R.string.pop_doc_remove_content));
        showDeleteDialog.listener = new DialogCheck.ButtonListener() {
            @Override
            public void onDone() {
                // The tree delete runs only for a non-empty currentPath that names an existing
                // directory. An empty path or a plain file path skips it.
                if (!TextUtils.isEmpty(activity.currentPath) && new File(activity.currentPath).isDirectory()) {
                    ImageFileUtils.deleteDocTree(activity.currentPath);
                }
                // The selection is read again at confirm time, so it reflects any change made
                // while the dialog was open.
                activity.selectedPaths = activity.getSelectedPaths();
                // Move every selected document into the recycle folder
                for (String selectedItem : (ArrayList<String>) activity.selectedPaths) {
                    ImageFileUtils.recoverDoc(selectedItem, ImageFileUtils.getRecyclePath(ImageFileUtils.getLastSegment(selectedItem)));
                }
                activity.refreshList();
                // Other listeners learn of the change through the event bus; this screen then
                // reloads its own list.
                AppUtils.post(new RecycleEvent());
                activity.setEditModeUi(false);
            }

            @Override
            public void onCancle() {

            }
        };
        showDeleteDialog.show();
    }
}
