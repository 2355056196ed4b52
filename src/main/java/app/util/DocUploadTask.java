/*
 * Hands a document to the cloud BelveNorManager singleton with the current user token, and on sync
 * completion adds to the shared synced count, writes the document JSON to savePath and signals the
 * local manager; the queue call's return value is added to the shared error count.
 */
package app.util;

import android.content.Context;

import cloud.belvenor.BelveNorManager;

import com.obmeren.channel.bean.DocBean;
import com.obmeren.publicklib.model.UserResultData;

import java.util.Objects;

/**
 * Queues a document upload; once synced, the document JSON is saved
 * to the given path and the owner is notified.
 */
public final class DocUploadTask implements Runnable {

    public final app.util.BelveNorManager owner;
    public final Context context;
    public final DocBean docBean;
    public final String savePath;

    public DocUploadTask(app.util.BelveNorManager belveNorCounter, Context context, DocBean docBean, String savePath) {
        this.owner = belveNorCounter;
        this.context = context;
        this.docBean = docBean;
        this.savePath = savePath;
    }

    @Override
    public final void run() {
        BelveNorManager belveNorManager = BelveNorManager.InstanceHolder.INSTANCE;
        Context ctx = this.context;
        String token = UserResultData.getToken();
        BelveNorManager.SyncCallback callback = new BelveNorManager.SyncCallback() {

            @Override
            public final void onSynced(int i) {
                // The counters are static on the local manager, so every task updates the same
                // totals.
                app.util.BelveNorManager.syncedCount += i;
                String json = DocBean.toJson(DocUploadTask.this.docBean);
                ImageFileUtils.writeTextFile(DocUploadTask.this.savePath, json);
                // Throws NullPointerException when owner is null, so the file is written but
                // notifySyncDone is skipped.
                Objects.requireNonNull(DocUploadTask.this.owner);
                app.util.BelveNorManager.notifySyncDone();
            }
        };
        int queueDocUpload = belveNorManager.queueDocUpload(ctx, this.docBean, token, callback);
        app.util.BelveNorManager.errorCount += queueDocUpload;
    }
}
