/*
 * Keeps one shared instance that starts document syncing on a new SjDownloadThread per request.
 * Syncing starts only when VipConfig reports the PDF scanner app or a user is logged in; otherwise
 * startSync returns without starting anything or calling the callback.
 */
package app.util;

import app.async.ImagePaperTextCallback;

import app.base2.VipConfig;

import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;
import java.util.HashMap;

// 同步管理器
public final class SyncManager {

    public static final SyncManager INSTANCE = new SyncManager();
    public final ArrayList pendingList = new ArrayList();
    public final HashMap taskMap = new HashMap();

    // 添加需要同步的文档
    public final void startSync(ArrayList docList, boolean operateFile, ImagePaperTextCallback callback) {
        // 满足条件则启动同步任务
        if (VipConfig.isPdfScannerApp() || UserResultData.isLogin()) {
            new SjDownloadThread(this, docList, operateFile, callback).start();
        }
    }

    public interface SyncCallback {
        void onTextResult(String resultText);
    }
}
