/*
 * Asks the user to confirm removing the selected documents whenever any message arrives, whatever
 * its content. On confirm it moves each selected path into the recycle folder under a name not yet
 * taken, reloads the home list, posts a RecycleEvent and ends edit mode. On cancel no file is
 * touched.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

import app.events.RecycleEvent;
import app.util.AppUtils;
import app.util.ImageFileUtils;
import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.io.File;
import java.util.ArrayList;

public final class DeleteConfirmHandler extends Handler {
    public final HomeV2Activity activity;

    public DeleteConfirmHandler(HomeV2Activity homeV2Activity) {
        this.activity = homeV2Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        // The dialog is attached to the static PubBaseMainActivity.activity, while its texts come
        // from the held HomeV2Activity.
        DialogCheck dialogCheck = new DialogCheck((Context) PubBaseMainActivity.activity);

        HomeV2Activity homeV2Activity = this.activity;
        dialogCheck.setDialogTitle(homeV2Activity.getString(R.string.pop_doc_remove_title));
        dialogCheck.setContent(homeV2Activity.getString(R.string.pop_doc_remove_content));

        // Only onDone acts. onCancle is empty, so cancelling leaves the selection and edit mode as
        // they were.
        dialogCheck.listener = new DialogCheck.ButtonListener() {
            @Override
            public final void onCancle() {
            }

            @Override
            public final void onDone() {
                HomeV2Activity homeV2Activity = DeleteConfirmHandler.this.activity;

                // The selection is read when the user confirms, not when the message arrives. It
                // is stored back into the activity so later code sees the same list.
                ArrayList selectedPaths = (ArrayList) homeV2Activity.getSelectedPaths();

                homeV2Activity.selectedPaths = selectedPaths;
                int size = selectedPaths.size();

                // Move every selected document into the recycle folder
                int index = 0;
                // The bound is the size taken before the loop. The index is advanced before the
                // move, so each path is handled once.
                while (index < size) {
                    String docPath = (String) selectedPaths.get(index);
                    index++;
                    // The target keeps only the last segment of the source path, so the source
                    // folder is not part of it; a numeric suffix keeps a taken recycle path.
                    String toName = ImageFileUtils.getLastSegment(docPath);
                    String recyclePath = ImageFileUtils.getRecyclePath(toName);
                    // For example, if the recycle path for "doc" exists, the loop tries "doc_1",
                    // then "doc_2", and so on, stopping at the first path with no file.
                    for (int i = 1; new File(recyclePath).exists(); i++) {
                        recyclePath = ImageFileUtils.getRecyclePath(toName + "_" + i);
                    }
                    ImageFileUtils.moveFile(docPath, recyclePath);
                }

                // Reload locally first, then post RecycleEvent for other listeners, then leave
                // edit mode.
                homeV2Activity.reloadDocuments();
                // The event goes out only after the local reload, so listeners see the documents
                // already moved.
                AppUtils.post(new RecycleEvent());
                DeleteConfirmHandler.this.activity.switchEditMode(false);
            }
        };
        dialogCheck.show();
    }
}
