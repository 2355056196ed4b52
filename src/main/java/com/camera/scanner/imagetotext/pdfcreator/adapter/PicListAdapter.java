/*
 * Shows each picture path as a row loaded with Glide. Taps on the row's delete and edit icons go
 * to an ItemActionListener, which the owning screen supplies through setListener.
 */
package com.camera.scanner.imagetotext.pdfcreator.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicListAdapter(List<String> data) {
        super(2131492964, data);
    }

    public ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the row's adapter position at tap time, and the listener decides what
     * removing or editing means.
     */
    public interface ItemActionListener {
        void onItemRemove(int position);

        void onItemEdit(int position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(2131296611);
        Glide.with(getContext()).load(item).into(iv);

        // Listeners are reattached on every bind, and the position is read when the tap happens
        // rather than captured here, so it stays current after earlier rows are removed.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onItemRemove(helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemEdit(helper.getAdapterPosition());
                }
            }
        });
    }

}
