package app.async;

import android.os.Handler;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

import java.io.File;
import java.util.ArrayList;

import app.events.RecycleEvent;
import app.log.LogFacade;
import app.util.AppUtils;
import app.util.ImageFileUtils;

/**
 * Removes items in the background. It deletes the tree of a selected folder and moves the
 * selected documents to the recycle folder. It then reloads, posts a change event and tells
 * the handler to hide loading.
 */
public final class DocListRemoveThread extends Thread {
    public final DocListActivity activity;
    public final Handler handler;

    public DocListRemoveThread(DocListActivity activity, DocListHideLoadingHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        super.run();
        if (!TextUtils.isEmpty(activity.currentPath)) {
            LogFacade.debugObject("removeItem: " + activity.currentPath);
        }
        // The cast requires getSelectedPaths to return an ArrayList. The same list becomes
        // pendingFolders.
        ArrayList<String> list = (ArrayList<String>) activity.getSelectedPaths();
        activity.pendingFolders = list;
        // Selected documents are moved into the recycle folder; a selected folder (from its own
        // menu) has its tree deleted.
        for (String path : list) {
            if (!TextUtils.isEmpty(path) && new File(path).isDirectory()) {
                ImageFileUtils.deleteDocTree(path);
                continue;
            }
            String toName = ImageFileUtils.getLastSegment(path);
            // Only the last segment is kept, so a numeric suffix keeps items with the same name
            // on distinct recycle paths.
            String toPath = ImageFileUtils.getRecyclePath(toName);
            for (int i = 1; new File(toPath).exists(); i++) {
                toPath = ImageFileUtils.getRecyclePath(toName + "_" + i);
            }
            ImageFileUtils.recoverDoc(path, toPath);
        }
        activity.reloadList();
        AppUtils.post(new RecycleEvent());
        handler.sendEmptyMessage(0);
    }
}
