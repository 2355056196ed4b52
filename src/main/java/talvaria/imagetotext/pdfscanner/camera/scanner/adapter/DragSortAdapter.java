/*
 * Shows pages as full-width rows for drag sorting, with no add cell and no selection toggling from
 * taps. A drag lifts the row to 1.2 scale and moves the page inside the caller's images list, with
 * no mode check and no save. A drop restores the scale. Binding sets the row height, the index
 * label and the check icon, and it reloads a thumbnail only when the row's path changes.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.miteza.ItemTouchCallback;

import app.util.BitmapUtils;
import app.util.ImageUtils;
import app.util.SkinUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageBean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

public class DragSortAdapter extends RecyclerView.Adapter implements ItemTouchCallback {
    /**
     * Holds the screen width in pixels rather than a row size; each row is a third of it in
     * height.
     */
    public final int itemSize;
    public Context context;
    /**
     * The caller's list reference, so the moves below also reorder the caller's list.
     */
    public List<ImageBean> images;

    public DragSortAdapter(Activity context, ArrayList<ImageBean> images) {
        this.context = context;
        this.images = images;
        itemSize = BitmapUtils.getScreenWidth(context);
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1.2f);
        holder.itemView.setScaleY(1.2f);
    }

    /**
     * Called once per crossed cell during a drag. Unlike the grid adapter, there is no mode check
     * and no call that saves the order.
     */
    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();

        // Both positions must fall inside the list to move anything. For example, moving 2 to 0 in
        // [A,B,C] gives [C,A,B].
        if (from < images.size() && to < images.size()) {
            ImageBean bean = images.get(from);
            images.remove(from);
            images.add(to, bean);
            notifyItemMoved(from, to);
        }
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DragHolder dragHolder = (DragHolder) holder;
        ViewGroup.LayoutParams layoutParams = dragHolder.itemContainer.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so rows fill the list's width.
        layoutParams.width = -1;
        // Integer division on the screen width, for example 1080 px gives rows 360 px tall.
        int itemHeight = itemSize / 3;
        layoutParams.height = itemHeight;
        View itemContainer = dragHolder.itemContainer;
        itemContainer.setLayoutParams(layoutParams);

        final ImageBean bean = images.get(dragHolder.getAdapterPosition());
        String index = bean.index;
        // The index string is shown unchanged, with no zero padding.
        dragHolder.indexText.setText(index);
        RequestOptions thumbOptions =
                new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(layoutParams.width, layoutParams.height);

        // The path stored as the view's tag skips a reload when a recycled row is rebound to the
        // same page. A new or different path replaces the tag and loads the image.
        Object tag = dragHolder.thumbnail.getTag();
        if (tag == null || !tag.equals(bean.path)) {
            dragHolder.thumbnail.setTag(bean.path);
            ImageUtils.loadImageIfExists(context, bean.path, dragHolder.thumbnail);
        }
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The overlay and the check icon both follow isSelect, which this adapter reads but never
        // changes.
        int selectState = bean.isSelect ? View.VISIBLE : View.GONE;
        dragHolder.selectLayout.setVisibility(selectState);

        int drawId = bean.isSelect ? R.drawable.ic_check_radio_se : R.drawable.ic_check_radio;
        dragHolder.checkIcon.setImageResource(drawId);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same fl layout, whatever the viewType is.
        View addViewV2 = LayoutInflater.from(context).inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.fl, parent, false);
        SkinUtils.applySkin(context, addViewV2);
        return new DragHolder(addViewV2);
    }

    public static class DragHolder extends RecyclerView.ViewHolder {
        public final TextView indexText;
        public final ImageView checkIcon;
        public final ImageView thumbnail;
        public final RelativeLayout itemContainer;
        public final LinearLayout selectLayout;

        public DragHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3x);
            checkIcon = (ImageView) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3w);
            thumbnail = (ImageView) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3t);
            itemContainer = (RelativeLayout) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6k);
            selectLayout = (LinearLayout) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3u);
        }
    }
}
