/*
 * Shows a DialogCheck confirmation on a message, and only onDone acts. It rereads the activity's
 * selected paths into pendingPaths, deletes folders outright, and sends each file to a free name
 * in the recycle folder. It then refreshes the list, posts a RecycleEvent and leaves edit mode,
 * while cancelling changes nothing.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.log.LogFacade;
import app.util.AppUtils;
import app.util.ImageFileUtils;

// Asks for confirmation, then moves the selected items to the recycle path.
public final class RemoveItemHandler extends Handler {
    public final DocListV4Activity activity;
    public RemoveItemHandler(DocListV4Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(@NonNull final Message msg) {
        final DocListV4Activity docListV4Activity = this.activity;
        docListV4Activity.getSelectedPaths();
        // Built on the static PubBaseMainActivity.activity, while the title and content come from
        // this activity's strings.
        DialogCheck dialog = new DialogCheck((Context)PubBaseMainActivity.activity);
        dialog.setDialogTitle(docListV4Activity.getString(R.string.pop_doc_remove_title));
        dialog.setContent(docListV4Activity.getString(R.string.pop_doc_remove_content));
        dialog.listener = new DialogCheck.ButtonListener() {
            @Override
            public final void onCancle() {
            }

            @Override
            public final void onDone() {
                LogFacade.debugObject("removeItem: " + activity.currentPath);

                // The selection is read at confirm time, not when the dialog opened, and is stored
                // on the activity as pendingPaths.
                activity.pendingPaths = (ArrayList) activity.getSelectedPaths();
                Iterator iterator = activity.pendingPaths.iterator();
                while (iterator.hasNext()) {
                    String path = (String) iterator.next();
                    // A folder is selected only from its own menu; its tree is deleted.
                    if (new File(path).isDirectory()) {
                        ImageFileUtils.deleteDocTree(path);
                        continue;
                    }
                    // Each item goes to the recycle folder under its last path segment, with a
                    // numeric suffix when that recycle path is taken.
                    String toName = ImageFileUtils.getLastSegment(path);
                    String recyclePath = ImageFileUtils.getRecyclePath(toName);
                    // For example, if "doc" and "doc_1" already exist in the recycle folder, the
                    // loop stops on "doc_2". Each check is a file system lookup made just before
                    // the move.
                    for (int i = 1; new File(recyclePath).exists(); i++) {
                        recyclePath = ImageFileUtils.getRecyclePath(toName + "_" + i);
                    }
                    ImageFileUtils.recoverDoc(path, recyclePath);
                }
                // The refresh, the event and leaving edit mode each run once after the loop, not
                // once per item.
                activity.refreshList();
                AppUtils.post(new app.events.RecycleEvent());
                activity.setEditMode(false);
            }
        };
        dialog.show();
    }
}
