/*
 * Background worker that permanently removes the paths chosen in the recycle list. For each path,
 * when a sync bean exists, it strips matching entries from the cloud deletion list and pushes that
 * list with the current user token. It then deletes the file. After the loop it posts a
 * UiRefreshTask to the activity's main thread, because the list view may only be touched there.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import cloud.belvenor.BelveNorManager;
import app.util.ImageFileUtils;

import com.obmeren.channel.bean.DocBean;
import com.obmeren.publicklib.model.UserResultData;

import java.util.List;

public final class RecycleListActivity$DeleteConfirmListener$DeleteThread extends Thread {
    public final RecycleListActivity$DeleteConfirmListener owner;

    public RecycleListActivity$DeleteConfirmListener$DeleteThread(RecycleListActivity$DeleteConfirmListener deleteConfirmListener) {
        this.owner = deleteConfirmListener;
    }

    @Override
    public final void run() {
        super.run();
        for (String path : this.owner.paths) {
            BelveNorManager instance = BelveNorManager.Holder.INSTANCE;
            String token = UserResultData.getToken();
            // drop the document from the pending cloud deletions before removing the file
            if (instance.syncBean != null) {
                String pathDoc = DocBean.getPathDoc(path);

                List<DocBean> list = instance.syncBean.delDocList;
                int size = list.size();
                // Walks backwards so that list.remove(i) only shifts entries already checked. For
                // example, with size 3 and matches at 0 and 2, index 2 goes first and index 0 is
                // still valid.
                for (int i = size - 1; i >= 0; i--) {
                    DocBean next = list.get(i);
                    if (next.filePath.equals(pathDoc)) {
                        list.remove(i);
                    }
                }
                // The push happens once per path, after that path's entries are pruned, and only
                // when syncBean is non-null.
                instance.pushCloudList(token);
            }
            ImageFileUtils.deleteFile(path);
        }
        // Runs only after every path has been processed, so the reload sees the folder with all
        // deletions done.
        RecycleListActivity$DeleteConfirmListener$DeleteThread$UiRefreshTask uiTask = new RecycleListActivity$DeleteConfirmListener$DeleteThread$UiRefreshTask(this);
        this.owner.activity.runOnUiThread(uiTask);
    }
}
