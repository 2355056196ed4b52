/*
 * Runs one cloud-sync pass on a background thread for a logged-in user. It reads the Wi-Fi and
 * mobile-data sync switches and builds the COS service, then checks cloud storage use and pulls
 * the cloud document list. It writes any missing documents locally and queues their image
 * downloads, then walks the local document list to upload, delete or drop entries. State is shared
 * through public static flags and counters and through the singleton in
 * cloud.belvenor.BelveNorManager.InstanceHolder, whose syncBean is filled by pullCloudList. Finish
 * signals are Outcome(true, "") posts from notifySyncDone, and each newly written document posts
 * Outcome(false, path).
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.async.StringUtils;
import app.base2.VipConfig;
import app.log.LogFacade;
import app.settings.AppSettings;
import cloud.belvenor.CosCredentialProvider;
import cloud.belvenor.CosDownloadListener;
import cloud.belvenor.CosUploader;
import com.google.gson.Gson;
import com.obmeren.channel.bean.DocBean;
import com.obmeren.channel.bean.SizeBean;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import miniprogram.Outcome;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BelveNorManager {

    /**
     * Static copies of the two sync switches. startSync and canSync both refresh them from
     * AppSettings, so they hold whatever the latest of those calls read.
     */
    public static boolean syncEnabled = false;
    public static boolean allowMobileData = false;

    /**
     * Settings reads and COS setup run on the caller's thread; the network requests, file writes
     * and download queueing run on the new Thread started at the end.
     */
    public final void startSync(final Context context) {
        syncEnabled = AppSettings.getSettingInstance(context).isSyncWifiEnabled(VipConfig.isSynAutoOpen);
        allowMobileData = AppSettings.getSettingInstance(context).isSync4gEnabled(VipConfig.isSynAutoOpen);
        AppSettings.getSettingInstance(context).prefs.putBoolean("_sync_private_", false);

        ImageFileUtils.initDirs(context);
        // When no user is logged in, no COS service is built and the finish signal is posted at
        // once. Every cloud step below, including downloadImages, relies on CosUploader.cosService
        // set here.
        if (UserResultData.isLogin(context)) {
            CosCredentialProvider ccp = new CosCredentialProvider(context);

            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setRegion("ap-shanghai")
                    .isHttps(true)
                    .builder();
            // Kept in a static field so downloadImages, which takes no service argument, can build
            // TransferManagers on it.
            CosUploader.cosService = new CosXmlService(context, serviceConfig, ccp);
        } else {
            notifySyncDone();
            return;
        }

        new Thread() {
            @Override
            public final void run() {
                super.run();
                // Counters are reset at the start of each run. downloadImages raises downloadCount
                // once per queued image, and the checks after the download and upload passes post
                // the finish signal only when downloadCount and errorCount are both still zero.
                syncedCount = 0;
                deletedCount = 0;
                downloadCount = 0;
                errorCount = 0;
                // Both switches off means sync is turned off, so the run ends straight away.
                if (!syncEnabled && !allowMobileData) {
                    notifySyncDone();
                    return;
                }
                // When mobile data is not allowed, only an active Wi-Fi network lets the run go
                // on. A null active network, meaning offline, counts as not Wi-Fi.
                if (!allowMobileData) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
                    boolean wifiConnected = activeNetworkInfo != null
                            && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                    if (!wifiConnected) {
                        LogFacade.debug("!NetUtil.isWifiConnected(context)");
                        notifySyncDone();
                        return;
                    }
                }
                // 查询云端已用空间，超过 200MB 时关闭同步
                cloud.belvenor.BelveNorManager repository = cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE;
                // 209715200 is 200 * 1024 * 1024 bytes. The stored size is updated only when the
                // reply has status 200 and a "data" object. Going over the limit clears the
                // repository's enabled flag, so canSync later in this run returns false and both
                // passes are skipped.
                String token = UserResultData.getToken();
                try {
                    if (!TextUtils.isEmpty(token)) {
                        String sizeResult = HttpUtils.postWithToken(PubApi.API_GET_COS_MEMBER_STORAGE, token);
                        System.out.println("cos size:" + sizeResult);
                        if (!TextUtils.isEmpty(sizeResult)) {
                            JSONObject sizeObj = new JSONObject(sizeResult);
                            if (sizeObj.optInt("status") == 200 && sizeObj.optJSONObject("data") != null) {
                                cloud.belvenor.BelveNorManager.currentSize = new Gson()
                                        .fromJson(sizeObj.getString("data"), SizeBean.class).size;
                                if (cloud.belvenor.BelveNorManager.currentSize > 209715200) {
                                    repository.enabled = false;
                                }
                                System.out.println("cos CURRENT_SIZE:" + cloud.belvenor.BelveNorManager.currentSize);
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure in the size request or its parsing is swallowed, so the run goes
                    // on with the previous currentSize and enabled flag.
                    e.printStackTrace();
                }
                // pullCloudList fills syncBean. A null syncBean means no cloud list was obtained,
                // so the run stops with a finish signal.
                cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.pullCloudList(UserResultData.getToken());
                if (cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.syncBean == null) {
                    notifySyncDone();
                    return;
                }
                LogFacade.debug("同步docListSize:" + cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.syncBean.docList.size());
                LogFacade.debug("同步delDocList:" + cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.syncBean.delDocList.size());
                LogFacade.debug("同步docVersion 下载:" + cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.syncBean.docVersion);

                // canSync re-reads the settings, so a switch turned off while this thread was
                // running stops both passes here.
                if (canSync()) {
                    if (cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.syncBean != null) {
                        Gson gson = new Gson();
                        for (DocBean textBean : cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.syncBean.docList) {
                            String docId = textBean.filePath;
                            textBean.time = textBean.dateCreate;
                            // filePath comes from the cloud and is joined into a local path.
                            // Entries whose path has a ".." segment are skipped.
                            if (docId == null || !isContainedPath(docId)) {
                                continue;
                            }
                            String saveFileName = ImageFileUtils.getJsonDataPath(docId);
                            File saveFile = new File(saveFileName);
                            // Folder entries only get a directory created; no JSON is written and
                            // no images are downloaded.
                            if (textBean.isFolder == 1) {
                                if (!saveFile.exists()) {
                                    saveFile.mkdirs();
                                }
                                continue;
                            }
                            // The cloud image lists are copied into img and imgEdit before the
                            // JSON is saved. The stored document then names the same images that
                            // downloadImages fetches into the JSON image directory.
                            textBean.img = textBean.imgCloud;
                            textBean.imgEdit = textBean.imgEditCloud;
                            saveDocIfMissing(gson, textBean, saveFileName, saveFile);
                            // 下载云端图片
                            downloadImages(textBean.imgCloud, false);
                            downloadImages(textBean.imgEditCloud, false);

                        }
                        // Documents deleted on the cloud are rebuilt under the recycle path, and
                        // their images go to the recycle image directory (isDel true).
                        for (DocBean textBean : cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.syncBean.delDocList) {
                            String docId = textBean.filePath;
                            if (docId == null || !isContainedPath(docId)) {
                                continue;
                            }
                            String saveFileName = ImageFileUtils.getRecyclePath(docId);
                            File saveFile = new File(saveFileName);
                            LogFacade.debug("cos del path:" + saveFile.toString());
                            textBean.img = textBean.imgCloud;
                            textBean.imgEdit = textBean.imgEditCloud;
                            saveDocIfMissing(gson, textBean, saveFileName, saveFile);
                            downloadImages(textBean.imgCloud, true);
                            downloadImages(textBean.imgEditCloud, true);

                        }
                    }
                    // When no download was queued and no error counted, the finish signal is
                    // posted here, before the upload pass starts; otherwise this point posts
                    // nothing.
                    if (downloadCount == 0 && errorCount == 0) {
                        notifySyncDone();
                    }


                    // 上传
                    try {
                        // Each item's "path" is relative to the jsonData directory. For example,
                        // "a/doc1" becomes jsonData + "/a/doc1", and an empty path is the
                        // directory itself.
                        JSONArray fileList = CosUploader.listFileMd5("data");
                        for (int i = 0; i < fileList.length(); i++) {
                            JSONObject fileObj = fileList.getJSONObject(i);
                            String docId = fileObj.getString("path");
                            String saveFileName = PubDevice.getPath("jsonData");

                            if (!docId.equals("")) {
                                saveFileName = saveFileName + "/" + docId;
                            }
                            System.out.println("cos 本地:" + saveFileName);
                            String jsonString = ImageFileUtils.readFileText(saveFileName);
                            DocBean localTextBean = DocBean.getData(jsonString);
                            cloud.belvenor.BelveNorManager repo = cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE;
                            // 服务器没有的数据，同步上去
                            if (!repo.isDocSynced(localTextBean)) {
                                System.out.println("cos 服务器没有的数据:" + localTextBean);
                                new Handler(Looper.getMainLooper()).post(
                                        new DocUploadTask(BelveNorManager.this, context, localTextBean, saveFileName));
                                return;
                            }
                            // 服务端标记为删除的，也同步删除
                            if (repo.isDocPendingDelete(localTextBean)) {
                                ImageFileUtils.deleteDocTree(saveFileName);
                                notifySyncDone();
                            }
                            // 服务端的目录和本地不一样，更新
                            boolean serverPathChanged = false;
                            // The server's filePath is compared with DocBean.getPathRe of the
                            // local path. When they differ, the local file is deleted.
                            if (localTextBean != null && repo.syncBean != null) {
                                DocBean serverDoc = repo.findDoc(localTextBean.id);
                                if (serverDoc != null && serverDoc.filePath != null) {
                                    String folderPath = serverDoc.filePath;
                                    String localFolderPath = DocBean.getPathRe(localTextBean.filePath);
                                    serverPathChanged = !folderPath.equals(localFolderPath);
                                }
                            }
                            if (serverPathChanged) {
                                // 删除本地
                                File tf = new File(saveFileName);
                                if (tf.exists()) {
                                    tf.delete();
                                }

                                notifySyncDone();
                            }
                        }
                        // Same zero-counter check as after the download pass.
                        if (downloadCount == 0 && errorCount == 0) {
                            notifySyncDone();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }.start();
    }

    public static int syncedCount = 0;
    public static int deletedCount = 0;
    public static int downloadCount = 0;
    public static int errorCount = 0;

    /**
     * The document is written only when no file exists yet, so an existing local copy is never
     * overwritten from the cloud. Each write posts Outcome(false, absolute path).
     */
    public static void saveDocIfMissing(Gson gson, DocBean textBean, String filePath, File saveFile) {
        if (!saveFile.exists()) {
            String json = gson.toJson(textBean);
            LogFacade.debug("同步下载:" + json);
            ImageFileUtils.writeTextFile(filePath, json);
            AppUtils.post(new Outcome(false, saveFile.getAbsolutePath()));
        }
    }

    /**
     * Uses the application instance, so it needs no Context. Returns true only when at least one
     * switch is on and the repository is still enabled, which the storage check can clear.
     */
    public static boolean canSync() {
        AppSettings appSettings = AppSettings.getSettingInstance(PubBaseApplication.instance);
        syncEnabled = appSettings.isSyncWifiEnabled(VipConfig.isSynAutoOpen);
        allowMobileData = appSettings.isSync4gEnabled(VipConfig.isSynAutoOpen);
        if (!syncEnabled && !allowMobileData) {
            return false;
        }
        if (!cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.enabled) {
            return false;
        }
        return true;
    }

    /**
     * Each usable image name is resolved to a local path, and an asynchronous COS download is
     * started into that path's directory. The result is handled by CosDownloadListener. A null
     * list throws.
     */
    public static void downloadImages(List<String> cloud, final boolean isDel) {
        for (int i = 0; i < cloud.size(); i++) {
            String cloudImg = cloud.get(i);
            // Empty names and names with a ".." segment are skipped and not counted.
            if (TextUtils.isEmpty(cloudImg) || !isContainedPath(cloudImg)) continue;
            String imgPath = isDel ? ImageFileUtils.getRecycleImagePath(cloudImg) : ImageFileUtils.getJsonImagePath(cloudImg);
            if (!StringUtils.isEmpty(imgPath)) {
                downloadCount++;
                Context appContext = PubBaseApplication.instance;
                CosUploader.UploadMarker downloadCallback = new CosUploader.UploadMarker() {};
                TransferConfig transferConfig = new TransferConfig.Builder().build();
                TransferManager transferManager = new TransferManager(CosUploader.cosService, transferConfig);
                String separator = File.separator;
                // For example, "/x/img/p1.jpg" gives savedFileName "p1.jpg" and savePathDir
                // "/x/img". A path with no separator is used as both the name and the directory.
                int nameIndex = imgPath.lastIndexOf(separator);
                String savedFileName;
                if (nameIndex == -1) {
                    savedFileName = imgPath;
                } else {
                    savedFileName = imgPath.substring(nameIndex + 1);
                }
                String savePathDir = imgPath;
                int dirIndex = imgPath.lastIndexOf(separator);
                if (dirIndex != -1) {
                    savePathDir = imgPath.substring(0, dirIndex);
                }
                String cosPath = PrefsUtils.getInt2(appContext, "userid") + "/" + savedFileName;
                COSXMLTask task = transferManager.download(appContext.getApplicationContext(),
                        "scan-doc-sync-dev-YOUR_APPID", cosPath, savePathDir, savedFileName);
                LogFacade.debug("同步下载: cosDownload savePathDir:" + savePathDir);
                LogFacade.debug("同步下载: cosDownload cosPath:" + cosPath);
                LogFacade.debug("同步下载: cosDownload savedFileName:" + savedFileName);
                task.setCosXmlResultListener(new CosDownloadListener(downloadCallback, savePathDir));
            }
        }
    }

    /**
     * Posts the finish signal. It can be posted several times in one run: from early exits, from
     * the checks after each pass, and from the delete and path-change branches.
     */
    public static void notifySyncDone() {
        AppUtils.post(new Outcome(true, ""));
    }

    /**
     * Splits on both "/" and "\" and rejects only whole ".." segments. For example, "a/../b" gives
     * false, while "a/b..c" and the empty string give true.
     */
    private static boolean isContainedPath(String relativePath) {
        for (String part : relativePath.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }


    /**
     * The instance is created when SyncHolder is first touched, through the JVM's class
     * initialization.
     */
    public static final class SyncHolder {
        public static final BelveNorManager instance = new BelveNorManager();
    }
}
