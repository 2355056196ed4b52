/*
 * Shows the user's documents and folders as a scrolling card list, each entry a JSONObject in
 * items, with a blank row for an empty list or a lone entry and a shared ad row for entries marked
 * "ad_po". Callers fill items and call refresh(), and the inner CardBagAdapter picks a row kind
 * per position and binds the object's keys to the views of its layout. The editMode, isMove,
 * isSearch and showSync flags are shared by the list and the adapter and are read on every bind,
 * so each setter except setShowSync re-binds through refresh().
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.ImageUtils;
import app.util.FileUtils;
import app.util.SkinUtils;
import app.util.ChannelUtils;
import app.util.ImageFileUtils;
import app.util.PrefsUtils;
import app.config2.AdConfig;
import app.log.LogFacade;
import cloud.belvenor.CosUploader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.channel.activity.LibBaseActivity;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DocListReloadCardBagListView  extends ReloadListView{
    public boolean isSearch;
    /**
     * Raw list of JSONObject entries; binding reads the keys is_folder, ad_po, img, path, title,
     * count, date, type_string, selected and tag from them.
     */
    public ArrayList items;
    public CardBagAdapter adapter;
    public final Context context;
    public View.OnClickListener moreClickListener = null;
    /**
     * Created on first use by getAdCell and then returned for every ad position, so all ad rows
     * share this one view.
     */
    public View adCell = null;
    public float screenWidth;
    public boolean isMove;
    /**
     * Constant true, so the extra blank row for a one-entry list is always added.
     */
    public final boolean showAd = true;
    public boolean editMode;
    /**
     * Unlike the other flag setters, setShowSync does not call refresh, so a change shows only
     * once rows are re-bound.
     */
    public boolean showSync = false;

    public interface OnEmptyClickListener {
    }


    public DocListReloadCardBagListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DocListReloadCardBagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates the ad layout once and asks the hosting activity to load a native ad into it, sized
     * to the screen width minus 32; for example a width of 360 gives 328. With a context that is
     * not a LibBaseActivity the cell stays empty.
     */
    private View getAdCell() {
        if (adCell == null) {
            adCell = SkinUtils.inflateSkinView(null, R.layout.gh, this.getContext());
            if (this.context instanceof LibBaseActivity) {
                ((LibBaseActivity) this.context)
                        .CN_loadTTNativeAd((ViewGroup) adCell.findViewById(R.id.q6),
                                AdConfig.nativeId,
                                screenWidth - 16 * 2, PubBaseMainActivity.activity);
            }
        }
        return adCell;
    }

    /**
     * A fresh bare View per call; ListView does not recycle rows whose view type is -1, so nothing
     * is shared between empty rows.
     */
    private View getNodataCell() {
        return new View(this.getContext());
    }

    /**
     * Runs from both constructors; with items empty, getCount reports 1 and the list starts with
     * one blank row.
     */
    public final void initView() {
        screenWidth = com.obmeren.publicklib.model.PubDevice.width(context);
        items = new ArrayList();
        adapter = new CardBagAdapter();
        setAdapter(adapter);
        ColorDrawable divider = new ColorDrawable();
        divider.setColor(this.getContext().getResources().getColor(com.yalantis.ucrop.R.color.translucent));
        setDivider(divider);
        setDividerHeight(20);
        setScrollbarFadingEnabled(false);
        // The 80dp bottom padding together with setClipToPadding(false) lets the last rows scroll
        // up past the padding instead of being cut off at it.
        setPadding(0, 0, 0, PubDevice.dip2px(this.getContext(), 80));
        setClipToPadding(false);
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * Dims the header and disables its child views while editing, then re-binds rows so each one
     * switches between its more button and its selection radio.
     */
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
        if (headerView != null) {
            headerView.setAlpha(isEdit ? 0.3f : 1f);
            ImageFileUtils.setViewGroupEnabled((ViewGroup) headerView, !editMode);
        }
        refresh();
    }

    public void setIsMove(boolean isMove) {
        this.isMove = isMove;
        refresh();
    }

    public void setIsSearch(boolean value) {
        this.isSearch = value;
        refresh();
    }

    /**
     * The listener is attached only when a document row is first inflated, so rows created before
     * this call keep no listener until they are inflated again.
     */
    public void setMoreClickListner(View.OnClickListener click) {
        moreClickListener = click;
    }

    /**
     * The passed listener is not stored; calling this has no effect.
     */
    public void setOnEmptyClickListener(DocListReloadCardBagListView.OnEmptyClickListener onEmptyClickListener) {
    }

    public void setShowSync(boolean visible) {
        this.showSync = visible;
    }

    public final class CardBagAdapter extends BaseAdapter {
        /**
         * With 0 entries the count is 1 (one blank row), with 1 entry it is 2, and with 5 entries
         * it is 5.
         */
        @Override
        public final int getCount() {
            // a single item is followed by an extra empty row
            return items.size() != 0 ? (!showAd || items.size() != 1 ? items.size() : 2) : 1;
        }

        @Override
        public final Object getItem(int position) {
            Object item = null;
            if (items.size() != 0) {
                item = items.get(position);
            }
            return item;
        }

        @Override
        public final long getItemId(int position) {
            return (long) position;
        }

        @Override
        public final int getViewTypeCount() {
            return 3;
        }

        // -1: empty cell, -2: ad cell, otherwise the item's "is_folder" value
        @Override
        public final int getItemViewType(int position) {
            if (items.size() == 0) {
                return -1;
            }
            // Position 1 of a one-entry list is the padding row from getCount, so only that
            // combination falls through to -1 below.
            if (!showAd || position != 1 || items.size() != 1) {
                try {
                    if (((JSONObject) items.get(position)).has("ad_po")) {
                        return -2;
                    }
                    return ((JSONObject) items.get(position)).getInt("is_folder");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // BaseAdapter's default type is 0, so an entry without a readable is_folder is
                    // bound as a document row.
                    return super.getItemViewType(position);
                }
            }
            return -1;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            // The row kind is checked before items.get, so empty and padding positions never index
            // into the list.
            if (getItemViewType(position) == -1) {
                return getNodataCell();
            }
            if (getItemViewType(position) == -2) {
                return getAdCell();
            }
            View rowView = view;
            JSONObject jsonObject = (JSONObject) items.get(position);
            try {
                // Read before the kind branches, so an entry without "count" jumps straight to the
                // catch and the row is returned without fresh binding.
                String nums = jsonObject.getString("count");
                if (getItemViewType(position) == 0) {
                    // A recycled view is reused as is, so the more-button listener is set only
                    // here, on inflation.
                    if (view == null) {
                        rowView = SkinUtils.inflateSkinView(null, R.layout.dh, getContext());
                        if (moreClickListener != null) {
                            rowView.findViewById(R.id.ho).setOnClickListener(moreClickListener);
                        }
                    }
                    // prefer the edited image, then the cropped one
                    String imgPath = jsonObject.getString("img");
                    // A file with "_edit" appended to the stored path wins over one with "_crop",
                    // which wins over the plain image.
                    if (new File(imgPath + "_edit").exists()) {
                        imgPath = imgPath + "_edit";
                    } else if (new File(imgPath + "_crop").exists()) {
                        imgPath = imgPath + "_crop";
                    }
                    // The more button and, on V5 channels, the j_ view carry the entry itself as
                    // their tag, so click handlers can read which entry was tapped.
                    rowView.findViewById(R.id.ho).setTag(jsonObject);
                    if (!jsonObject.getString("img").equals("")) {
                        ImageUtils.loadImageWithSignature(getContext(), imgPath, (ImageView) rowView.findViewById(R.id.m7));
                    }

                    // PDFs with no image use a stored thumbnail found by the last path segment,
                    // and only render the first page when no thumbnail path is valid.
                    if (jsonObject.getString("type_string").equals("PDF") &&
                            jsonObject.getString("img").equals("")) {

                        String thumbPath =
                                ImageFileUtils.getThumbPath(ImageFileUtils.getLastSegment(jsonObject.getString("path")));
                        LogFacade.debugObject("thumbpath:" + thumbPath + ", " + FileUtils.isValidString(thumbPath));
                        if (FileUtils.isValidString(thumbPath)) {
                            ImageUtils.loadImageIfExists(PubBaseApplication.instance, thumbPath, (ImageView) rowView.findViewById(R.id.m7));
                        } else {
                            ((ImageView) rowView.findViewById(R.id.m7)).setImageBitmap(PdfBitmapUtils.renderFirstPage(jsonObject.getString("path")));
                        }
                    }

                    if (jsonObject.getString("type_string").equals("DOC") &&
                            jsonObject.getString("img").equals("")) {
                        ((ImageView) rowView.findViewById(R.id.m7)).setImageResource(com.me.maccount.R.drawable.ic_fm_word);
                    }

                    if (jsonObject.getString("type_string").equals("XLS") &&
                            jsonObject.getString("img").equals("")) {
                        rowView.findViewById(R.id.m7).setVisibility(View.VISIBLE);
                        ((ImageView) rowView.findViewById(R.id.m7)).setImageResource(com.me.maccount.R.drawable.ic_fm_excel);
                    }

                    if (jsonObject.getString("type_string").equals("PPT") &&
                            jsonObject.getString("img").equals("")) {
                        ((ImageView) rowView.findViewById(R.id.m7)).setImageResource(com.me.maccount.R.drawable.ic_fm_ppt);
                    }

                    if (ChannelUtils.isV5Channel(getContext())) {
                        rowView.findViewById(R.id.j_).setVisibility(View.VISIBLE);
                        rowView.findViewById(R.id.j_).setTag(jsonObject);
                    } else {
                        rowView.findViewById(R.id.j_).setVisibility(View.GONE);
                    }
                    ((TextView) rowView.findViewById(R.id.mb))
                            .setText(ImageFileUtils.normalizePath(jsonObject.getString("title")));
                    ((TextView) rowView.findViewById(R.id.m3)).setText(nums);
                    View countLabel = rowView.findViewById(R.id.m3);
                    // A count of 0 hides the count label.
                    int i = jsonObject.getInt("count") == 0 ? View.GONE : View.VISIBLE;
                    countLabel.setVisibility(i);
                    ((TextView) rowView.findViewById(R.id.m4)).setText(jsonObject.getString("date"));
                    ((TextView) rowView.findViewById(R.id.mc))
                            .setText(jsonObject.getString("type_string"));
                    ((ImageView) rowView.findViewById(R.id.ry))
                            .setImageResource(jsonObject.getInt("selected") == 0 ? com.me.maccount.R.drawable.draw_check_radio_func_unselected : com.me.maccount.R.drawable.draw_check_radio_func_selected);
                    // Edit mode swaps the more button for the selection radio, whose icon follows
                    // the entry's selected flag (0 means unselected).
                    rowView.findViewById(R.id.ho)
                            .setVisibility(!editMode ? View.VISIBLE : View.GONE);
                    rowView.findViewById(R.id.ry)
                            .setVisibility(editMode ? View.VISIBLE : View.GONE);
                    String pwd = PrefsUtils.getPassword(getContext(), jsonObject.getString("path"));
                    rowView.findViewById(R.id.rw).setVisibility(pwd.equals("") ? View.GONE : View.VISIBLE);
                    // Move and search modes both hide the button and the radio, but only move mode
                    // dims the row to 0.3.
                    rowView.setAlpha(isMove ? 0.3f : 1);
                    if (isMove || isSearch) {
                        rowView.findViewById(R.id.ho).setVisibility(View.GONE);
                        rowView.findViewById(R.id.ry).setVisibility(View.GONE);
                    }
                    String tagText = "";
                    // Joins the tag array with single spaces, for example ["work","tax"] gives
                    // "work tax"; an empty array leaves both tag views hidden.
                    for (i = 0; i < jsonObject.getJSONArray("tag").length(); i++) {
                        tagText = (tagText + (tagText.equals("") ? "" : " ")) + jsonObject.getJSONArray("tag").getString(i);
                    }
                    rowView.findViewById(R.id.m6)
                            .setVisibility(tagText.equals("") ? View.GONE : View.VISIBLE);
                    rowView.findViewById(R.id.m_)
                            .setVisibility(tagText.equals("") ? View.GONE : View.VISIBLE);
                    ((TextView) rowView.findViewById(R.id.m_)).setText(tagText);
                    // Set visible first, then overridden by showSync two lines below, so showSync
                    // alone decides whether the sync icon shows.
                    rowView.findViewById(R.id.m5)
                            .setVisibility(View.VISIBLE);
                    boolean verifyDownloaded =
                            CosUploader.verifyDownloaded(jsonObject.getString("path"));
                    ImageView syncIcon = (ImageView) rowView.findViewById(R.id.m5);
                    syncIcon.setVisibility(showSync ? View.VISIBLE : View.GONE);
                    // The icon's tag records the state as a string, "1" once CosUploader reports
                    // the path downloaded and "0" otherwise.
                    if (verifyDownloaded) {
                        ((ImageView) rowView.findViewById(R.id.m5)).setImageResource(com.me.maccount.R.drawable.ic_syn_done);
                        ((ImageView) rowView.findViewById(R.id.m5)).setTag("1");
                    } else {
                        ((ImageView) rowView.findViewById(R.id.m5)).setImageResource(com.me.maccount.R.drawable.ic_syn_loading);
                        ((ImageView) rowView.findViewById(R.id.m5)).setTag("0");
                    }
                } else if (getItemViewType(position) == 1) {
                    // Folder rows use their own layout, and unlike document rows they are dimmed
                    // in edit mode rather than in move mode.
                    if (view == null) {
                        rowView = SkinUtils.inflateSkinView(null, R.layout.dg, getContext());
                    }
                    rowView.findViewById(R.id.f3).setTag(jsonObject);
                    ((TextView) rowView.findViewById(R.id.mb))
                            .setText(ImageFileUtils.normalizePath(jsonObject.getString("title")));
                    ((TextView) rowView.findViewById(R.id.m3)).setText(nums);
                    // A count string of exactly "0" swaps the number label for the m2 view.
                    rowView.findViewById(R.id.m3)
                            .setVisibility(nums.equals("0") ? View.GONE : View.VISIBLE);
                    rowView.findViewById(R.id.m2)
                            .setVisibility(nums.equals("0") ? View.VISIBLE : View.GONE);
                    rowView.setAlpha(editMode ? 0.3f : 1);
                    String pwd = PrefsUtils.getPassword(getContext(), jsonObject.getString("path"));
                    rowView.findViewById(R.id.rw).setVisibility(pwd.equals("") ? View.GONE : View.VISIBLE);
                    if (isMove || isSearch) {
                        rowView.findViewById(R.id.f3).setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Skinning runs after every bind, including rows left unbound when an exception was
            // caught above.
            SkinUtils.applySkin(getContext(), rowView);
            return rowView;
        }
    }

}
