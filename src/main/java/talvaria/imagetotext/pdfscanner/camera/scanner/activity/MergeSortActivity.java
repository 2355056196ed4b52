/*
 * Lets the user reorder a list of JSON objects by dragging. The "data" extra is parsed with Gson
 * into dataList, which the MergeSortAdapter receives as the same list instance. An ItemTouchHelper
 * with SimpleItemTouchHelperCallback drives the drag. On done, dataList is serialized back as the
 * "resData" result and also posted as a MergeEvent with sortType, then the screen finishes.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.MergeSortAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.SimpleItemTouchHelperCallback;

import com.google.gson.Gson;
import com.me.maccount.R;

import java.util.List;

import org.json.JSONObject;

import payflow.PayFlowHelper;
import app.event.MergeEvent;

public class MergeSortActivity extends BaseActivity {
    public List<JSONObject> dataList;
    public RecyclerView recyclerView;
    public int sortType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_sort);
        // sortType comes from the "type" extra and defaults to 1. It is only passed along in the
        // MergeEvent.
        sortType = getIntent().getIntExtra("type", 1);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("resData", new Gson().toJson(dataList));
                setResult(RESULT_OK, intent);
                AppUtils.post(new MergeEvent(sortType, dataList));
                finish();
            }
        });
        String data = getIntent().getStringExtra("data");
        // The TypeToken subclass supplies the generic List<JSONObject> type, which Gson cannot
        // infer from a plain class literal.
        this.dataList = new Gson().fromJson(data, new JsonObjectListType().getType());
        this.recyclerView = findViewById(R.id.rec);

        MergeSortAdapter listAdapter = new MergeSortAdapter(this, this.dataList);
        this.recyclerView.setAdapter(listAdapter);
        ItemTouchHelper.Callback itemTouchHelperCallback = new SimpleItemTouchHelperCallback(listAdapter);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(this.recyclerView);

        new PayFlowHelper();
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
