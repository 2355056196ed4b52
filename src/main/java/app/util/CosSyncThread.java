/*
 * Refreshes the cloud document list on a background thread through the shared BelveNorManager
 * instance, then queues one document for upload with the current user token. When the upload
 * callback fires, the document is serialized with Gson, written as text under the given key, and a
 * successful Outcome is posted through AppUtils.
 */
package app.util;

import android.app.Application;
import android.content.Context;

import app.async.StringUtils;
import app.log.LogFacade;
import cloud.belvenor.BelveNorManager;

import com.google.gson.Gson;
import com.obmeren.channel.bean.CosSyncBean;
import com.obmeren.channel.bean.DocBean;
import com.obmeren.publicklib.model.UserResultData;

import miniprogram.Outcome;

public final class CosSyncThread extends Thread {

    public final Context appContext;
    public final DocBean doc;
    public final Gson gson;
    public final String key;

    public CosSyncThread(Application application0, DocBean docBean, Gson gson0, String key) {
        super();
        this.appContext = application0;
        this.doc = docBean;
        this.gson = gson0;
        this.key = key;
    }

    @Override
    public final void run() {
        super.run();
        BelveNorManager syncManager = BelveNorManager.InstanceHolder.INSTANCE;
        syncManager.pullCloudList(UserResultData.getToken());
        CosSyncBean bean = syncManager.syncBean;
        // If pulling the cloud list left no sync bean, the thread ends without uploading anything
        // and posts no Outcome.
        if (bean == null) {
            return;
        }
        LogFacade.debugObject("同步docListSize:" + bean.docList.size());
        LogFacade.debugObject("同步delDocList:" + bean.delDocList.size());
        String token = UserResultData.getToken();
        BelveNorManager.SyncCallback callback = new BelveNorManager.SyncCallback() {
            @Override
            public final void onSynced(int position) {
                // The position argument is ignored; the JSON always comes from the document this
                // thread was built with.
                String json0 = CosSyncThread.this.gson.toJson(CosSyncThread.this.doc);
                StringUtils.printLog("同步data:", json0);
                ImageFileUtils.writeTextFile(CosSyncThread.this.key, json0);
                AppUtils.post(new Outcome(true, ""));
            }
        };
        DocBean docData = doc;
        syncManager.queueDocUpload(appContext, docData, token, callback);
    }
}
