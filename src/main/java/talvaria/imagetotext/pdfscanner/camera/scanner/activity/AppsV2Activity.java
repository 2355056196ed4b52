/*
 * Shows the tool list in a three-column grid built from the bundled asset text_cache/applist. The
 * JSON is parsed into categories and flattened into one list in which each category title row is
 * followed by its tools. refreshRecentTools hands a copy of that list to the adapter after loading
 * and again on every resume. When a PermissionGrantedEvent arrives, selectedTool, if set, is
 * passed again to ToolNavigator.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.AppsV2ItemClickListener;
import app.async.AppsV2LoginCallback;
import app.async.AppsV2SpanSizeLookup;
import app.events.PermissionGrantedEvent;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.RecentTools;
import app.util.ToolNavigator;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ToolAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolJsonBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.google.gson.Gson;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppsV2Activity extends BaseActivity {
    public RecyclerView recyclerView;
    public ToolAdapter adapter;

    /**
     * Flattened rows in display order: a category row carries only a title, and tool rows are
     * built from the item fields. The list is copied before it reaches the adapter.
     */
    public final java.util.ArrayList<ToolBean> tools = new java.util.ArrayList<>();

    public ToolBean selectedTool;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Paired with unregisterEvents in onDestroy.
        AppUtils.register(this);
        setContentView(R.layout.d);
        reInit(PubBaseMainActivity.activity);
        recyclerView = findViewById(R.id.a5z);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        List<ToolBean> initialList = new java.util.ArrayList<>();
        adapter = new ToolAdapter(initialList);
        layoutManager.setSpanSizeLookup(new AppsV2SpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 设置点击事件
        adapter.setOnItemClickListener(new AppsV2ItemClickListener(this));
        String json = FileUtils.readAssetText(this, "text_cache/applist");
        // An empty asset leaves tools empty, and refreshRecentTools then keeps the adapter on its
        // initial empty list.
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            java.util.List<ToolJsonBean> toolsList = gson.fromJson(json, new ToolJsonBeanListToken().getType());
            tools.clear();
            //分类
            for(ToolJsonBean item : toolsList){
                ToolBean tool = new ToolBean();
                tool.title = item.typeName;
                tools.add(tool);
                //数据
                for(ToolJsonBean.ToolItemBean i : item.toolList){
                    ToolBean t = new ToolBean(i.title, i.id, i.iconRes, i.iconColor, i.iconRadius);
                    tools.add(t);
                }
            }
            refreshRecentTools();

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEvents(this);
    }

    /**
     * Runs on the main thread; when selectedTool is null the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermission(PermissionGrantedEvent event) {
        if(selectedTool!=null){
            ToolNavigator.handleToolClick(selectedTool, PubBaseMainActivity.activity, new AppsV2LoginCallback(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshRecentTools();
    }

    /**
     * 刷新最近使用的工具
     */
    public final void refreshRecentTools() {
        // Builds a fresh list from tools and passes it to setNewInstance, so the adapter never
        // holds the tools field itself. It returns early when tools is empty, leaving the adapter
        // unchanged.
        List<ToolBean> newList = new java.util.ArrayList<>();
        List<ToolBean> recentTools = RecentTools.loadRecentTools(this);
        if (recentTools != null) {
            ToolBean recentTitle = new ToolBean();
            recentTitle.title = "最近使用";
        }

        if (tools.isEmpty()) {
            return;
        }
        // 添加所有工具
        newList.addAll(tools);
        adapter.setNewInstance(newList);
    }
}
