package com.huantansheng.easyphotos.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.FilterBean;

import java.util.List;

/**
 * Stand-in for the filter list adapter of the app's EasyPhotos build (not served by the
 * registry): one cell per filter, the chosen one marked, a tap reported with its position.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnFilterSelectListener {
        void onFilterSelect(int position);
    }

    private final Context context;
    public List<FilterBean> filters;
    public OnFilterSelectListener listener;
    public int selectedPosition;

    public FilterAdapter(Context context, int selected) {
        this.context = context;
        this.selectedPosition = selected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        cell.setText(filters.get(position).name);
        boolean chosen = position == selectedPosition;
        cell.setTextColor(chosen ? Color.WHITE : Color.DKGRAY);
        cell.setBackgroundColor(chosen ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
        cell.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = at;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFilterSelect(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }
}
