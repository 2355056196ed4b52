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
        DocListV4Activity main = DocListV4Activity.current;
        final DocListV4Activity docListV4Activity = this.activity;
        docListV4Activity.getSelectedPaths();
        // Nothing is removed until the user confirms, and cancel does nothing.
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
                // If the current path is a directory, its whole tree is deleted before the
                // selected items are moved.
                if (new File(activity.currentPath).isDirectory()) {
                    ImageFileUtils.deleteDocTree(activity.currentPath);
                }

                // The selection is read again at confirm time and replaces pendingPaths.
                activity.pendingPaths = (ArrayList) activity.getSelectedPaths();
                Iterator iterator = activity.pendingPaths.iterator();
                while (iterator.hasNext()) {
                    String path = (String) iterator.next();
                    // Each item goes to the recycle folder under its last path segment. Two items
                    // with the same last segment map to the same recycle path.
                    String recyclePath = ImageFileUtils.getRecyclePath(ImageFileUtils.getLastSegment(path));
                    ImageFileUtils.recoverDoc(path, recyclePath);
                }
                activity.refreshList();
                // Besides the local refresh, a RefreshTask is posted on the event bus for any
                // other subscribers.
                AppUtils.post(new app.events.RecycleEvent());
                activity.setEditMode(false);
            }
        };
        dialog.show();
    }
}
