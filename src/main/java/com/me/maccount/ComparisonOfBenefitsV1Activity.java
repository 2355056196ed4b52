/*
 * Screen that lists VIP benefit entries. On creation it shows a loading view and requests the pay
 * info config, then fills the adapter with the vip_desc list from the parsed SettingsBean. When
 * the response is empty or fails to parse, it reads a bundled asset config instead, chosen by
 * VipConfig.isImageToTextApp().
 */
package com.me.maccount;

import app.util.HttpUtils;
import app.util.FileUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.log.LogFacade;

import app.base2.VipConfig;

public class ComparisonOfBenefitsV1Activity extends PayBaseActivity implements View.OnClickListener {

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ComparisonOfBenefitsV1Activity.class));
    }

    private RecyclerView rec_detail;
    private VipDetailAdapter vipDetailAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comparison_of_benefits);
        findViewById(R.id.btn_back).setOnClickListener(this);
        rec_detail = findViewById(R.id.rec_detail);
        // Starts with an empty list, which getSettingsData replaces once the request returns.
        vipDetailAdapter = new VipDetailAdapter(new ArrayList<>());
        rec_detail.setNestedScrollingEnabled(false);
        rec_detail.setAdapter(vipDetailAdapter);
        // Called after the adapter is attached, because the response callback writes into
        // vipDetailAdapter.
        getSettingsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getSettingsData() {
        showLoading();
        HttpUtils.get(VipConfig.payInfoUrl, new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String result, Throwable e) {
                // The loading view and the adapter are updated inside runOnUiThread, whatever
                // thread HttpUtils calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenLoading();
                        String json = result;
                        // The first parse only checks whether the response fits SettingsBean. Its
                        // result is dropped, and the chosen text is parsed again below.
                        boolean flag = true;
                        try {
                            Gson gson = new Gson();
                            gson.fromJson(json, SettingsBean.class);
                        } catch (Throwable err) {
                            LogFacade.error(err.getMessage());
                            flag = false;
                        }
                        // 网络数据为空或无法解析时使用本地缓存配置
                        if (TextUtils.isEmpty(json) || !flag) {
                            if (VipConfig.isImageToTextApp()) {
                                json = FileUtils.readAssetText(ComparisonOfBenefitsV1Activity.this, "text_cache/configv2");
                            } else {
                                json = FileUtils.readAssetText(ComparisonOfBenefitsV1Activity.this, "text_cache/config");
                            }
                        }
                        Gson gson = new Gson();
                        SettingsBean bean = gson.fromJson(json, SettingsBean.class);
                        // vip_desc from either the network or the asset becomes the adapter's new
                        // data.
                        vipDetailAdapter.setNewInstance(bean.vip_desc);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        }
    }
}
