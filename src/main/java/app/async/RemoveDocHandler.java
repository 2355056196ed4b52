/*
 * On any message, asks the user to confirm removal. On confirmation, it moves every selected
 * document into the recycle folder, then reloads the list and posts a RecycleEvent; cancelling
 * changes nothing. The selection is read again inside onDone and replaces pendingPaths, so the
 * dialog acts on what is selected when the user confirms.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.events.RecycleEvent;
import app.util.AppUtils;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.io.File;
import java.util.ArrayList;

public final class RemoveDocHandler extends Handler {

    public final DocListV2Activity activity;

    public RemoveDocHandler(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.getSelectedPaths();
        DialogCheck dialog = new DialogCheck((Context) PubBaseMainActivity.activity);
        dialog.setDialogTitle(activity.getString(R.string.pop_doc_remove_title));
        dialog.setContent(activity.getString(R.string.pop_doc_remove_content));
        dialog.listener = new DialogCheck.ButtonListener() {
            @Override
            public void onCancle() {
                // No operation
            }

            @Override
            public void onDone() {
                activity.setEditMode(false);
                ArrayList<String> pendingRemovePathList = (ArrayList<String>) activity.getSelectedPaths();
                // After this line, pendingPaths holds exactly the paths being removed.
                activity.pendingPaths = pendingRemovePathList;
                // Move each selected document into the recycle folder
                for (String path : pendingRemovePathList) {
                    String storeName = ImageFileUtils.getLastSegment(path);
                    // Only the last path segment names the trash entry, so a numeric suffix keeps
                    // documents with the same name on distinct recycle paths.
                    String trashPath = ImageFileUtils.getRecyclePath(storeName);
                    // For a document named "Receipt", where "Receipt" and "Receipt_1" already
                    // exist in the recycle folder, the loop stops at "Receipt_2".
                    for (int i = 1; new File(trashPath).exists(); i++) {
                        trashPath = ImageFileUtils.getRecyclePath(storeName + "_" + i);
                    }
                    ImageFileUtils.moveFile(path, trashPath);
                }
                // The list is reloaded only after every move has finished, and the event is posted
                // last.
                activity.loadDocList();
                AppUtils.post(new RecycleEvent());
            }
        };
        dialog.show();
    }
}
