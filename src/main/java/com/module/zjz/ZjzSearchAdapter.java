/*
 * Shows search results as rows of name and print size, with the first match of searchKey in each
 * name coloured red. Callers set items and searchKey directly and then refresh the adapter, and
 * each bind reads both. Tapping a row opens ZjzItemDetailActivity for that item. It then records
 * the item in a JSON search history kept in PrefsHelper, adding it only when no stored entry has
 * the same p_name.
 */
package com.module.zjz;

import app.util.PrefsHelper;
import app.util.SkinUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.module.zjz.bean.ZjzItemBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.idphoto.SpanTextHolder;
import app.idphoto.PhotoExportUtils;

public class ZjzSearchAdapter extends RecyclerView.Adapter {
    /**
     * The list is raw and is cast to ZjzItemBean on bind, so any other element type fails with a
     * ClassCastException at that point.
     */
    public ArrayList items = new ArrayList<ZjzItemBean>();
    public final Activity activity;
    public String searchKey;

    public ZjzSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Returning the position makes each row its own view type, so a holder is only reused for
        // the position it was created for.
        return i;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final ZjzItemBean item = (ZjzItemBean) items.get(i);
        SearchResultHolder searchResultHolder = (SearchResultHolder) viewHolder;
        searchResultHolder.descView.setText(item.p_print + "mm");
        SpanTextHolder spanTextHolder = new SpanTextHolder(activity, item.p_name, R.color.red, searchKey);
        // Only the first occurrence is coloured. With p_name "Passport 2 inch" and searchKey "2
        // inch", indexOf gives 9 and the span covers 9 to 15. An empty name or key, or no match,
        // drops the holder and shows the plain name.
        if (!TextUtils.isEmpty(item.p_name) && !TextUtils.isEmpty(searchKey) && item.p_name.contains(searchKey)) {
            spanTextHolder.startIndex = item.p_name.indexOf(searchKey);
            spanTextHolder.endIndex = spanTextHolder.startIndex + searchKey.length();
            spanTextHolder.text = new SpannableStringBuilder(item.p_name);
            // The color field arrives holding the resource id passed to the constructor, and is
            // replaced here by the resolved colour value that the span needs.
            spanTextHolder.color = activity.getResources().getColor(spanTextHolder.color);
            spanTextHolder.text.setSpan(new ForegroundColorSpan(spanTextHolder.color), spanTextHolder.startIndex, spanTextHolder.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanTextHolder = null;
        }
        TextView textView = searchResultHolder.titleView;
        if (spanTextHolder != null) {
            SpannableStringBuilder text = spanTextHolder.text;
            textView.setText(text);
        } else {
            textView.setText(item.p_name);
        }
        searchResultHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZjzSearchAdapter.this.activity, ZjzItemDetailActivity.class);
                intent.putExtra("itembean", item);
                ZjzSearchAdapter.this.activity.startActivity(intent);

                Activity activity = ZjzSearchAdapter.this.activity;
                ZjzItemBean item1 = item;
                // A null history starts a new list. Otherwise the item is appended at the end only
                // if no entry already has its p_name. Either way the whole list is written back as
                // JSON.
                List<ZjzItemBean> list = PhotoExportUtils.loadSearchHistory(activity);
                if (list != null){
                    boolean isExist = false;
                    Iterator<ZjzItemBean> it = list.iterator();
                    while (true){
                        if (!it.hasNext()){
                            break;
                        }
                        ZjzItemBean listItem = it.next();
                        if (listItem.p_name.equals(item1.p_name)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist){
                        list.add(item1);
                    }
                }else {
                    list = new ArrayList();
                    list.add(item1);
                }
                String json = new Gson().toJson(list);
                PrefsHelper.getInstance(activity).putString3("_key_zjz_search", json);
            }
        });
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zjz_search_hold_layout, viewGroup, false);
        // The skin is applied to each freshly inflated row before it is wrapped in a holder.
        SkinUtils.applySkin(viewGroup.getContext(), inflate);
        return new SearchResultHolder(inflate);
    }

    public final class SearchResultHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView descView;

        public SearchResultHolder(View inflate) {
            super(inflate);
            this.rootView = inflate.findViewById(R.id.item_root);
            this.titleView = (TextView) inflate.findViewById(R.id.tv_title);
            this.descView = (TextView) inflate.findViewById(R.id.tv_des);
        }
    }
}
