/*
 * Shows a four-column grid of PDF tools and starts the chosen tool once the permissions it needs
 * are granted. onCreate flattens ToolJsonBean.getPdfList() into one list, with a title-only header
 * row for each category followed by that category's tools. Clicks go to a PdfToolClickListener,
 * and row widths come from a PdfSpanSizeLookup; both are built with this activity. selectedTool
 * holds the tool to launch. When a permission request succeeds, onPermissionsGranted re-checks the
 * permissions that request code needs and, if a tool is selected, calls launchToolWithLogin.
 * Denied permissions are counted in PrefsHelper and reported with a toast.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.PdfSpanSizeLookup;
import app.async.PdfToolClickListener;
import app.async.StringUtils;

import app.log.LogFacade;

import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ToastUtil;
import app.util.ToolNavigator;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ToolAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolJsonBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PdfV2Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreate and onResume, so it points at the most recently shown screen, and cleared in
     * onDestroy. onPermissionsGranted uses it for the permission re-check.
     */
    public static PdfV2Activity instance;
    /**
     * Gets the shared tool list once the adapter is attached in onCreate.
     */
    public RecyclerView toolRecycler;
    public ToolAdapter toolAdapter;
    /**
     * Read by onPermissionsGranted and launchToolWithLogin; while it is null, a granted permission
     * launches nothing.
     */
    public ToolBean selectedTool; // 当前点击的工具

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.d);
        instance = this;
        reInit(PubBaseMainActivity.activity);

        // 绑定控件
        toolRecycler = findViewById(R.id.a5z);
        // Each row has four spans, and PdfSpanSizeLookup decides how many of them each adapter
        // position takes.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        // Starts empty; the real rows arrive in one step through setNewInstance after the list is
        // built.
        toolAdapter = new ToolAdapter(new ArrayList<>());
        layoutManager.setSpanSizeLookup(new PdfSpanSizeLookup(this));

        // 初始化RecyclerView
        toolRecycler.setLayoutManager(layoutManager);
        toolRecycler.setAdapter(toolAdapter);
        toolAdapter.setOnItemClickListener(new PdfToolClickListener(this));

        // 加载JSON数据
        List<ToolJsonBean> jsonList = ToolJsonBean.getPdfList();
        // Flattens the categories in order, so two categories with 3 and 2 tools give 7 rows:
        // header, 3 tools, header, 2 tools.
        List<ToolBean> fullList = new ArrayList<>();
        for (ToolJsonBean json : jsonList) {
            // A header is a ToolBean from the no-argument constructor with only the category title
            // set; every other field keeps its default.
            ToolBean header = new ToolBean();
            header.title = json.typeName;
            fullList.add(header);

            for (ToolJsonBean.ToolItemBean item : json.toolList) {
                ToolBean toolBean = new ToolBean(item.title, item.id, item.iconRes, item.iconColor, item.iconRadius);
                fullList.add(toolBean);
            }
        }

        toolAdapter.setNewInstance(fullList);


        // The extra defaults to false, so the top bar keeps its layout visibility unless the
        // caller asks for it; when shown, its back button runs onBackPressed.
        boolean showBack = getIntent().getBooleanExtra("showBack", false);
        if (showBack) {
            findViewById(com.me.maccount.R.id.top_layout).setVisibility(View.VISIBLE);
            findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reclaims the static reference when this screen returns to the front after another
        // instance took it.
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Clears the reference only if it still points here, so destroying an older screen does
        // not wipe a newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Passes selectedTool and this activity to ToolNavigator; if it reports that login is
     * required, the login dialog is shown, and any exception is printed and swallowed so the
     * screen stays open.
     */
    public final void launchToolWithLogin() {
        ToolNavigator.handleToolClick(selectedTool, this, new ToolNavigator.ToolActionCallback() {
            @Override
            public void onLoginRequired() {
                try {
                    showLoginDialog(PdfV2Activity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }





    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        LogFacade.debugObject("requestCode = " + requestCode);
        // Refusals are recorded for every denied permission before any message is chosen.
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);
        // Stops at the first camera or storage permission in list order, so at most one toast
        // appears; with [storage, camera] only the storage message shows, and it has the
        // permission name appended.
        if (perms.size() > 0) {
            for (String perm : perms) {
                if (Manifest.permission.CAMERA.equals(perm)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(com.me.maccount.R.string.camera_permission_denied));
                    return;
                }
                if (Permissions.writeStoragePermission.equals(perm)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(com.me.maccount.R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    return;
                }
            }
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // Codes 2 and 4 need storage and camera, while codes 3, 5, 8 and 13 need storage only; any
        // other code does nothing. The check runs against the static instance, which is the most
        // recently shown screen.
        if (requestCode == 2) {
            StringUtils.concat("requestCode = ", requestCode);
            String[] permissions = new String[]{Permissions.writeStoragePermission, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(instance, permissions)) {
                if (selectedTool != null) {
                    launchToolWithLogin();
                }
            }
        } else if (requestCode == 3) {
            StringUtils.concat("requestCode = ", requestCode);
            String[] permissions = new String[]{Permissions.writeStoragePermission};
            if (EasyPermissions.hasPermissions(instance, permissions)) {
                if (selectedTool != null) {
                    launchToolWithLogin();
                }
            }
        } else if (requestCode == 13) {
            StringUtils.concat("requestCode = ", requestCode);
            String[] permissions = new String[]{Permissions.writeStoragePermission};
            if (EasyPermissions.hasPermissions(instance, permissions)) {
                if (selectedTool != null) {
                    launchToolWithLogin();
                }
            }
        } else if (requestCode == 4) {
            StringUtils.concat("requestCode = ", requestCode);
            String[] permissions = new String[]{Permissions.writeStoragePermission, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(instance, permissions)) {
                if (selectedTool != null) {
                    launchToolWithLogin();
                }
            }
        } else if (requestCode == 5) {
            StringUtils.concat("requestCode = ", requestCode);
            String[] permissions = new String[]{Permissions.writeStoragePermission};
            if (EasyPermissions.hasPermissions(instance, permissions)) {
                if (selectedTool != null) {
                    launchToolWithLogin();
                }
            }
        } else if (requestCode == 8) {
            String[] permissions = new String[]{Permissions.writeStoragePermission};
            if (EasyPermissions.hasPermissions(instance, permissions)) {
                if (selectedTool != null) {
                    launchToolWithLogin();
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions sort the results and call back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
