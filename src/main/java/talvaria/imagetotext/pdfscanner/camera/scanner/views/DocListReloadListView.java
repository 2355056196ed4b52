/*
 * Shows a scrollable list of documents and folders, each described by a JSONObject in items,
 * through the inner DocListAdapter. The adapter picks a row kind for each position: document and
 * folder rows inflated from layouts and filled from JSON keys, a cached ad cell for entries
 * holding ad_po, and a no-data cell when the list is empty. The flags editMode, isMove, isSearch
 * and showSync are read at bind time, so their setters call refreshAdapter to rebind the visible
 * rows. Callers fill items and then call refreshAdapter. moreClickListener must be set before rows
 * are first inflated, because it is attached only then.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.ChannelUtils;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.config2.AdConfig;
import app.log.LogFacade;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import cloud.belvenor.CosUploader;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.me.maccount.PaySEventUtils;
import com.obmeren.channel.activity.LibBaseActivity;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DocListReloadListView extends ReloadListView {

    public final Context context;
    public DocListAdapter adapter;

    /**
     * Row data. Each entry is a document or folder carrying is_folder 0 or 1, or an ad marker
     * holding ad_po. The adapter reads this list directly, so edits show only after
     * refreshAdapter.
     */
    public ArrayList<JSONObject> items;

    /**
     * Display modes read on every bind. Change them through setEditMode, setIsMove and setIsSearch
     * so the rows are rebound.
     */
    public boolean editMode, isMove, isSearch;
    public EmptyClickListener emptyClickListener;
    /**
     * Attached to the more buttons of document and folder rows only when a row is inflated. Each
     * row's JSONObject is stored as that button's tag.
     */
    public View.OnClickListener moreClickListener = null;
    /**
     * Device width from PubDevice. It is passed to the ad loader as screenWidth minus 32.
     */
    public float screenWidth;

    public DocListReloadListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DocListReloadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setOnEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    /**
     * Called from both constructors. The transparent 2 px divider spaces rows without a visible
     * line. The 80 dp bottom padding, with clipping to padding turned off, lets the last rows
     * scroll up into that space instead of being cut.
     */
    public final void init() {
        screenWidth = PubDevice.width(context);
        items = new ArrayList<>();
        adapter = new DocListAdapter();
        setAdapter(adapter);

        ColorDrawable dr = new ColorDrawable();
        dr.setColor(Color.TRANSPARENT);

        setDivider(dr);
        setDividerHeight(2);

        setScrollbarFadingEnabled(false);
        setPadding(0, 0, 0, PubDevice.dip2px(getContext(), 80.0F));
        setClipToPadding(false);

    }

    public void setShowSync(boolean showSync) {
        this.showSync = showSync;
    }

    /**
     * Controls only whether the sync icon is visible. The downloaded check and the icon choice run
     * either way.
     */
    public boolean showSync = true;
    public final class DocListAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Maps a position to a row kind: -1 for the no-data cell, -2 for an ad entry, otherwise
         * the item's is_folder value (0 is a document row, 1 a folder row). -1 is AdapterView's
         * ignore type, so those cells are not recycled by type. Example: one document with
         * showAdPlaceholder on gives a count of 2, and position 1 yields -1.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.size() == 0)
                return -1;
            if (showAdPlaceholder && position == 1 && items.size() == 1)
                return -1;
            if (items.get(position).has("ad_po")) {
                return -2;
            }
            // If is_folder is missing, the exception is printed and BaseAdapter's default type 0
            // is used, so the entry binds as a document row.
            try {
                return items.get(position).getInt("is_folder");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return super.getItemViewType(position);
        }

        /**
         * An empty list still reports one row, for the no-data cell. A single item with
         * showAdPlaceholder on reports two, so a filler row follows it. Otherwise the count equals
         * items.size().
         */
        @Override
        public int getCount() {
            if (items.size() == 0)
                return 1;
            else if (showAdPlaceholder && items.size() == 1)
                return 2;
            else return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the lone no-data row of an empty list.
            return (items.size() == 0) ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds or rebinds one row. The special cells return early, ignore convertView and skip
         * skinning. Document and folder rows reuse convertView, attach listeners only on first
         * inflation, and are then refilled from the JSONObject and skinned.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (getItemViewType(position) == -1) {
                v = DocListReloadListView.this.getNodataCell();
                return v;
            } else if (getItemViewType(position) == -2) {
                v = DocListReloadListView.this.getAdCell();
                return v;
            }

            JSONObject item;
            item = items.get(position);


            if (getItemViewType(position) == 0) {
                if (v == null) {
                    v = SkinUtils.inflateSkinView(null, R.layout.dh, getContext());

                    if (moreClickListener != null) {
                        v.findViewById(R.id.ho).setOnClickListener(moreClickListener);
                        v.findViewById(R.id.j_).setOnClickListener(moreClickListener);
                    }
                }

                try {
                    // Picks the newest image variant: img plus _edit if that file exists, else img
                    // plus _crop, else img itself. Example: img /x/p.jpg with only /x/p.jpg_crop
                    // on disk loads /x/p.jpg_crop.
                    String imgPath = item.getString("img");
                    String path = imgPath + "_edit";

                    if (new File(path).exists()) {
                        imgPath = imgPath + "_edit";
                    } else {
                        path = imgPath + "_crop";
                        if (new File(path).exists()) {
                            imgPath = imgPath + "_crop";
                        }
                    }


                    // Putting the item on the tag lets a single listener shared by all rows read
                    // the row's JSONObject from the clicked view.
                    v.findViewById(R.id.ho).setTag(item);
                    // An empty img means there is no scanned image. The type branches below then
                    // fill the thumbnail instead.
                    if (!item.getString("img").equals("")) {
                        ImageView imageView = (ImageView) v.findViewById(R.id.m7);
                        ImageUtils.loadImageWithSignature(DocListReloadListView.this.getContext(), imgPath, imageView);
                    }

                    // A PDF without an image uses the thumbnail path from
                    // ImageFileUtils.getThumbPath when that is a valid string. Otherwise the first
                    // page of the file at path is rendered right here, during binding.
                    if (item.getString("type_string").equals("PDF")
                            && item.getString("img").equals("")) {
                        String pdfName = ImageFileUtils.getLastSegment
                                (item.getString("path"));
                        String pdfThumb = ImageFileUtils.getThumbPath(pdfName);
                        LogFacade.debugObject("thumbpath:" + pdfThumb + ", " + FileUtils.isValidString(pdfThumb));
                        if (FileUtils.isValidString(pdfThumb)) {
                            ImageView pdfImage = v.findViewById(R.id.m7);
                            ImageUtils.loadImageIfExists(PubBaseApplication.instance, pdfThumb, pdfImage);
                        } else {
                            ((ImageView) v.findViewById(R.id.m7)).setImageBitmap(PdfBitmapUtils.renderFirstPage(item.getString("path")));
                        }
                    }
                    // DOC, XLS and PPT entries without an image get a fixed type icon. Only the
                    // XLS branch also forces the image view visible.
                    if (item.getString("type_string").equals("DOC")
                            && item.getString("img").equals("")) {
                        ((ImageView) v.findViewById(R.id.m7)).setImageResource(com.me.maccount.R.drawable.ic_fm_word);
                    }
                    if (item.getString("type_string").equals("XLS")
                            && item.getString("img").equals("")) {
                        v.findViewById(R.id.m7).setVisibility(View.VISIBLE);
                        ((ImageView) v.findViewById(R.id.m7)).setImageResource(com.me.maccount.R.drawable.ic_fm_excel);
                    }
                    if (item.getString("type_string").equals("PPT")
                            && item.getString("img").equals("")) {
                        ((ImageView) v.findViewById(R.id.m7)).setImageResource(com.me.maccount.R.drawable.ic_fm_ppt);
                    }


                    // The j_ button is shown and tagged with the item only on the V5 and V2
                    // channels, and hidden everywhere else.
                    if (ChannelUtils.isV5Channel(getContext()) || ChannelUtils.isV2Channel(getContext())) {
                        v.findViewById(R.id.j_).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.j_).setTag(item);
                    } else {
                        v.findViewById(R.id.j_).setVisibility(View.GONE);
                    }

                    ((TextView) v.findViewById(R.id.mb)).setText(ImageFileUtils
                            .normalizePath(item.getString("title")));

                    ((TextView) v.findViewById(R.id.m3)).setText(item.getString("count"));
                    // Here count is read as an int to hide the badge at zero. Folder rows make the
                    // same choice by comparing the string with "0".
                    v.findViewById(R.id.m3).setVisibility((item.getInt("count") == 0 ? View.GONE : View.VISIBLE));

                    ((TextView) v.findViewById(R.id.m4)).setText(item.getString("date"));
                    ((TextView) v.findViewById(R.id.mc)).setText(item.getString("type_string"));

                    ((ImageView) v.findViewById(R.id.ry))
                            .setImageResource((item.getInt("selected") == 0) ? com.me.maccount.R.drawable.draw_check_radio_func_unselected :
                                    com.me.maccount.R.drawable.draw_check_radio_func_selected);

                    // edit mode mean you have selected a file
                    v.findViewById(R.id.ho).setVisibility((editMode) ? View.GONE : View.VISIBLE);
                    // Edit mode swaps the more button for the selection check, whose icon shows
                    // selected 0 as unselected.
                    v.findViewById(R.id.ry).setVisibility((editMode) ? View.VISIBLE : View.GONE);

                    // A non-empty saved password for the item's path shows the rw marker. Folder
                    // rows run the same check.
                    String pass = PrefsUtils.getPassword(DocListReloadListView.this.getContext(), item.getString("path"));

                    v.findViewById(R.id.rw).setVisibility(pass.equals("") ? View.GONE
                            : View.VISIBLE);

                    // Move mode dims document rows to 30%. Move and search modes both hide the
                    // more button and the check, overriding the edit-mode choice just made.
                    v.setAlpha((isMove) ? 0.3f : 1);
                    if (isMove || isSearch) {
                        v.findViewById(R.id.ho).setVisibility(View.GONE);
                        v.findViewById(R.id.ry).setVisibility(View.GONE);

                    }
                    // tags
                    String tags = "";
                    // Joins the tag array with single spaces, so ["work","tax"] gives "work tax".
                    // An empty array hides both m6 and m_.
                    for (int j = 0; j < item.getJSONArray("tag").length(); j++) {
                        tags += ((tags.equals("")) ?
                                "" : " ") + item.getJSONArray("tag").getString(j);
                    }
                    v.findViewById(R.id.m6).setVisibility((tags.equals("")) ? View.GONE : View.VISIBLE);

                    v.findViewById(R.id.m_).setVisibility((tags.equals("")) ? View.GONE : View.VISIBLE);
                    ((TextView) v.findViewById(R.id.m_)).setText(tags);

                    // Synchronized tag
                    v.findViewById(R.id.m5).setVisibility(View.VISIBLE);
                    // verifyDownloaded chooses between the done and loading icons, and the view's
                    // tag records the result as "1" or "0".
                    boolean syncTag = CosUploader.verifyDownloaded(item.getString("path"));
                    ImageView tagView = (ImageView) v.findViewById(R.id.m5);
                    tagView.setVisibility(showSync ? View.VISIBLE : View.GONE);
                    if (syncTag) {
                        tagView.setImageResource(com.me.maccount.R.drawable.ic_syn_done);
                        tagView.setTag("1");
                    } else {
                        tagView.setImageResource(com.me.maccount.R.drawable.ic_syn_loading);
                        tagView.setTag("0");
                    }
                } catch (Exception e) {
                    // Any missing key or other failure stops binding at that point. The rest of
                    // the row's views keep their inflated or previously bound values.
                    e.printStackTrace();
                }
            } else if (getItemViewType(position) == 1) {
                if (v == null) {
                    v = SkinUtils.inflateSkinView(null, R.layout.df, getContext());

                    if (moreClickListener != null) {
                        v.findViewById(R.id.f3).setOnClickListener(moreClickListener);
                    }
                }

                try {
                    // The folder row's more button f3 carries the item as its tag, as the document
                    // row's more button does.
                    v.findViewById(R.id.f3).setTag(item);

                    ((TextView) v.findViewById(R.id.mb)).setText(ImageFileUtils
                            .normalizePath(item.getString("title")));
                    ((TextView) v.findViewById(R.id.m3)).setText(item.getString("count"));

                    v.findViewById(R.id.m3).setVisibility((item.getString("count").equals("0")) ? View.GONE : View.VISIBLE);

                    // Edit mode dims folder rows to 30% rather than hiding anything, while move or
                    // search mode hides the more button.
                    v.setAlpha((editMode) ? 0.3f : 1);

                    String pass = PrefsUtils.getPassword(DocListReloadListView.this.getContext(), item.getString("path"));

                    v.findViewById(R.id.rw).setVisibility(pass.equals("") ? View.GONE : View.VISIBLE);

                    v.findViewById(R.id.f3).setVisibility((isMove || isSearch) ? View.GONE : View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Skin is applied only to document and folder rows, after binding, because the special
            // cells have already returned.
            SkinUtils.applySkin(getContext(), v);
            return v;
        }

    }

    public boolean getEditMode() {
        return editMode;
    }


    /**
     * Besides rebinding the rows, this dims the header to 30% and disables its children while edit
     * mode is on, when a header is set.
     */
    public void setEditMode(boolean enabled) {
        editMode = enabled;
        if (headerView != null) {
            headerView.setAlpha((editMode) ? 0.3f : 1);
            ImageFileUtils.setViewGroupEnabled
                    ((ViewGroup) headerView, !editMode);
        }
        refreshAdapter();
    }

    public void setIsMove(boolean enabled) {
        isMove = enabled;
        refreshAdapter();
    }

    public void setIsSearch(boolean enabled) {
        isSearch = enabled;
        refreshAdapter();
    }

    /**
     * Takes effect only for rows inflated after this call.
     */
    public void setMoreClickListner(View.OnClickListener listener) {
        moreClickListener = listener;
    }


    public View nodataCell = null;
    public View adCell = null;

    /**
     * With showNoData off, this returns a new blank View each time. Otherwise it inflates the
     * no-data layout once and caches it. The height is set after a post, once the list has a size:
     * list height minus header height minus 100 per item. Example: 1600 minus a 400 header with no
     * items gives 1200. The height is computed only when the cell is first created.
     */
    private View getNodataCell() {
        if (!showNoData)
            return new View(getContext());
        if (nodataCell == null) {
            nodataCell = SkinUtils.inflateSkinView(null, R.layout.h0, getContext());
            nodataCell.post(new Runnable() {
                @Override
                public void run() {
                    // Let the empty cell fill the space left below the header and the items
                    int headerHeight = 0;
                    int listContainerHeight = getHeight();
                    if (headerView != null) {
                        headerHeight = headerView.getHeight();
                    }

                    listContainerHeight = listContainerHeight - headerHeight
                            - items.size() * 100;

                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getWidth(), listContainerHeight);
                    nodataCell.setLayoutParams(layoutParams);
                }
            });

            // The ae_ button reaches the activity by casting emptyClickListener to
            // DocListV4Activity.EmptyClickHandler. It logs HOME_Button_camera and calls
            // openCameraPintu(2, 0) on that activity. Nothing happens when no listener is set.
            nodataCell.findViewById(R.id.ae_).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emptyClickListener != null) {
                        DocListV4Activity.EmptyClickHandler handler = (DocListV4Activity.EmptyClickHandler) emptyClickListener;
                        PaySEventUtils.onEvent("HOME_Button_camera");
                        handler.activity.openCameraPintu(2, 0);
                    }
                }
            });

        }

        return nodataCell;
    }

    /**
     * Inflates the ad layout once and reuses it for every ad position. The native ad is requested
     * into its q6 container only on first creation, and only when the context is a
     * LibBaseActivity.
     */
    private View getAdCell() {
        if (adCell == null) {
            adCell = SkinUtils.inflateSkinView(null, R.layout.gh, getContext());
            if (context instanceof LibBaseActivity) {
                ((LibBaseActivity) context).CN_loadTTNativeAd((ViewGroup) adCell.findViewById(R.id.q6), AdConfig.videoId, screenWidth - 32.0F, PubBaseMainActivity.activity);
            }
        }
        return adCell;
    }

    /**
     * showNoData is off by default, so an empty list shows a blank row. showAdPlaceholder is on by
     * default, which adds a filler row after a single item.
     */
    public boolean showNoData = false;
    public boolean showAdPlaceholder = true;

    /**
     * Rebinds all visible rows. It is needed after changing items or any display flag.
     */
    public final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Declares no methods. Only its runtime type matters, because the no-data cell casts it to
     * DocListV4Activity.EmptyClickHandler.
     */
    public interface EmptyClickListener {
    }
}
