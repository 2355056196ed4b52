/*
 * Tab strip adapter that shows each type name in item_text and, on tap, moves the activity's
 * ViewPager to the same position, so the name list must follow the pager's page order.
 */
package app.idphoto;

import android.view.View;
import android.widget.TextView;

import com.module.zjz.R;
import com.module.zjz.ZjzTypesActivity;

import java.util.ArrayList;

/**
 * 证件照类型适配器
 */
public final class ZjzTypeNameAdapter extends com.cyvazo.tablib.view.adapter.TabFlowAdapter<String> {
	public final ZjzTypesActivity activity;

	public ZjzTypeNameAdapter(ZjzTypesActivity activity, int itemId, ArrayList<String> list) {
		super(itemId, list);
		this.activity = activity;
	}


	@Override
	public void onItemClick(String item, int position) {
		activity.viewPager.setCurrentItem(position);
	}

	@Override
	public void bindView(View root, String item) {
		TextView textView = root.findViewById(R.id.item_text);
		if (textView != null) {
			textView.setText(item);
		}
	}
}
