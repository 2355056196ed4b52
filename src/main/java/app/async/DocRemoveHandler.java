/*
 * Asks the user to confirm removal of the selected items and, on confirm, handles each one. A
 * selected folder has its tree deleted. A document goes to a free name in the recycle area through
 * recoverDoc. Afterwards the list is refreshed, a RecycleEvent is posted and edit mode ends.
 * Cancelling leaves everything unchanged.
 */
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
                // The selection is read again when the user confirms, so the paths used are the
                // ones selected at that moment.
                activity.selectedPaths = activity.getSelectedPaths();
                // Move every selected document into the recycle folder. A selected folder (its own
                // menu's remove) has its tree deleted; the folder being shown is never touched.
                for (String selectedItem : (ArrayList<String>) activity.selectedPaths) {
                    if (!TextUtils.isEmpty(selectedItem) && new File(selectedItem).isDirectory()) {
                        ImageFileUtils.deleteDocTree(selectedItem);
                        continue;
                    }
                    // A free recycle name is found by adding a suffix: if "doc" is taken, "doc_1"
                    // is tried, then "doc_2", and so on.
                    String toName = ImageFileUtils.getLastSegment(selectedItem);
                    String toPath = ImageFileUtils.getRecyclePath(toName);
                    for (int i = 1; new File(toPath).exists(); i++) {
                        toPath = ImageFileUtils.getRecyclePath(toName + "_" + i);
                    }
                    ImageFileUtils.recoverDoc(selectedItem, toPath);
                }
                // The list is refreshed only after every item has been handled.
                activity.refreshList();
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
