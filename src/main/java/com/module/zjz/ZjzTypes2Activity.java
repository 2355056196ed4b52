/*
 * Shows a tabbed screen of ID-photo types and returns the photo spec the user picks to the caller.
 * onCreate sets up the title bar, links the tab strip to the ViewPager, shows loading and starts
 * ZjzTypes2LoadThread with this activity. The tab titles list starts empty and is shared with the
 * tab adapter. Picking an item goes through finishWithItem, which needs camera and storage
 * permission before it sets RESULT_OK. Missing permissions are requested, and the EasyPermissions
 * callbacks either retry with the saved item or report the denial. Back always ends with
 * RESULT_CANCELED.
 */
package com.module.zjz;

import app.async.StringUtils;

import app.util.AppUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.SkinUtils;
import app.util.ToastUtil;

import app.ui.statusbar.StatusBarUtils;

import app.settings.AppSettings;

import app.idphoto.PermissionHelper;
import app.idphoto.TypesAdapter;
import app.idphoto.ZjzTypes2LoadThread;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.module.zjz.bean.ZjzItem2Bean;
import com.module.zjz.bean.ZjzType2Bean;
import com.cyvazo.tablib.view.flow.TabVpFlowLayout;
import com.cyvazo.tablib.view.flow.base.AbsFlowLayout;

import java.util.ArrayList;
import java.util.List;

import com.cyvazo.tablib.bean.TabConfig;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 证件照
 */
public class ZjzTypes2Activity extends ZjzBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public ViewPager viewPager;
    /**
     * Shared by reference with tabAdapter, so titles added here show up once the adapter is
     * notified.
     */
    public final ArrayList tabTitles = new ArrayList();
    public final ArrayList fragments = new ArrayList();
    /**
     * Null until loaded; the search button checks for that.
     */
    public ArrayList<ZjzType2Bean> typeBeans;
    /**
     * Kept so the permission-granted callback can retry finishing with the same item.
     */
    public ZjzItem2Bean selectedItem;
    public TypesAdapter tabAdapter;
    public View backButton;


    /**
     * 有相机和存储权限时返回所选证件照，否则先申请权限
     */
    public final void finishWithItem(ZjzItem2Bean item) {
        // Saved before the check so a later grant can reuse it; if only one of the two permissions
        // was granted, the retry finds the other missing and requests again.
        selectedItem = item;
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            PermissionHelper.requestCameraAndStorage(this);
        } else {
            Intent intent = new Intent();
            // The caller reads the chosen item under the key data.
            intent.putExtra("data", item);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes the result to onPermissionsGranted or
        // onPermissionsDenied below; without it neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void initBar() {
        super.initBar();
        // 设置状态栏背景色
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        // The navigation bar uses the same skin colour as the status bar.
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public final void onBackPressed() {
        // An explicit cancel lets the caller tell a back press from a RESULT_OK that carries data;
        // the back button also lands here through onClick.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_search) {
            Intent intent = new Intent(mActivity, ZjzSearchActivity.class);
            // Flattens the photos of every type into one list for search, in type order; if the
            // types have not loaded yet, an empty list is sent.
            ArrayList photos = new ArrayList();
            if (typeBeans != null) {
                for (ZjzType2Bean type2Bean : typeBeans) {
                    photos.addAll(type2Bean.photos);
                }
            }

            intent.putExtra("DATA", photos);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeColor = AppSettings.getSettingInstance(this).getThemeColor();
        AppUtils.applyTheme(this, themeColor);

        setContentView(R.layout.activity_zjz_type_layout);

        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setText(R.string.zjz_all_type);


        backButton = findViewById(R.id.btn_back);
        LinearLayout searchButton = (LinearLayout) findViewById(R.id.ll_search);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        viewPager = findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so switching to nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);

        AbsFlowLayout tabFlowLayout = (TabVpFlowLayout) findViewById(R.id.tabflow);
        // Binding the tab strip to the pager keeps tab taps and swipes in step; item_text is the
        // TextView inside each tab item that shows the title.
        TabConfig tabConfig = new TabConfig.Builder().setViewPager(viewPager).setTextId(R.id.item_text).build();

        tabAdapter = new TypesAdapter(this, R.layout.item_tab_v2, tabTitles);
        tabFlowLayout.setTabConfig(tabConfig);
        tabFlowLayout.setAdapter(tabAdapter);
        // Loading is shown before the load thread starts, so the screen is covered while the lists
        // are still empty.
        showLoading();

        new ZjzTypes2LoadThread(this).start();
    }


    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 4 retries; grants for any other code are ignored.
        if (requestCode == 4) {
            StringUtils.log("requestCode = ", requestCode);
            finishWithItem(selectedItem);
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        StringUtils.log("requestCode = ", requestCode);
        PrefsHelper mPrefsHelper = PrefsHelper.getInstance(mActivity);
        // Every denied permission is counted, even ones that get no message.
        mPrefsHelper.increasePermissionRefuseTimes(perms);
        if (perms.size() > 0) {
            // Shows at most one toast, for the first camera or storage permission in list order;
            // any other permission is skipped.
            for (String perm : perms) {
                if (Manifest.permission.CAMERA.equals(perm)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(R.string.camera_permission_denied));
                    return;
                } else if (Permissions.writeStoragePermission.equals(perm)) {
                    // The storage message has the permission name appended.
                    ToastUtil.showMessageIfNotEmpty(this, getString(R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    return;
                }
            }
        }
    }

    /**
     * The pages are the fragments list passed in, held by reference, so the page count follows
     * that list's size.
     */
    public final class ZjzTypes2FragmentAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments;

        public ZjzTypes2FragmentAdapter(FragmentManager fm, ArrayList fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }
    }

}
