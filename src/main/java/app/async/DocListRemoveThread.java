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
 * Removes items in the background. It deletes currentPath's tree when that is a directory and
 * moves the selected items to the recycle folder. It then reloads, posts a change event and tells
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
            File dir = new File(activity.currentPath);
            if (dir.exists() && dir.isDirectory()) {
                ImageFileUtils.deleteDocTree(activity.currentPath);
            }
        }
        // The cast requires getSelectedPaths to return an ArrayList. The same list becomes
        // pendingFolders.
        ArrayList<String> list = (ArrayList<String>) activity.getSelectedPaths();
        activity.pendingFolders = list;
        // Selected documents are moved into the recycle folder
        for (String path : list) {
            String toName = ImageFileUtils.getLastSegment(path);
            // Only the last segment is kept, so two selected items with the same name share one
            // recycle path.
            String toPath = ImageFileUtils.getRecyclePath(toName);
            ImageFileUtils.recoverDoc(path, toPath);
        }
        activity.reloadList();
        AppUtils.post(new RecycleEvent());
        handler.sendEmptyMessage(0);
    }
}
