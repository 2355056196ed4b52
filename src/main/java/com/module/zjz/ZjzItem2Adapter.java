/*
 * Lists ZjzItem2Bean entries with their title and getPix text and keeps the size line hidden. When
 * a listener is set, a click reads the bean at the holder's current position from the fragment's
 * itemAdapter and passes it to that fragment's typesActivity.finishWithItem. The listener is cast
 * to ItemSelectFragmentListener to reach the fragment, so a listener of any other class fails with
 * a ClassCastException on click.
 */
package com.module.zjz;

import app.util.SkinUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.zjz.bean.ZjzItem2Bean;

import java.util.ArrayList;

public class ZjzItem2Adapter extends RecyclerView.Adapter<ZjzItem2Adapter.Item2ViewHolder> {

    public interface OnItemClickListener2 {
    }

    /**
     * Raw list that must hold ZjzItem2Bean objects, because onBindViewHolder casts each one; it
     * starts out null, so it must be assigned before the adapter is used.
     */
    public ArrayList items;
    public OnItemClickListener2 listener;

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so a holder binds only to the row it was created
        // for.
        return position;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull Item2ViewHolder holder, int position) {
        ZjzItem2Bean itemBean = (ZjzItem2Bean) items.get(position);

        holder.nameView.setText(itemBean.title);
        holder.pxView.setText(itemBean.getPix());
        // The size line takes no space in this list.
        holder.sizeView.setVisibility(View.GONE);

        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    final int adapterPosition = holder.getAdapterPosition();
                    // A holder that is being removed or is not yet laid out reports NO_POSITION;
                    // indexing the list with -1 would throw, so the click is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Hand the clicked item to the owning fragment's activity
                    ZjzType2Fragment fragment = ((ItemSelectFragmentListener) listener).fragment;
                    // The bean is looked up by current position in the fragment's itemAdapter list
                    // rather than taken from the one captured at bind time.
                    ZjzItem2Bean bean = (ZjzItem2Bean) fragment.itemAdapter.items.get(adapterPosition);
                    fragment.typesActivity.finishWithItem(bean);
                }
            }
        });
    }

    @Override
    public final Item2ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zjz_item_hold_layout_v2, viewGroup, false);
        // The skin is applied once, when the row view is created.
        SkinUtils.applySkin(viewGroup.getContext(), view);
        return new Item2ViewHolder(view);
    }

    public final class Item2ViewHolder extends RecyclerView.ViewHolder {

        public final View itemRoot;
        public final TextView nameView;
        public final TextView pxView;
        public final TextView sizeView;

        public Item2ViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView.findViewById(R.id.item_root);
            this.nameView = itemView.findViewById(R.id.item_name);
            this.pxView = itemView.findViewById(R.id.item_px);
            this.sizeView = itemView.findViewById(R.id.item_size);
            ImageView cameraView = itemView.findViewById(R.id.item_camera);
        }
    }
}
