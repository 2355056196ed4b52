/*
 * Shows one ID-photo spec passed in the "itembean" extra and starts processing a picture the user
 * picks for it. onCreate fills the labels and background swatches from that bean. albumClick and
 * cameraClick each check permissions, then get an image path from the album picker or from a
 * camera activity. Each of those routes, and a successful crop result too, ends by calling
 * showLoading and starting a ConvertThread on the path. A missing permission is requested through
 * PermissionHelper; the answer comes back through EasyPermissions, which calls
 * onPermissionsGranted to retry the click or onPermissionsDenied to warn the user.
 */
package com.module.zjz;

import app.async.StringUtils;

import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import image.loader.GlideImageLoader;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.setting.Setting;

import com.huantansheng.easyphotos.callback.SelectCallback;

import app.log.LogFacade;

import app.idphoto.PermissionHelper;
import app.idphoto.ConvertThread;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.module.zjz.bean.ZjzItemBean;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 证件说明页
 */
public class ZjzItemDetailActivity extends ZjzBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public  TextView tvInfoOther;
    public  TextView tvTitle;
    public  TextView tvPrint;
    public  TextView tvPx;
    public  TextView tvDp;
    public  TextView tvInfoSize;
    public  TextView tvInfoFormat;
    /**
     * Set once in onCreate from the intent; when it is null the activity finishes before any view
     * field is bound, so the other view fields stay null.
     */
    public  ZjzItemBean itemBean;
    /**
     * 红底
     */
    public  View     viewColorRed;
    /**
     * 白底
     */
    public  View     viewColorWhite;
    /**
     * 蓝底
     */
    public  View     viewColorBlue;
    /**
     * These three swatches show for colour codes 4 (B), 5 (A) and 6 (C) in p_colors, and like the
     * named swatches they start hidden in onCreate.
     */
    public  View     viewColorB;
    public  View     viewColorA;
    public  View     viewColorC;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjz_item_detail_v2);

        // A missing extra gives null, which takes the finish branch below.
        itemBean = (ZjzItemBean) getIntent().getSerializableExtra("itembean");

        if (itemBean != null){
            findViewById(R.id.btn_back).setOnClickListener(this);
            tvPx = (TextView) findViewById(R.id.tv_px);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvPrint =  (TextView) findViewById(R.id.tv_print);
            tvDp =  (TextView) findViewById(R.id.tv_dp);
            tvInfoSize =  (TextView) findViewById(R.id.tv_info_size);
            tvInfoFormat =  (TextView) findViewById(R.id.tv_info_format);
            tvInfoOther =  (TextView) findViewById(R.id.tv_info_other);


            viewColorRed = findViewById(R.id.view_color_red);
            viewColorWhite = findViewById(R.id.view_color_white);
            viewColorBlue = findViewById(R.id.view_color_blue);
            viewColorA = findViewById(R.id.view_color_a);
            viewColorB = findViewById(R.id.view_color_b);
            viewColorC = findViewById(R.id.view_color_c);

            // All six swatches are hidden first, so only the codes found in p_colors become
            // visible.
            viewColorRed.setVisibility(View.GONE);
            viewColorWhite.setVisibility(View.GONE);
            viewColorBlue.setVisibility(View.GONE);
            viewColorA.setVisibility(View.GONE);
            viewColorB.setVisibility(View.GONE);
            viewColorC.setVisibility(View.GONE);



            tvPx.setText(itemBean.p_pix);
            tvPrint.setText(itemBean.p_print+"mm");
            tvDp.setText(itemBean.p_resolution+"DPI");
            // A positive p_size_max is shown as the bare number, e.g. 5 becomes "5"; zero or a
            // negative value shows "<2M".
            tvInfoSize.setText(itemBean.p_size_max > 0 ? StringUtils.concat(new StringBuilder(), itemBean.p_size_max, "") : "<2M" );
            tvInfoFormat.setText(itemBean.p_format);
            tvInfoOther.setText(itemBean.p_info);
            tvTitle.setText(itemBean.p_name);

            // Matching is by substring, so "1,2" shows white and blue, and so would "12".
            if (itemBean.p_colors.contains("1")){
                viewColorWhite.setVisibility(View.VISIBLE);
            }
            if (itemBean.p_colors.contains("2")){
                viewColorBlue.setVisibility(View.VISIBLE);
            }
            if (itemBean.p_colors.contains("3")){
                viewColorRed.setVisibility(View.VISIBLE);
            }
            if (itemBean.p_colors.contains("4")){
                viewColorB.setVisibility(View.VISIBLE);
            }
            if (itemBean.p_colors.contains("5")){
                viewColorA.setVisibility(View.VISIBLE);
            }
            if (itemBean.p_colors.contains("6")){
                viewColorC.setVisibility(View.VISIBLE);
            }


        }else {
            // finish only marks the activity to close, so the toast after it still shows, with
            // this activity as its context.
            finish();
            ToastUtil.showResToastLong(R.string.load_error, this);
        }

    }


    /**
     * 拍照
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Registered as a field initializer so that registration happens before the activity
        // starts, as the result API requires; the callback acts on any result that carries a
        // non-empty image_path extra and does not look at the result code.
        Intent data = result.getData();
        if (data != null) {
            String imagePath = data.getStringExtra("image_path");

            if (!TextUtils.isEmpty(imagePath)) {
                showLoading();
                ConvertThread convertThread = new ConvertThread(this, imagePath);
                convertThread.start();
            }
        }
    });


    public void albumClick(View view) {
        // Only the storage permission is needed here; when a grant arrives later with request code
        // 5, onPermissionsGranted calls albumClick again.
        if (EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
            AlbumBuilder albumBuilder = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
            // Setting.isShowCamera is static, so turning off the picker's camera entry here also
            // holds for any album opened later in the process.
            Setting.isShowCamera = false;
            albumBuilder.start(new SelectCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(ArrayList photos, int requestCode, boolean selectedOriginal) {
                    // Only the first selected photo is used; a null or empty list does nothing,
                    // and so does onCancel.
                    if (photos != null && photos.size() > 0) {
                        Photo photo = (Photo) photos.get(0);

                        LogFacade.debugObject(photo);
                        showLoading();

                        String imagePath = photo.path;
                        ConvertThread convertThread = new ConvertThread(ZjzItemDetailActivity.this, imagePath);
                        convertThread.start();
                    }
                }
            });
        } else {
            PermissionHelper.requestStorageFilePermission(this);
        }
    }


    public void cameraClick(View view) {
        // Both camera and storage permissions are needed; with request code 4,
        // onPermissionsGranted calls cameraClick again.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            try {
                // These settings travel as a JSON string in the camera_format extra of an implicit
                // intent whose action is the package name plus a fixed suffix.
                JSONObject entity = new JSONObject();
                entity.put("id", 0);
                entity.put("type", 2);
                entity.put("more", 0);
                entity.put("title", getString(R.string.zjz_name));
                entity.put("app_type", 3001);

                Intent cameraIntent = new Intent();
                cameraIntent.setAction(getPackageName() + ".com.obmeren.camera");
                cameraIntent.putExtra("camera_format", entity.toString());
                LogFacade.debugObject("camera format(json):" + entity.toString());
                // Launching with no matching activity would throw ActivityNotFoundException, so
                // when nothing resolves the failure is only logged and nothing opens.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    LogFacade.error("match success");
                    cameraLauncher.launch(cameraIntent);
                } else {
                    LogFacade.error("match failure");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            PermissionHelper.requestCameraAndStorage(this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful UCrop result is handled here; the file path of its output Uri goes to
        // a ConvertThread, as on the other routes.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            String imgPath = resultUri.getPath();

            showLoading();
            ConvertThread convertThread = new ConvertThread(this, imgPath);
            convertThread.start();
            LogFacade.debugObject("result:" + resultUri + " w:" + UCrop.getOutputImageWidth(data) + "h:" +
                    UCrop.getOutputImageHeight(data));

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is handled whatever the request code: it is logged and shown as the
            // load_error toast.
            Throwable cropError = UCrop.getError(data);
            LogFacade.error("crop error:" + cropError);
            ToastUtil.showResToastLong(R.string.load_error, this);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back){
            finish();
        }
    }

    /**
     * Static, so it is shared by every instance; ZjzNineFragment reads it and decodes it as Base64
     * before falling back to its own file path.
     */
    public static String cachedImagePath;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what makes onPermissionsGranted and
        // onPermissionsDenied below get called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Permissions are checked again because this callback can report a partial grant;
        // cameraClick and albumClick are passed a null view, which neither of them reads.
        if (requestCode == 4) {
            if (EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission, Manifest.permission.CAMERA)) {
                cameraClick(null);
            }
        } else if (requestCode == 5) {
            if (EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
                albumClick(null);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogFacade.debugObject("requestCode = " + requestCode);
        // Every denied permission has its refusal count raised before any message is chosen.
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);
        String permission;
        if (perms.size() > 0) {
            // At most one toast shows: the first camera or storage entry in list order wins and
            // returns, while other permissions or an empty list show nothing.
            for (String perm : perms) {
                permission = perm;
                if (Manifest.permission.CAMERA.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(R.string.camera_permission_denied));
                    return;
                }

                if (Permissions.writeStoragePermission.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    return;
                }
            }

        }
    }




}
