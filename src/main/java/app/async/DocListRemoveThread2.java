package app.async;

import android.os.Handler;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

import app.events.RecycleEvent;
import app.log.LogFacade;
import app.util.AppUtils;
import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class DocListRemoveThread2 extends Thread {
    public final DocListV5Activity activity;
    public final Handler handler;

    public DocListRemoveThread2(DocListV5Activity docListV5Activity, DocListHideHandler docListHideHandler) {
        this.activity = docListV5Activity;
        this.handler = docListHideHandler;
    }

    @Override
    public final void run() {
        super.run();
        DocListV5Activity docListV5Activity = activity;
        if (!TextUtils.isEmpty(docListV5Activity.currentPath)) {
            LogFacade.debugObject("removeItem: " + docListV5Activity.currentPath);
        }
        // The selection is re-read first and replaces the list field that other handlers read.
        docListV5Activity.targetPaths = (ArrayList) docListV5Activity.getSelectedPaths();
        Iterator it = docListV5Activity.targetPaths.iterator();
        while (it.hasNext()) {
            String docPath = (String) it.next();
            // A selected folder (from its own menu) is removed as a whole tree.
            if (!TextUtils.isEmpty(docPath) && new File(docPath).isDirectory()) {
                ImageFileUtils.deleteDocTree(docPath);
                continue;
            }
            // Each selected document goes to recoverDoc with a recycle path built from its last
            // path segment, with a numeric suffix when that recycle path is taken.
            String toName = ImageFileUtils.getLastSegment(docPath);
            String toPath = ImageFileUtils.getRecyclePath(toName);
            for (int i = 1; new File(toPath).exists(); i++) {
                toPath = ImageFileUtils.getRecyclePath(toName + "_" + i);
            }
            ImageFileUtils.recoverDoc(docPath, toPath);
        }
        // The list is reloaded and the refresh event posted before the completion message, so the
        // handler runs after both.
        docListV5Activity.reloadDocList();
        AppUtils.post(new RecycleEvent());
        handler.sendEmptyMessage(0);
    }
}
