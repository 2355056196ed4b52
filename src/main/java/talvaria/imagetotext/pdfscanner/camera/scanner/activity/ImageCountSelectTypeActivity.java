/*
 * Lists counting types in a RecyclerView and opens the counting camera. onCreate installs an empty
 * adapter, then CountTypeLoadThread loads the types and hands them to CountTypeHandler, while
 * ImageCountItemClickListener handles taps on items. openCamera needs camera and storage
 * permission: if either is missing, it requests both with code 2 and returns, and the
 * EasyPermissions callbacks either reopen the camera or show a denial message.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.CountTypeHandler;
import app.async.CountTypeLoadThread;
import app.async.ImageCountItemClickListener;
import app.async.StringUtils;

import app.util.ToastUtil;
import app.util.AppUtils;

import app.log.LogFacade;

import app.events.PermissionGrantedEvent;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ImageCountTypeAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageCountTypeBean;

import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageCountSelectTypeActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public List<ImageCountTypeBean> typeList;
    public RecyclerView typeRecycler;
    public ImageCountTypeAdapter typeAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.ag);
        // 返回按钮
        findViewById(R.id.btn_back).setOnClickListener(this);
        typeRecycler = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6x);
        // Starts empty so the list can be shown at once; the loaded types arrive later through the
        // handler.
        typeAdapter = new ImageCountTypeAdapter(new ArrayList<>());
        typeRecycler.setAdapter(typeAdapter);
        CountTypeHandler countTypeHandler = new CountTypeHandler(this);
        CountTypeLoadThread loadThread = new CountTypeLoadThread(this, countTypeHandler);
        loadThread.start();
        typeAdapter.setOnItemClickListener(new ImageCountItemClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    // always opens the counting camera (type 2, app type 270)
    public final void openCamera(int cameraType, int appType) {
        LogFacade.debugObject("cameraType: 2");
        String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, permission)) {
            // Returning here means the camera is opened only from onPermissionsGranted once
            // request code 2 succeeds.
            PermissionUtils.requestCameraAndStorageWithCode(this, 2);
            return;
        }
        try {
            // The format is put into the shared params map before CameraActivity is started, so
            // the map already holds it when that activity is created.
            JSONObject format = new JSONObject();
            format.put("id", 0);
            format.put("type", 2);
            format.put("more", 0);
            format.put("title", "数数");
            format.put("app_type", 270);
            MainActivity.getParams(this).put("camera_format", format);
            LogFacade.debugObject("format:" + format);
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // Posted for every granted request, whatever the request code.
        AppUtils.post(new PermissionGrantedEvent());
        if (requestCode == 2) {
            StringUtils.concat("requestCode = ", requestCode);
            // Both permissions are checked again because EasyPermissions reports only the
            // permissions granted in this result, which may be a subset.
            if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                openCamera(2, 270);
            }
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        StringUtils.concat("requestCode = ", requestCode);
        // Scans the denied permissions in order and shows one toast for the first camera or
        // storage permission it meets: [WRITE_EXTERNAL_STORAGE, CAMERA] gives only the storage
        // message, and a list with neither gives no toast.
        if (perms != null && perms.size() > 0) {
            Iterator<String> iterator = perms.iterator();
            String permission;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                permission = iterator.next();
                if (Manifest.permission.CAMERA.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this, "相机权限被拒绝，应用将无法拍照");
                    return;
                }
            } while (!Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission));

            ToastUtil.showMessageIfNotEmpty(this, "存储权限被拒绝");
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
