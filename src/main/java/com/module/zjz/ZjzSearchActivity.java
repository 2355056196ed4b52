/*
 * Search screen with a results list, hot entries and search history. onCreate connects the input
 * to SearchTextWatcher and attaches ZjzSearchAdapter to the results list. It fills the hot list
 * from the bundled zjz_hot_search.json asset and the history list from
 * PhotoExportUtils.loadSearchHistory, both shown as wrapping flex rows. The cancel button clears
 * the query first; pressed again with an empty field, it leaves the screen.
 */
package com.module.zjz;

import app.util.FileUtils;

import app.idphoto.SearchTextWatcher;
import app.idphoto.PhotoExportUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.module.zjz.bean.ZjzDataBean;
import com.module.zjz.bean.ZjzItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索功能
 */
public class ZjzSearchActivity extends ZjzBaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public RecyclerView historyRecycler;
    public RecyclerView hotRecycler;
    public RecyclerView searchRecycler;
    public NestedScrollView scrollView;
    public ZjzHotHistoryAdapter historyAdapter;
    public ZjzSearchAdapter searchAdapter;
    public EditText searchInput;
    public TextView cancelButton;
    public ArrayList<ZjzItemBean> dataList;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjz_search);
        historyRecycler = findViewById(R.id.rec_history);
        hotRecycler = findViewById(R.id.rec_hot);
        searchRecycler = findViewById(R.id.rec_search);
        scrollView = findViewById(R.id.ns);
        searchInput = findViewById(R.id.et_search);
        cancelButton = findViewById(R.id.tv_cancel);
        // Items passed in by the caller under the DATA extra; null when the extra is absent.
        dataList = (ArrayList) getIntent().getSerializableExtra("DATA");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel with text in the field clears the query; with an empty field it acts as
                // back.
                if (TextUtils.isEmpty(searchInput.getText())) {
                    onBackPressed();
                    return;
                }
                searchInput.getText().clear();
            }
        });
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchAdapter = new ZjzSearchAdapter(mActivity);
        searchRecycler.setAdapter(searchAdapter);
        String json = FileUtils.readAssetText(this, "zjz_hot_search.json");
        Gson gson = new Gson();
        // The parsed bean's data list becomes the hot entries directly; no notify call is needed
        // because the adapter is attached to its list only afterwards.
        ZjzDataBean bean = gson.fromJson(json, ZjzDataBean.class);
        ZjzHotHistoryAdapter hotAdapter = new ZjzHotHistoryAdapter(this);
        hotAdapter.items = bean.data;
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // Flex direction 0 is FlexDirection.ROW: entries run left to right and wrap onto new
        // lines, the layout manager's default wrap mode.
        layoutManager.setFlexDirection(0);
        hotRecycler.setLayoutManager(layoutManager);
        hotRecycler.setAdapter(hotAdapter);

        historyAdapter = new ZjzHotHistoryAdapter(this);
        FlexboxLayoutManager historyLayoutManager = new FlexboxLayoutManager(this);
        historyLayoutManager.setFlexDirection(0);
        historyRecycler.setLayoutManager(historyLayoutManager);
        historyRecycler.setAdapter(historyAdapter);
        // History is loaded after its adapter is attached, so notifyDataSetChanged is needed to
        // show it; a null result leaves the history list empty.
        List history = PhotoExportUtils.loadSearchHistory(mActivity);
        if (history != null) {
            historyAdapter.items = history;
            historyAdapter.notifyDataSetChanged();
        }
    }
}
