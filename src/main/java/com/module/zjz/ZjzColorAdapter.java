/*
 * Shows colour swatches from colorList, each painted with its bean's gradient and a check mark
 * when selected. A tap makes the tapped row the only selected one and redraws the list. When a
 * listener is set, the tap also pushes that bean's gradient into the ZjzSelectColorV2Activity held
 * by the listener: the bgView background and the start and end colours of itemBean. The click
 * handler casts the listener to ColorSelectActivityListener, so a listener of any other class
 * fails with a ClassCastException on tap.
 */
package com.module.zjz;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.DarkModeHelper;

import app.idphoto.GradientHelper;

import com.module.zjz.bean.ZjzColorBean;
import com.module.zjz.bean.ZjzItemBean;

import java.util.ArrayList;
import java.util.List;

public class ZjzColorAdapter extends RecyclerView.Adapter<ZjzColorAdapter.ColorViewHolder> {

    /**
     * Declares no methods; the click handler reaches the activity by casting to
     * ColorSelectActivityListener.
     */
    public interface OnColorSelectListener {
    }

    public final Activity activity;
    public List<ZjzColorBean> colorList = new ArrayList<>();
    public OnColorSelectListener listener;

    public ZjzColorAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so a holder is bound only at the position it was
        // created for and is not recycled into other rows.
        return position;
    }

    @Override
    public final int getItemCount() {
        return colorList.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        ZjzColorBean colorBean = colorList.get(position);

        // The check image sits on top of the gradient; unselected swatches get the translucent
        // colour instead, so only the background shows.
        if (!colorBean.isSelect) {
            holder.colorView.setImageResource(R.color.translucent);
        } else {
            holder.colorView.setImageResource(R.drawable.ic_check_black);
        }

        // The third argument is 1 in system dark mode and 0 otherwise; the preview in the activity
        // is always given 0.
        GradientHelper.applyGradientBackground(colorBean, holder.colorView, DarkModeHelper.isSystemDarkMode(activity) ? 1 : 0, true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time; if the holder has no adapter position (-1), no index matches
                // and every swatch ends up deselected.
                int currentPosition = holder.getAdapterPosition();
                final List<ZjzColorBean> list = colorList;
                int i = 0;
                while (i < list.size()) {
                    ZjzColorBean bean = list.get(i);
                    final boolean isCurrentPosition = i == currentPosition;
                    bean.isSelect = isCurrentPosition;
                    i++;
                }
                // A full refresh is needed because the previously selected row, anywhere in the
                // list, must lose its check mark.
                notifyDataSetChanged();
                OnColorSelectListener selectListener = listener;
                if (selectListener != null) {
                    holder.getAdapterPosition();
                    // Apply the picked gradient to the selecting activity's preview and item
                    ZjzSelectColorV2Activity selectActivity = ((ColorSelectActivityListener) selectListener).activity;
                    RelativeLayout bgView = selectActivity.bgView;
                    GradientHelper.applyGradientBackground(colorBean, bgView, 0, false);
                    ZjzItemBean itemBean = selectActivity.itemBean;
                    // Only the two colours are copied; the bean applied is the one captured when
                    // this row was bound.
                    itemBean.startColor = colorBean.startColor;
                    itemBean.endColor = colorBean.endColor;
                }
            }
        });
    }

    @Override
    public final ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zjz_color_hold_layout, viewGroup, false);
        return new ColorViewHolder(view);
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            View itemRootView = itemView.findViewById(R.id.item_root);
            ImageView colorImageView = itemView.findViewById(R.id.iv_color);

            this.colorView = colorImageView;
        }
    }
}
