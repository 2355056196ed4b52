/*
 * Opens the photo album picker as soon as the activity starts. When the user picks one or more
 * photos, it hands them to a PhotoImportThread together with a progress dialog. The picker's
 * filter index and crop flag are also written into MainActivity's shared params under
 * "select_filter" and "is_crop". Cancelling closes the activity, while a null or empty result
 * leaves it open.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import com.huantansheng.easyphotos.setting.Setting;
import app.async.PhotoImportThread;
import image.loader.GlideImageLoader;
import app.log.LogFacade;
import com.huantansheng.easyphotos.callback.SelectCallback;

import android.app.Activity;
import android.os.Bundle;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;

import java.util.ArrayList;

public class ImageSelectInterfaceActivity extends BaseActivity {

    public static final int REQUEST_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false when the starting intent has no such extra, and is passed straight to
        // the album builder.
        boolean isScreenShot = getIntent().getBooleanExtra("isScreenShot", false);

        AlbumBuilder builder = AlbumBuilder.createAlbum(ImageSelectInterfaceActivity.this, isScreenShot, GlideImageLoader.getInstance());
        // Set before builder.start, so the album opens with no camera entry and no GIFs and allows
        // at most 300 selections.
        Setting.isShowCamera = false;//是否启用再拍一张
        Setting.showGif = false;
        Setting.count = 300;//多选最大支持几张
        builder.start(new SelectCallback() {
            //取消选择
            @Override
            public final void onCancel() {
                LogFacade.debugObject("cancel --");
                finish();//界面消失
            }

            //选择结果
            @Override
            public final void onResult(ArrayList data, int index, boolean beta) {
                LogFacade.debugObject("onresult --");

                if (null != data && data.size() > 0) {
                    //导入图片
                    Activity mActivity = ImageSelectInterfaceActivity.this.mActivity;
                    LogFacade.debugObject("ImageSelectInterfaceActivity selectFilter: " + index);
                    MainActivity.getParams(mActivity).put("select_filter", index);
                    MainActivity.getParams(mActivity).put("is_crop", beta);

                    ProgressDialogHelper progressDialog = new ProgressDialogHelper();
                    progressDialog.show2(ImageSelectInterfaceActivity.this);
                    new PhotoImportThread(ImageSelectInterfaceActivity.this, data, progressDialog, index, mActivity, beta).start();
                }
            }
        });
    }
}
