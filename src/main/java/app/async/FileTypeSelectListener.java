/*
 * Routes a choice from the file-type dialog by view id. One id opens the camera, one opens the
 * photo album picker after a storage permission check, and two launch the mini program, with an
 * empty or "pdf" argument.
 */
package app.async;

import com.huantansheng.easyphotos.EasyPhotos;

import com.huantansheng.easyphotos.setting.Setting;

import app.util.Permissions;

import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogSelectFileType;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;

import image.loader.GlideImageLoader;

import pub.devrel.easypermissions.EasyPermissions;

public final class FileTypeSelectListener implements DialogSelectFileType.FileTypeListener {
    public final DocListMoreActivity activity;

    public FileTypeSelectListener(DocListMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int type) {
        DocListMoreActivity a = activity;
        if (type == R.id.ey) {
            a.openCamera(2, 0);
        } else if (type == R.id.e9) {
            // Without write-storage permission, a camera-and-storage request with code 10 is made
            // and the method returns without opening the album.
            if (!EasyPermissions.hasPermissions(a, Permissions.writeStoragePermission)) {
                PermissionUtils.requestCameraAndStorageWithCode(a.mActivity, 10);
                return;
            }
            AlbumBuilder builder = EasyPhotos.createAlbum(a, false, GlideImageLoader.getInstance());
            // Setting fields are static, so these values apply to the picker started next: no
            // camera entry and up to 300 images, with results going to DocPickCallback.
            Setting.isShowCamera = false;
            Setting.count = 300;
            builder.start(new DocPickCallback(a));
        } else if (type == R.id.l4) {
            miniprogram.MiniProgramLauncher.launch(a, "");
        } else if (type == R.id.l2) {
            miniprogram.MiniProgramLauncher.launch(a, "pdf");
        }
    }
}
