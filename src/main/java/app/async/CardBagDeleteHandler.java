/*
 * When a message arrives, a confirmation dialog asks whether to remove the selected documents. If
 * the user confirms, the inner listener reads the activity's selection again and disposes of each
 * path. It then refreshes the list, posts a RecycleEvent and leaves edit mode. The handler and its
 * listener share state only through the activity, whose selectedPaths field onDone overwrites
 * before it iterates.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.events.RecycleEvent;
import app.util.AppUtils;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class CardBagDeleteHandler extends Handler {
    public final DocListMoreCardBagActivity activity;

    /**
     * Cancelling does nothing, so the selection and edit mode stay as they were.
     */
    public final class RemoveConfirmListener implements DialogCheck.ButtonListener {
        @Override
        public final void onCancle() {
        }

        @Override
        public final void onDone() {
            DocListMoreCardBagActivity activity = CardBagDeleteHandler.this.activity;
            // The selection is fetched again and stored on the activity, so the loop works on the
            // paths that are selected when the user taps done.
            activity.selectedPaths = (ArrayList) activity.getSelectedPaths();
            Iterator it = activity.selectedPaths.iterator();
            // Each selected document is moved into the recycle folder. A selected folder (from its
            // own menu) has its whole tree deleted outright rather than moved.
            while (it.hasNext()) {
                String docPath = (String) it.next();
                if (!TextUtils.isEmpty(docPath) && new File(docPath).isDirectory()) {
                    ImageFileUtils.deleteDocTree(docPath);
                    continue;
                }
                String toName = ImageFileUtils.getLastSegment(docPath);
                String toPath = ImageFileUtils.getRecyclePath(toName);
                // This finds a free name in the recycle folder. If "scan" is taken there, it tries
                // "scan_1", then "scan_2", and so on until the path does not exist, so an earlier
                // recycled document with the same name is not overwritten.
                for (int i = 1; new File(toPath).exists(); i++) {
                    toPath = ImageFileUtils.getRecyclePath(toName + "_" + i);
                }
                ImageFileUtils.recoverDoc(docPath, toPath);
            }
            // The refresh, the event and leaving edit mode run once, after every selected path has
            // been handled.
            activity.refreshList();
            AppUtils.post(new RecycleEvent());
            activity.setEditMode(false);
        }
    }

    public CardBagDeleteHandler(DocListMoreCardBagActivity docListMoreCardBagActivity) {
        this.activity = docListMoreCardBagActivity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        this.activity.getSelectedPaths();
        DialogCheck dialogCheck = new DialogCheck((Context) this.activity);
        dialogCheck.setDialogTitle(this.activity.getString(R.string.pop_doc_remove_title));
        dialogCheck.setContent(this.activity.getString(R.string.pop_doc_remove_content));
        dialogCheck.listener = new RemoveConfirmListener();
        dialogCheck.show();
    }
}
