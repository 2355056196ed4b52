/*
 * Lists ZjzItemBean entries by their p_name in the hot-list row layout, applying the current skin
 * to each inflated row. Tapping a row opens ZjzItemDetailActivity from the constructor's activity,
 * passing that row's bean under the "itembean" extra.
 */
package com.module.zjz;

import app.util.SkinUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.zjz.bean.ZjzItemBean;

import java.util.ArrayList;
import java.util.List;

public class ZjzHotHistoryAdapter extends RecyclerView.Adapter<ZjzHotHistoryAdapter.HotHistoryViewHolder> {

    public final Activity activity;
    /**
     * Starts empty; after the list is replaced or changed, a notify call is needed for the rows to
     * update.
     */
    public List<ZjzItemBean> items = new ArrayList<>();

    public ZjzHotHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemViewType(int position) {
        // A distinct view type per position means holders are never shared between rows.
        return position;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull HotHistoryViewHolder holder, int position) {
        ZjzItemBean itemBean = items.get(position);

        holder.titleView.setText(itemBean.p_name);

        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ZjzItemDetailActivity.class);
                // Passes the bean bound to this row; putExtra with an object compiles only if
                // ZjzItemBean is Serializable or Parcelable.
                intent.putExtra("itembean", itemBean);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public final HotHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zjz_hot_hold_layout, viewGroup, false);
        // The skin is applied once, at creation; binding data does not change it.
        SkinUtils.applySkin(viewGroup.getContext(), view);
        return new HotHistoryViewHolder(view);
    }

    public final class HotHistoryViewHolder extends RecyclerView.ViewHolder {
        public final View itemRoot;
        public final TextView titleView;

        public HotHistoryViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView.findViewById(R.id.item_root);
            this.titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
