package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.miteza.ActionClickListener;

import app.util.BitmapUtils;

import app.util.ImageUtils;

import app.util.TaskTypeRegistry;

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

import talvaria.imagetotext.pdfscanner.camera.scanner.model.BatchImageBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskTypeBean;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Grid adapter for batch editing. Tapping an item toggles its selection, and a status overlay
 * shows for any page with a matching entry in the shared task list.
 */
public class BatchEditRecyclerViewAdapter extends RecyclerView.Adapter {
    // -----------------------------------------------------------------------
    // Inner classes
    // -----------------------------------------------------------------------

    public static class DragHolder extends RecyclerView.ViewHolder {
        // -------------------------------------------------------------------
        // ViewHolder — references to the item layout views
        // -------------------------------------------------------------------

        /** Shows the index of the item. */
        public final TextView indexText;

        /** Shows processing status text (loading / error). */
        public final TextView statusText;

        /** Checkbox icon for single-item selection. */
        public final ImageView checkIcon;

        /** The thumbnail image of the page. */
        public final ImageView thumbnail;

        /** Root container (used for dynamic sizing based on screen width). */
        public final RelativeLayout itemContainer;

        /** Overlay shown when the item is selected. */
        public final LinearLayout selectMask;

        /** Area whose click is handled with the item's task state. */
        public final LinearLayout clickArea;

        public DragHolder(View view) {
            super(view);
            indexText      = (TextView)    view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3x);
            statusText     = (TextView)    view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ae6);
            checkIcon      = (ImageView)   view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3w);
            thumbnail      = (ImageView)   view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3t);
            itemContainer  = (RelativeLayout) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6k);
            selectMask     = (LinearLayout) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3u);
            clickArea   = (LinearLayout) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zq);
        }
    }

    public interface SelectionCallback {
    }

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    /** Context used for inflating views and loading resources. */
    public Context context;

    /** The full data list of page items backing this adapter. */
    public List<BatchImageBean> images;

    /** Cached screen width — half of it is the base height of each item. */
    public final int screenWidth;

    /** List of task beans, shared through TaskTypeRegistry. */
    public ArrayList taskTypes;

    public SelectionCallback listener;

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    /**
     * @param activity          the Activity (used for inflation and resources)
     * @param imageBeans        the full list of page items to display
     */
    public BatchEditRecyclerViewAdapter(Activity activity, ArrayList imageBeans) {
        this.context = activity;
        this.images = imageBeans;
        this.screenWidth = BitmapUtils.getScreenWidth(activity);
        // Holds the registry's list object as it was at construction, so later changes to that
        // list show up on the next bind.
        this.taskTypes = TaskTypeRegistry.INSTANCE.tasks;
    }

    // -----------------------------------------------------------------------
    // Public helpers
    // -----------------------------------------------------------------------

    /**
     * Returns all beans currently marked as selected.
     */
    public final ArrayList<BatchImageBean> getSelectedBeans() {
        // Keeps the order of the images list; returns an empty list when nothing is selected.
        ArrayList selected = new ArrayList();
        for (BatchImageBean bean : images) {
            if (bean.isSelect) selected.add(bean);
        }
        return selected;
    }

    // -----------------------------------------------------------------------
    // RecyclerView.Adapter — size
    // -----------------------------------------------------------------------

    @Override
    public final int getItemCount() {
        // One item per page bean; an empty list shows nothing.
        return images.size();
    }

    // -----------------------------------------------------------------------
    // RecyclerView.Adapter — binding
    // -----------------------------------------------------------------------

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only DragHolder instances are created in onCreateViewHolder, so this cast holds.
        DragHolder dragHolder = (DragHolder) viewHolder;

        // --- Sub-section: dynamic item sizing ---
        ViewGroup.LayoutParams layoutParams = dragHolder.itemContainer.getLayoutParams();
        // Height is half the screen width plus 50dp; e.g. width 1080 with 50dp
        // at 150px gives 540 + 150 = 690px.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (screenWidth / 2) + BitmapUtils.dp2px(context, 50.0f);
        dragHolder.itemContainer.setLayoutParams(layoutParams);

        // --- Show the checkbox icon ---
        dragHolder.checkIcon.setVisibility(View.VISIBLE);

        // --- Sub-section: bind bean data ---
        BatchImageBean bean = images.get(dragHolder.getAdapterPosition());
        dragHolder.indexText.setText(bean.index);

        // Only pages with no filter and no rotation load their file directly. Any other page is
        // rendered by a task posted to the item view, so it runs later on the UI thread.
        if (bean.filterMode == 0 && bean.rotate == 0) {
            ImageUtils.loadImageIfExists(context, bean.path, dragHolder.thumbnail);
        } else {
            dragHolder.itemContainer.post(new BatchEditItemTask(this, bean, dragHolder));
        }

        // --- Sub-section: click handling (single-item selection) ---
        dragHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reads the position at click time rather than capturing it at bind, so the item
                // still refreshes correctly after moves.
                bean.isSelect = !bean.isSelect;
                int adapterPosition = dragHolder.getAdapterPosition();
                notifyItemChanged(adapterPosition);
            }
        });

        // --- Sub-section: update selection UI state ---
        dragHolder.selectMask.setVisibility(bean.isSelect ? View.VISIBLE : View.GONE);
        // Mask and radio icon are reset on every bind, so a recycled view never keeps another
        // page's selection look.
        dragHolder.checkIcon.setImageResource(
                bean.isSelect ? R.drawable.ic_check_radio_se : R.drawable.ic_check_radio);

        // --- Sub-section: processing status overlay ---
        String path = bean.path;
        // Looks for the first task whose path equals this page's path. The reset to null below
        // means a null taskType after the loop signals no match.
        Iterator iterator = this.taskTypes.iterator();
        TaskTypeBean taskType = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            taskType = (TaskTypeBean) iterator.next();
            if (taskType.path.equals(path)) {
                break;
            }
            taskType = null;
        }
        // Status text is set when a task matches and cleared otherwise. Type 1 shows loading in
        // white; any other type shows error in red.
        if (taskType != null) {
            CharSequence msg = context.getResources().getText(
                    taskType.type == 1 ? R.string.loading : R.string.error);
            dragHolder.statusText.setText(msg);
            dragHolder.statusText.setTextColor(context.getResources().getColor(
                    taskType.type == 1 ? com.yalantis.ucrop.R.color.white : com.yalantis.ucrop.R.color.red));
        } else {
            dragHolder.statusText.setText("");
        }

        // --- Sub-section: click handling for the task area ---
        ActionClickListener actionClickListener = new ActionClickListener(this, taskType, bean, 0);
        // The listener gets taskType, which is null when no task matches this page.
        dragHolder.clickArea.setOnClickListener(actionClickListener);
    }

    // -----------------------------------------------------------------------
    // RecyclerView.Adapter — view creation
    // -----------------------------------------------------------------------

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Not attached to the parent here, because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context)
                .inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.f0, viewGroup, false);
        return new DragHolder(itemView);
    }
}
