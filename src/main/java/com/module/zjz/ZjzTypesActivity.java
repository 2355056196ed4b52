/*
 * Shows the ID-photo types as tabs, each page a ZjzTypeFragment for one type, and opens search
 * over all their photos. onCreate sets up the title, tab strip and ViewPager and shows loading. It
 * then either reads the type list from a bundled asset, when VipConfig.isPdfScannerApp() is true,
 * or starts ZjzTypesLoadThread. setupFragments turns typeBeans into matching tabTitles and
 * fragments entries and attaches the pager adapter, so typeBeans must be set first.
 */
package com.module.zjz;

import app.util.Base64Codec;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.SkinUtils;

import app.ui.statusbar.StatusBarUtils;

import app.base2.VipConfig;
import app.settings.AppSettings;


import app.idphoto.ZjzTypeNameAdapter;
import app.idphoto.ZjzTypesReloadTask;
import app.idphoto.ZjzTypesLoadThread;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.module.zjz.bean.ZjzResultBean;
import com.module.zjz.bean.ZjzTypeBean;
import com.cyvazo.tablib.view.flow.TabVpFlowLayout;
import com.cyvazo.tablib.view.flow.base.AbsFlowLayout;

import java.util.ArrayList;
import java.util.List;

import com.cyvazo.tablib.bean.TabConfig;

public class ZjzTypesActivity extends ZjzBaseActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public final ArrayList tabTitles = new ArrayList();
    public final ArrayList fragments = new ArrayList();
    public ArrayList<ZjzTypeBean> typeBeans;
    public ZjzTypeNameAdapter tabAdapter;
    public View backButton;

    /**
     * Static, so it can be called from outside with the activity once typeBeans holds the list; a
     * null typeBeans throws. Each call appends, so a second call would double every tab and page.
     * Title i and fragment i come from the same bean, which keeps tab i on page i.
     */
    public static void setupFragments(ZjzTypesActivity activity) {
        for (ZjzTypeBean bean : activity.typeBeans) {
            activity.tabTitles.add(bean.type_name);
            Bundle bundle = new Bundle();
            // Each page gets its own type bean under the key bean.
            bundle.putSerializable("bean", bean);
            Fragment fragment = new ZjzTypeFragment();
            fragment.setArguments(bundle);
            activity.fragments.add(fragment);
        }
        ZjzTypesFragmentAdapter adapter = activity.new ZjzTypesFragmentAdapter(activity.getSupportFragmentManager(), activity.fragments);
        activity.viewPager.setAdapter(adapter);
        // The tab adapter already holds tabTitles, so it only needs a refresh after the titles are
        // added.
        activity.tabAdapter.notifyDataChanged();
    }

    @Override
    public final void initBar() {
        super.initBar();
        // 设置状态栏背景色
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // Closes without setting a result.
            finish();
        } else if (v.getId() == R.id.ll_search) {
            Intent intent = new Intent(mActivity, ZjzSearchActivity.class);
            // Merged photo list of all loaded types; it stays empty while typeBeans is still null.
            ArrayList photos = new ArrayList();
            if (typeBeans != null) {
                for (ZjzTypeBean type2Bean : typeBeans) {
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
        // Up to three pages on each side of the current one stay alive.
        viewPager.setOffscreenPageLimit(3);

        AbsFlowLayout tabFlowLayout = (TabVpFlowLayout) findViewById(R.id.tabflow);
        TabConfig tabConfig = new TabConfig.Builder().setViewPager(viewPager).setTextId(R.id.item_text).build();

        tabAdapter = new ZjzTypeNameAdapter(this, R.layout.item_tab_v2, tabTitles);
        tabFlowLayout.setTabConfig(tabConfig);
        tabFlowLayout.setAdapter(tabAdapter);
        showLoading();

        if (VipConfig.isPdfScannerApp()) {
            // 读取本地缓存的类型数据，去掉干扰字符后解码
            String dataString = FileUtils.readAssetText(this, "text_cache/zjztypes_en");
            if (!TextUtils.isEmpty(dataString)) {
                // Three fixed substrings are stripped before Base64 decoding; an empty or missing
                // asset skips decoding, and the next check then stops the flow.
                dataString = dataString.replaceAll("WF4IS", "").replaceAll("NDYD", "").replaceAll("I6ICLl88", "");
                byte[] datas = Base64Codec.decode(dataString);
                // The bytes become text with the platform default charset.
                dataString = new String(datas);
            }
            if (!TextUtils.isEmpty(dataString)) {
                // The JSON must match ZjzResultBean, whose data field holds the type list.
                ZjzResultBean bean = new Gson().fromJson(dataString, ZjzResultBean.class);
                if (bean != null) {
                    ArrayList<ZjzTypeBean> typeList = bean.data;
                    // A null or empty list leaves typeBeans unset, and nothing here replaces the
                    // loading state.
                    if (typeList != null && typeList.size() > 0) {
                        this.typeBeans = bean.data;
                        // onCreate already runs on the UI thread, so the task runs right away
                        // instead of being queued.
                        runOnUiThread(new ZjzTypesReloadTask(this));
                    }
                }
            }
        } else {
            // Other builds load the types on a separate thread that is given this activity.
            new ZjzTypesLoadThread(this).start();
        }
    }

    /**
     * Page adapter over the fragments list passed in, held by reference; getItem returns the same
     * stored instance each time instead of building a new one.
     */
    public final class ZjzTypesFragmentAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments;

        public ZjzTypesFragmentAdapter(FragmentManager fm, ArrayList fragments) {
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
