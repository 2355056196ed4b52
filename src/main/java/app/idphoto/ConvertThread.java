/*
 * Runs on a worker thread. It shrinks the chosen photo, sends it through IdPhotoUploader with the
 * item bean's width and height, then opens ZjzSelectColorV2Activity with the item bean. Every
 * failure path hides the loading indicator and shows the load_error toast. The uploaded path
 * reaches the next activity through the static ZjzItemDetailActivity.cachedImagePath, not through
 * the intent.
 */
package app.idphoto;

import app.log.LogFacade;
import app.util.ToastUtil;

import android.content.Intent;
import android.text.TextUtils;

import com.module.zjz.R;
import com.module.zjz.ZjzItemDetailActivity;
import com.module.zjz.ZjzSelectColorV2Activity;

/**
 * 转证件照处理线程
 * 压缩 → 上传 → 跳转选择背景色页面
 */
public final class ConvertThread extends Thread {

    public final ZjzItemDetailActivity activity;
    public final String sourcePath;

    public ConvertThread(ZjzItemDetailActivity activity, String sourcePath) {
        this.activity = activity;
        this.sourcePath = sourcePath;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // Files under 1 MB come back with their own path; larger ones are written to a new
            // timestamp-named file under the image data folder.
            String compressedPath = app.idphoto.FileUtils.compressImage(
                    sourcePath,
                    app.idphoto.FileUtils.getImageDataPath(app.idphoto.FileUtils.generateTimestampId()));

            LogFacade.debugObject("转证件照源文件 sourcePath:" + compressedPath);

            String uploadedPath = app.idphoto.IdPhotoUploader.uploadIdPhoto(
                    activity.itemBean.getWith(),
                    activity.itemBean.getHeight(),
                    compressedPath);

            // A null or empty upload result stops the run here, so the color activity is never
            // opened.
            if (TextUtils.isEmpty(uploadedPath)) {
                activity.hiddenLoading();
                ToastUtil.showResToastLong(R.string.load_error, activity);
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        activity.hiddenLoading();
                        // Stored before startActivity, since the intent carries only the item
                        // bean.
                        ZjzItemDetailActivity.cachedImagePath = uploadedPath;
                        Intent intent = new Intent(activity, ZjzSelectColorV2Activity.class);
                        intent.putExtra("itembean", activity.itemBean);
                        activity.startActivity(intent);
                    } catch (Throwable throwable) {
                        ToastUtil.showResToastLong(R.string.load_error, activity);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from compression or upload ends up here; the loader and toast are
            // posted to the UI thread because this code runs on the worker thread.
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.hiddenLoading();
                    ToastUtil.showResToastLong(R.string.load_error, activity);
                }
            });
        }
    }
}
