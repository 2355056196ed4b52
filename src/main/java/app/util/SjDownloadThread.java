/*
 * Sends exam-paper images one at a time to the paper-removal endpoint on a worker thread and saves
 * the processed image next to the source. Results are reported through events or a callback. Paths
 * already queued (SyncManager.pendingList) or in flight (taskMap) are skipped. In normal mode the
 * thread also tracks tasks in TaskTypeRegistry. With callbackOnly it adds nothing to pendingList
 * or the registry and reports through the callback, or through TaskFailEvent when there is none.
 */
package app.util;

import app.async.ImagePaperTextCallback;
import app.async.StringUtils;
import app.event.TaskChangeEvent;
import app.event.TaskFailEvent;
import app.log.LogFacade;

import android.graphics.Bitmap;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskTypeBean;

import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试卷下载服务器上的结束数据的过程 线程
 */
public final class SjDownloadThread extends Thread {
    /**
     * Owns pendingList and taskMap, which are shared with other threads doing the same work.
     */
    public final SyncManager processor;
    public final List<String> paths;
    public final boolean callbackOnly;
    /**
     * Holds the ImagePaperTextCallback passed to the constructor; it is cast back to that type
     * when results are reported.
     */
    public final SyncManager.SyncCallback callback;

    public SjDownloadThread(SyncManager processor, ArrayList<String> paths, boolean callbackOnly, ImagePaperTextCallback callback) {
        this.processor = processor;
        this.paths = paths;
        this.callbackOnly = callbackOnly;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List<String> serverList = new ArrayList<>();
        Iterator<String> pathIterator = paths.iterator();

        while (pathIterator.hasNext()) {
            String path = pathIterator.next();
            // Skips derived outputs ending in "_sj" or "_edit", and sources whose sj result path
            // passes FileUtils.isValidString.
            if (path.endsWith("_sj") || path.endsWith("_edit") || FileUtils.isValidString(ImageFileUtils.getSjPath(path))) {
                continue;
            }

            if (!processor.pendingList.contains(path)) {
                if (!callbackOnly) {
                    TaskTypeRegistry registry = TaskTypeRegistry.INSTANCE;
                    // Registry entries use the stripSuffix form of the path, and an entry is added
                    // only when none matches.
                    String taskPath = ImageFileUtils.stripSuffix(path);
                    List<TaskTypeBean> tasks = registry.tasks;
                    if (tasks == null) {
                        tasks = new ArrayList<>();
                    }
                    if (registry.findByPath(taskPath) == null) {
                        tasks.add(new TaskTypeBean(taskPath));
                    }
                }

                serverList.add(path);
                if (!callbackOnly) {
                    processor.pendingList.add(path);
                }
            }
        }

        // With nothing new, no event is posted and no request is made.
        if (serverList.isEmpty()) {
            return;
        }

        if (!callbackOnly) {
            // An empty-path TaskChangeEvent after the registry gains entries lets listeners
            // refresh before the uploads start.
            AppUtils.post(new TaskChangeEvent(""));
        }

        Iterator<String> queueIterator = serverList.iterator();

        // The outer loop runs once: after the queue drains, the return ends the thread.
        while (true) {
            while (queueIterator.hasNext()) {
                String imgPath = queueIterator.next();
                LogFacade.debug("getSjResult === " + imgPath);
                // A path in taskMap is already being requested, so it is only taken off the
                // pending list.
                if (processor.taskMap.containsKey(imgPath)) {
                    processor.pendingList.remove(imgPath);
                    LogFacade.debug("不重复请求试卷");
                } else {
                    processor.taskMap.put(imgPath, imgPath);
                    LogFacade.debug("imageToSj === " + imgPath);
                    File tf = new File(imgPath);
                    // 2097152 bytes is 2 MiB. Larger files are re-encoded at quality 60 over the
                    // original before upload.
                    if (tf.exists() && tf.length() > 2097152L) {
                        Bitmap bitmap = ImageFileUtils.decodeBitmap(imgPath);
                        ImageFileUtils.saveBitmapQuality(bitmap, imgPath, 60);
                    }

                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", UserResultData.getToken());
                    params.put("isforceIdentify", "1");

                    String ret = HttpUtils.uploadFileWithParams(imgPath, ApiEndpoints.paperRemovalUrl, params);
                    StringUtils.log("res :", ret);
                    String result = "";
                    if (ret != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(ret);
                            // A non-200 code shows the server message as a toast and leaves result
                            // empty, which leads to the failure branch.
                            if (jsonObject.getInt("code") != 200) {
                                String error = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(error)) {
                                    LogFacade.debug("error:" + error);
                                    ToastUtil.showMessageIfNotEmpty(PubBaseApplication.instance, error);
                                }
                            } else {
                                // "data" holds a JSON string whose fileUrl is downloaded to the sj
                                // path, then decoded and saved again as the edit image.
                                String data = jsonObject.getString("data");
                                JSONObject datajsonObject = new JSONObject(data);
                                String fileUrl = datajsonObject.getString("fileUrl");
                                LogFacade.debug("getSjResult fileUrl:" + fileUrl);
                                String savePath = ImageFileUtils.getSjPath(imgPath);
                                result = savePath;
                                BaseActivity.countUsage("shijuan");
                                BaiduOcrUtil.deleteAndDownload(fileUrl, savePath);
                                Bitmap bitmap = ImageFileUtils.decodeBitmap(savePath);
                                String savePathEdit = ImageFileUtils.getEditPath(imgPath);
                                ImageFileUtils.saveBitmap100(savePathEdit, bitmap);
                            }
                        } catch (JSONException e) {
                            LogFacade.error(e.getMessage());
                            e.printStackTrace();
                            result = "";
                        }
                    }

                    LogFacade.debug("result : " + result);
                    // Both markers are cleared before reporting, so a later thread may request the
                    // same path again.
                    processor.taskMap.remove(imgPath);
                    processor.pendingList.remove(imgPath);
                    if (TextUtils.isEmpty(result)) {
                        // On failure the matching registry entry, looked up by the full image
                        // path, gets type 2.
                        TaskTypeBean type = TaskTypeRegistry.INSTANCE.findByPath(imgPath);
                        if (type != null) {
                            type.type = 2;
                        }

                        if (callbackOnly) {
                            if (callback != null) {
                                ((ImagePaperTextCallback) callback).onTextResult(imgPath);
                            } else {
                                AppUtils.post(new TaskFailEvent(imgPath));
                            }
                        }
                    } else {
                        StringUtils.log("getSjResult:", result);
                        if (!callbackOnly) {
                            // On success in normal mode, a path ending in "_edit" is reduced to
                            // the part before its last "_", and the existing edit image is backed
                            // up under the same name plus "2". The sj result is then copied over
                            // the edit path, the registry entry is removed, and listeners get
                            // TaskChangeEvent(imgPath).
                            String savePathRaw = result;
                            String srcPathEdit = imgPath;
                            String backupPathEdit = "";
                            if (imgPath.endsWith("_edit")) {
                                int index = imgPath.lastIndexOf("_");
                                srcPathEdit = imgPath.substring(0, index);
                                backupPathEdit = StringUtils.addSuffix(srcPathEdit, "_edit");
                            }

                            String savePathEdit = StringUtils.addSuffix(srcPathEdit, "_edit");

                            if (!TextUtils.isEmpty(backupPathEdit)) {
                                ImageFileUtils.copyFile(backupPathEdit, backupPathEdit + "2");
                            }

                            ImageFileUtils.copyFile(savePathRaw, savePathEdit);
                            TaskTypeRegistry registry = TaskTypeRegistry.INSTANCE;
                            ArrayList<TaskTypeBean> noMarkDocs = registry.tasks;
                            TaskTypeBean type = registry.findByPath(imgPath);
                            if (type != null) {
                                noMarkDocs.remove(type);
                            }

                            AppUtils.post(new TaskChangeEvent(imgPath));
                        } else if (callback != null) {
                            ((ImagePaperTextCallback) callback).onTextResult(imgPath);
                        } else {
                            AppUtils.post(new TaskFailEvent(imgPath));
                        }
                    }
                }
            }

            return;
        }
    }
}
