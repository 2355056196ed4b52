/*
 * Binds category names into a TabFlowAdapter and ties each label to a page of the activity's
 * viewPager. A tap moves to the page at the same position, so the label order must match the page
 * order.
 */
package app.idphoto;

import com.cyvazo.tablib.view.adapter.TabFlowAdapter;

import android.view.View;
import android.widget.TextView;

import com.module.zjz.R;
import com.module.zjz.ZjzTypes2Activity;

import java.util.ArrayList;

/**
 * 分类标签列表适配器，点击后切换 ViewPager 页面
 */
public final class TypesAdapter extends TabFlowAdapter<String> {

    public final ZjzTypes2Activity activity;

    public TypesAdapter(ZjzTypes2Activity activity, int layoutId, ArrayList<String> items) {
        super(layoutId, items);
        this.activity = activity;
    }

    @Override
    public void bindView(View view, String itemText) {
        TextView tv = view.findViewById(R.id.item_text);
        // A row layout without item_text stays unlabeled instead of failing.
        if (tv != null) {
            tv.setText(itemText);
        }
    }

    @Override
    public void onItemClick(String itemText, int position) {
        activity.viewPager.setCurrentItem(position);
    }
}
