/*
 * Shows the tool list in a two-column grid built from the JSON string returned by
 * ToolJsonBean.getV5Json. The parsed categories are flattened into title rows, each followed by
 * its tools. The adapter receives a copy of that list after loading and again on every resume. A
 * PermissionGrantedEvent re-runs ToolNavigator for selectedTool when one is set.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.AppsV5ItemClickListener;
import app.async.AppsV5LoginCallback;
import app.async.AppsV5SpanSizeLookup;
import app.events.PermissionGrantedEvent;
import app.util.AppUtils;
import app.util.ToolNavigator;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ToolV5AppAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolJsonBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.google.gson.Gson;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppsV5Activity extends BaseActivity {
    public RecyclerView recyclerView;
    public ToolV5AppAdapter adapter;

    /**
     * Flattened rows in display order, with title-only category rows followed by tool rows; only
     * copies of it are given to the adapter.
     */
    public final java.util.ArrayList<ToolBean> tools = new java.util.ArrayList<>();

    public ToolBean selectedTool;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        AppUtils.register(this);
        setContentView(R.layout.e);
        reInit(PubBaseMainActivity.activity);
        recyclerView = findViewById(R.id.a5z);

        // V5布局使用2列布局
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        List<ToolBean> initialList = new java.util.ArrayList<>();
        adapter = new ToolV5AppAdapter(initialList);
        layoutManager.setSpanSizeLookup(new AppsV5SpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 设置点击事件
        adapter.setOnItemClickListener(new AppsV5ItemClickListener(this));
        String json = ToolJsonBean.getV5Json();
        // With an empty string, tools stays empty and the adapter keeps its initial empty list
        // until onResume replaces it.
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            List<ToolJsonBean> toolsList = gson.fromJson(json, new ToolJsonBeanListTypeToken().getType());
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

            // A separate list is passed, so the adapter and the tools field are different list
            // objects.
            List<ToolBean> newList = new java.util.ArrayList<>();
            newList.addAll(tools);
            adapter.setNewInstance(newList);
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
            ToolNavigator.handleToolClick(selectedTool, PubBaseMainActivity.activity, new AppsV5LoginCallback(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        List<ToolBean> newList = new java.util.ArrayList<>();
        newList.addAll(tools);
        adapter.setNewInstance(newList);
    }
}
