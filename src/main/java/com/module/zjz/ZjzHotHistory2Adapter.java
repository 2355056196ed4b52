/*
 * Adapter for the hot-list row layout: it inflates each row, applies the current skin to it and
 * wraps it in a holder.
 */
package com.module.zjz;

import app.util.SkinUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ZjzHotHistory2Adapter extends RecyclerView.Adapter<ZjzHotHistory2Adapter.HotHistory2ViewHolder> {

    @Override
    public final int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between rows.
        return position;
    }

    @Override
    public final int getItemCount() {
        throw null;
    }

    @Override
    public final void onBindViewHolder(@NonNull HotHistory2ViewHolder holder, int position) {
        throw null;
    }

    @Override
    public final HotHistory2ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zjz_hot_hold_layout, viewGroup, false);
        // The skin is applied once, when the row is created, not on each bind.
        SkinUtils.applySkin(viewGroup.getContext(), view);
        return new HotHistory2ViewHolder(view);
    }

    public final class HotHistory2ViewHolder extends RecyclerView.ViewHolder {

        public HotHistory2ViewHolder(View itemView) {
            super(itemView);
            View itemRootView = itemView.findViewById(R.id.item_root);
            TextView titleTV = itemView.findViewById(R.id.tv_title);
        }
    }
}
