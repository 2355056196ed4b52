/*
 * RecyclerView adapter for search rows. Each row is inflated from zjz_search_hold_layout and
 * skinned, then wrapped in a SearchViewHolder, which looks up the row's root, title and
 * description views.
 */
package com.module.zjz;

import app.util.SkinUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ZjzSearch2Adapter extends RecyclerView.Adapter {

    public final class SearchViewHolder extends RecyclerView.ViewHolder {

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.item_root);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvDes = itemView.findViewById(R.id.tv_des);

        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder created for one
        // position is never reused for another.
        return position;
    }

    @Override
    public final int getItemCount() {
        throw null;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zjz_search_hold_layout, parent, false);
        // The skin is applied to each freshly inflated row, so its colours follow the current skin
        // before it is bound.
        SkinUtils.applySkin(parent.getContext(), rootView);
        return new SearchViewHolder(rootView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder itemHolder = (SearchViewHolder) holder;
        throw null;
    }
}
