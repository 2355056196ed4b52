/*
 * Filters ZjzSearchActivity's items on every text change. An empty query shows the history scroll
 * view and reloads saved history; a non-empty one shows the results list instead. In both cases
 * the search adapter gets the matching items and the query in searchKey.
 */
package app.idphoto;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.module.zjz.ZjzSearchActivity;
import com.module.zjz.bean.ZjzItemBean;

import java.util.ArrayList;
import java.util.List;

public final class SearchTextWatcher implements TextWatcher {

    public final ZjzSearchActivity activity;

    public SearchTextWatcher(ZjzSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        final String keyword = editable.toString();
        if (TextUtils.isEmpty(keyword)) {
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.searchRecycler.setVisibility(View.GONE);
            // A null history leaves the history items already shown in place.
            List<ZjzItemBean> historyList = app.idphoto.PhotoExportUtils.loadSearchHistory(activity.mActivity);
            if (historyList != null) {
                activity.historyAdapter.items = historyList;
                activity.historyAdapter.notifyDataSetChanged();
            }
        } else {
            activity.scrollView.setVisibility(View.GONE);
            activity.searchRecycler.setVisibility(View.VISIBLE);
        }
        // Matching is a case-sensitive substring test. An empty keyword matches every item, since
        // contains("") is true, though the results list is hidden then.
        ArrayList<ZjzItemBean> matchedItems = new ArrayList<>();
        // A null dataList gives an empty result list.
        if (activity.dataList != null) {
            for (ZjzItemBean bean : activity.dataList) {
                if (bean.p_name.contains(keyword)) {
                    matchedItems.add(bean);
                }
            }
        }
        activity.searchAdapter.searchKey = keyword;
        activity.searchAdapter.items = matchedItems;
        activity.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
