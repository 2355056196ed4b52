/*
 * Lists ZjzItemBean entries with name, pixel size and print size in millimetres, applying the skin
 * when each row is created. Tapping a row opens ZjzItemDetailActivity with that bean under
 * "itembean". In system dark mode the row shows only name and print size: the camera icon and the
 * size line are hidden, and the pixel line is reused for the print size.
 */
package com.module.zjz;

import app.async.StringUtils;

import app.util.SkinUtils;

import app.theme.DarkModeHelper;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.module.zjz.bean.ZjzItemBean;

import java.util.ArrayList;

public class ZjzItemAdapter extends RecyclerView.Adapter<ZjzItemAdapter.ItemViewHolder> {

    public final Activity activity;
    /**
     * Raw list that must hold ZjzItemBean objects, since each is cast on bind; it starts out null,
     * so it must be assigned before the adapter is used.
     */
    public ArrayList items;

    public ZjzItemAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemViewType(int position) {
        // A distinct view type per position keeps each holder bound to a single row.
        return position;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ZjzItemBean itemBean = (ZjzItemBean) items.get(position);

        holder.nameView.setText(itemBean.p_name);
        // The zjz_px label, a full-width colon, then p_pix exactly as stored.
        String content = activity.getString(R.string.zjz_px) + "：" + itemBean.p_pix;
        TextView pxView = holder.pxView;
        pxView.setText(content);

        StringBuilder sb = new StringBuilder();
        // Builds the print line from the zjz_print label and a colon, with p_print and the unit
        // "mm" added through StringUtils.appendWithUnit.
        content = StringUtils.appendWithUnit(sb.append(activity.getString(R.string.zjz_print)).append("："), itemBean.p_print, "mm");
        TextView sizeView = holder.sizeView;
        sizeView.setText(content);

        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ZjzItemDetailActivity.class);
                intent.putExtra("itembean", itemBean);
                activity.startActivity(intent);
            }
        });

        // Dark mode is checked on every bind, using the row's own context.
        if (DarkModeHelper.isSystemDarkMode(holder.itemRoot.getContext())) {
            holder.cameraView.setVisibility(View.GONE);
            sizeView.setVisibility(View.GONE);

            // Overwrites the pixel text set above, so dark mode shows the print size in its place,
            // with "mm" appended directly.
            pxView.setText(activity.getString(R.string.zjz_print) + "：" + itemBean.p_print + "mm");
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zjz_item_hold_layout_v2, viewGroup, false);
        SkinUtils.applySkin(viewGroup.getContext(), view);
        return new ItemViewHolder(view);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View itemRoot;
        public final TextView nameView;
        public final TextView pxView;
        public final TextView sizeView;
        public final ImageView cameraView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView.findViewById(R.id.item_root);
            this.nameView = itemView.findViewById(R.id.item_name);
            this.pxView = itemView.findViewById(R.id.item_px);
            this.sizeView = itemView.findViewById(R.id.item_size);
            this.cameraView = itemView.findViewById(R.id.item_camera);
        }
    }
}
