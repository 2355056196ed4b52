/*
 * Shows a document's pages as a draggable grid of thumbnails, and unless the V2 channel is active
 * it ends the list with an extra "add" cell. The ItemTouchCallback methods give drag feedback and
 * reorder the shared images list. Outside edit mode, a long-press asks the host activity to enter
 * selection mode. In edit mode, drags reorder and persist the list, and taps toggle each page's
 * isSelect flag. Binding also marks pages that have a pending or failed task from
 * TaskTypeRegistry, and it shows a one-time list guide on the first page. The editMode field and
 * the caller's images list are the state that all these paths read.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.async.ImageDragListener;
import app.async.StringUtils;

import app.miteza.ActionClickListener;
import app.miteza.GuideClickListener;
import renriren.guide.ListOneGuideComponent;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import app.miteza.ItemTouchCallback;

import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.ChannelUtils;
import app.util.ImageUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.TaskTypeRegistry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV2;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskTypeBean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DragRecyclerViewAdapter extends RecyclerView.Adapter implements ItemTouchCallback {
    /**
     * Screen width in pixels, measured once at construction and used for the height of every page
     * cell.
     */
    public final int screenWidth;
    /**
     * The caller's list reference, kept without a copy, so the reorders in onItemMove also change
     * the caller's list.
     */
    public List<ImageBean> images;
    public Context context;
    public JSONObject jsonParams;

    public DragActionListener actionListener;
    /**
     * Switches the behaviour of taps and drags: true means taps toggle selection and drags
     * reorder; false means taps open a page viewer and long-press starts selection.
     */
    public boolean editMode = false;
    /**
     * Set the first time position 0 is bound, so the guide is posted at most once per adapter
     * instance, even though the first cell is rebound many times.
     */
    public boolean firstItemAnimated = false;
    /**
     * Raw list whose elements are cast to TaskTypeBean when binding; each bind scans it for a task
     * whose path matches the page.
     */
    public ArrayList taskTypes;

    public DragRecyclerViewAdapter(Activity context, ArrayList<ImageBean> images, JSONObject jsonParams) {
        this.context = context;
        this.images = images;
        this.jsonParams = jsonParams;
        screenWidth = BitmapUtils.getScreenWidth(context);

        // Keeps the registry's list object itself, so entries later added to that same list are
        // picked up on the next bind.
        taskTypes = TaskTypeRegistry.INSTANCE.tasks;
    }

    /**
     * Scales the dragged cell to 1.2 as lift feedback, and onItemClear undoes it. Outside edit
     * mode, a long-press with a listener set also hands the pressed position to
     * enterSelectionMode.
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1.2f);
        holder.itemView.setScaleY(1.2f);
        if (actionListener != null && !editMode) {
            int adapterPosition = holder.getAdapterPosition();
            ((ImageDragListener) actionListener).activity.enterSelectionMode(adapterPosition);
        }
    }

    /**
     * Moves one step at a time as the drag crosses cells. When a listener is set, moves happen
     * only in edit mode, and each accepted move saves the new order at once.
     */
    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (actionListener != null && !editMode) {
            return;
        }

        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();

        //涉及末尾的添加项时不移动
        if (from == images.size() || to == images.size()) {
            return;
        }
        // Remove-then-insert shifts the pages in between. For example, moving 0 to 2 in [A,B,C]
        // gives [B,C,A].
        if (from < images.size() && to < images.size()) {
            ImageBean image = images.get(from);
            images.remove(from);
            images.add(to, image);
            notifyItemMoved(from, to);

            if (actionListener != null) {
                ((ImageDragListener) actionListener).activity.saveImageOrder();
            }
        }
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
    }

    /**
     * Collects the flagged pages in current list order. It returns an empty list when none are
     * selected.
     */
    public ArrayList<ImageBean> getSelectedImages() {
        List<ImageBean> selectList = new ArrayList<>();
        ImageBean item;
        for (int k = 0; k < images.size(); k++) {
            item = images.get(k);
            if (item.isSelect) {
                selectList.add(item);
            }
        }
        return (ArrayList) selectList;
    }

    /**
     * With 3 pages, non-V2 channels report 4 positions; the last one is the add cell.
     */
    @Override
    public int getItemCount() {
        if (ChannelUtils.isV2Channel(context)) {
            return images.size();
        }
        return images.size() + 1;
    }

    /**
     * Type 1 is a page and type 0 is the add cell. The add cell exists only at position
     * images.size() and only outside the V2 channel.
     */
    @Override
    public int getItemViewType(int position) {
        if (ChannelUtils.isV2Channel(context)) {
            return 1;
        }
        return position < images.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DragHolder dragHolder = (DragHolder) holder;
        int type = getItemViewType(dragHolder.getAdapterPosition());
        View itemContainer = dragHolder.itemContainer;
        if (type == 1) {
            ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
            // Height is half the screen width plus 50dp. For example, 1080 px at 3x density gives
            // 540 + 150 = 690 px.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (screenWidth / 2) + BitmapUtils.dp2px(context, 50.0F);
            itemContainer.setLayoutParams(layoutParams);

            final boolean isEditMode = editMode;
            if (isEditMode) {
                dragHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                dragHolder.checkIcon.setVisibility(View.GONE);
            }

            // The page is looked up by the holder's adapter position, which matches position only
            // while no change is pending.
            final ImageBean bean = images.get(dragHolder.getAdapterPosition());
            // bean.index must hold a decimal integer, or parseInt throws NumberFormatException.
            // For example, "7" is sent through StringUtils.concat with a "0" prefix, while "12" is
            // shown as it is.
            final int index = Integer.parseInt(bean.index);
            String positionText = index < 10 ? StringUtils.concat("0", index) : String.valueOf(index);
            dragHolder.indexText.setText(positionText);

            RequestOptions thumbOptions =
                    new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(layoutParams.width, layoutParams.height);
            ImageUtils.loadImageIfExists(context, bean.path, dragHolder.thumbnail);
            // The container's click listener is replaced on every bind, so the bean it captures is
            // always the one currently shown.
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode the tap flips the flag and rebinds the cell. The listener
                    // branch below then refreshes the host's selection UI instead of opening a
                    // viewer.
                    if (editMode) {
                        bean.isSelect = !bean.isSelect;
                        notifyItemChanged(dragHolder.getAdapterPosition());
                    }
                    if (actionListener != null) {
                        int adapterPosition = dragHolder.getAdapterPosition();
                        ImageListOne listActivity = ((ImageDragListener) actionListener).activity;
                        if (listActivity.dragAdapter.editMode) {
                            listActivity.updateSelectionUi();
                        } else {
                            // Stores the tapped adapter position under "open_list_current" in
                            // MainActivity.getParams before the viewer starts, so it is written
                            // first. The viewer is chosen in this order: a list type of 8, then
                            // uiVersion "v5", then the V2 channel, and otherwise the default.
                            MainActivity.getParams(listActivity).put("open_list_current", adapterPosition);
                            try {
                                if (listActivity.listJson.getInt("type") == 8) {
                                    listActivity.startActivity(new Intent(listActivity, ImagePaperActivity.class));
                                } else if (listActivity.uiVersion.equals("v5")) {
                                    listActivity.startActivity(new Intent(listActivity, ImageListTwoV5.class));
                                } else if (ChannelUtils.isV2Channel(listActivity)) {
                                    listActivity.startActivity(new Intent(listActivity, ImageListTwoV2.class));
                                } else {
                                    listActivity.startActivity(new Intent(listActivity, ImageListTwo.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            int selectState = bean.isSelect ? View.VISIBLE : View.GONE;
            dragHolder.selectLayout.setVisibility(selectState);

            int drawId = bean.isSelect ? R.drawable.draw_check_radio_func_selected : R.drawable.draw_check_radio_func_unselected;
            dragHolder.checkIcon.setImageResource(drawId);

            // Finds the first task whose path equals the page path after
            // ImageFileUtils.stripSuffix. item is reset to null after every miss, so it stays null
            // when nothing matches.
            String path = ImageFileUtils.stripSuffix(bean.path);
            TaskTypeBean item = null;
            for (Object task : taskTypes) {
                item = (TaskTypeBean) task;
                if (item.path.equals(path)) {
                    break;
                } else {
                    item = null;
                }
            }

            int taskVisibility = item != null ? View.VISIBLE : View.GONE;
            dragHolder.taskLayout.setVisibility(taskVisibility);

            // A task of type 1 shows the loading text in white. Any other type shows the error
            // text in red.
            if (item != null) {
                int resId = item.type == 1 ? R.string.loading : R.string.error;
                CharSequence message = context.getResources().getText(resId);
                dragHolder.statusText.setText(message);

                int textColorId = item.type == 1 ? com.yalantis.ucrop.R.color.white : com.yalantis.ucrop.R.color.red;
                int textColor = context.getResources().getColor(textColorId);
                dragHolder.statusText.setTextColor(textColor);
            }

            // Attached even when item is null, so ActionClickListener must cope with a page that
            // has no task.
            dragHolder.taskLayout.setOnClickListener(new ActionClickListener(this, item, bean,1));

            // Uses the bind position argument, not the adapter position, to look up translated
            // text in jsonParams.
            int editState = AppUtils.hasTranslatedText(position, jsonParams) ? View.VISIBLE : View.GONE;
            dragHolder.deleteIcon.setVisibility(editState);
            dragHolder.deleteIcon.setOnClickListener(new GuideClickListener(this, dragHolder,0));

            //第一个条目只执行一次
            if (dragHolder.getAdapterPosition() == 0) {
                if (!firstItemAnimated) {
                    firstItemAnimated = true;
                    // Posting defers the guide to a later pass of the main thread queue, so it is
                    // not built in the middle of a bind.
                    itemContainer.post(() -> {
                        // The list guide points at the first page until its OK stores the flag.
                        if (!context.getSharedPreferences("user_settings", Context.MODE_PRIVATE).getBoolean("_guide_list_one_", false)) {
                            ListOneGuideComponent component = new ListOneGuideComponent(itemContainer);
                            Guide guide = new GuideBuilder().setTargetView(itemContainer).setAlpha(150)
                                    .setOverlayTarget(false).addComponent(component).createGuide();
                            component.clickListener = new GuideClickListener(this, guide, 1);
                            // The cast holds because the constructor only accepts an Activity.
                            guide.show((Activity) context);
                        }
                    });
                }
            }
        } else {
            // The add cell only forwards its tap to the host's file type dialog, and does nothing
            // when no listener is set.
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        ((ImageDragListener) actionListener).activity.showFileTypeDialog();
                    }
                }
            });
        }
    }

    /**
     * Inflates and skins both layouts on every call, then keeps fl for page cells and fn for the
     * add cell.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View addView = LayoutInflater.from(context).inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.fn, parent, false);
        View addViewV2 = LayoutInflater.from(context).inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.fl, parent, false);
        SkinUtils.applySkin(context, addView);
        SkinUtils.applySkin(context, addViewV2);
        return new DragHolder(viewType == 1 ? addViewV2 : addView);
    }

    /**
     * Looks up every child view once. An id absent from the inflated layout leaves its field null;
     * add cells only use itemContainer.
     */
    public static class DragHolder extends RecyclerView.ViewHolder {
        public final TextView indexText;
        public final TextView statusText;
        public final ImageView checkIcon;
        public final ImageView thumbnail;
        public final ImageView deleteIcon;
        public final View itemContainer;
        public final LinearLayout selectLayout;
        public final LinearLayout taskLayout;

        public DragHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3x);
            statusText = (TextView) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ae6);
            checkIcon = (ImageView) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3w);
            thumbnail = itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3t);
            deleteIcon = (ImageView) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.xd);
            itemContainer = itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6k);
            selectLayout = (LinearLayout) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a3u);
            taskLayout = (LinearLayout) itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zq);
        }
    }

    /**
     * No methods of its own. The adapter casts any listener set here to ImageDragListener and uses
     * its activity, so other implementations fail with ClassCastException.
     */
    public interface DragActionListener {
    }
}
