/*
 * Shows a two-column grid of PDF tools built from ToolJsonBean.getPdfV5List() and launches the
 * chosen tool once its permissions are granted. onCreate turns each category into a header row
 * holding only its title, followed by one row per tool, and hands the whole list to a
 * ToolV5Adapter. A PdfV5ItemClickListener handles clicks, and a ToolSpanSizeLookup sets the row
 * spans; both receive this activity. When EasyPermissions reports a grant, the needed permissions
 * are checked again for that request code, and a non-null selectedTool is passed on through
 * launchToolWithLogin. Denials are counted in PrefsHelper and shown as a toast.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ToolSpanSizeLookup;
import app.async.PdfV5ItemClickListener;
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
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ToolV5Adapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolJsonBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PdfV5Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreate and onResume, so it points at the most recently shown screen, and cleared in
     * onDestroy. onPermissionsGranted uses it for the permission re-check.
     */
    public static PdfV5Activity instance;
    /**
     * Set once in onCreate, where it is given the layout manager and adapter.
     */
    public RecyclerView toolRecycler;
    public ToolV5Adapter toolAdapter;
    /**
     * Must be set before a permission result arrives; otherwise a grant only re-checks and
     * launches nothing.
     */
    public ToolBean selectedTool; // 当前点击的工具

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.e);
        instance = this;
        reInit(PubBaseMainActivity.activity);

        // 绑定控件
        toolRecycler = findViewById(R.id.a5z);
        // Two spans per row; ToolSpanSizeLookup decides how many of them each position takes.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        // Built empty and filled later in one setNewInstance call.
        toolAdapter = new ToolV5Adapter(new ArrayList<>());
        layoutManager.setSpanSizeLookup(new ToolSpanSizeLookup(this));
        toolRecycler.setLayoutManager(layoutManager);
        toolRecycler.setAdapter(toolAdapter);
        toolAdapter.setOnItemClickListener(new PdfV5ItemClickListener(this));

        List<ToolJsonBean> jsonList = ToolJsonBean.getPdfV5List();
        // Keeps category order, for example one category with 4 tools yields 5 rows: the header,
        // then its 4 tools.
        List<ToolBean> fullList = new ArrayList<>();
        for (ToolJsonBean json : jsonList) {
            // A header sets only its title, so every other ToolBean field keeps the no-argument
            // constructor's default.
            ToolBean header = new ToolBean();
            header.title = json.typeName;
            fullList.add(header);

            for (ToolJsonBean.ToolItemBean item : json.toolList) {
                ToolBean toolBean = new ToolBean(item.title, item.id, item.iconRes, item.iconColor, item.iconRadius);
                fullList.add(toolBean);
            }
        }
        toolAdapter.setNewInstance(fullList);

        // Without the extra, the top bar keeps whatever visibility the layout gives it; with it,
        // the bar is shown and its back button calls onBackPressed.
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

    /**
     * Hands selectedTool to ToolNavigator.handleToolClick; on a login-required callback it opens
     * the login dialog, printing and ignoring any exception so the activity keeps running.
     */
    public final void launchToolWithLogin() {
        ToolNavigator.handleToolClick(selectedTool, this, new ToolNavigator.ToolActionCallback() {
            @Override
            public void onLoginRequired() {
                try {
                    showLoginDialog(PdfV5Activity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        LogFacade.debugObject("requestCode = " + requestCode);
        // Each denied permission is counted first, whether or not a toast follows.
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);
        // Returns after the first camera or storage entry in the list, so only one toast shows; a
        // list holding neither gives no message. The storage text gets the permission name
        // appended.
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
        // Codes 2 and 4 re-check storage and camera, while codes 3, 5, 8 and 13 re-check storage
        // alone; unlisted codes are ignored. The check uses the static instance, not necessarily
        // this object.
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
    public void onResume() {
        super.onResume();
        // Points the static reference back at this screen whenever it regains the front.
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Only clears the reference when it still refers to this screen, leaving a newer screen's
        // reference in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw results into the onPermissionsGranted and
        // onPermissionsDenied calls above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
