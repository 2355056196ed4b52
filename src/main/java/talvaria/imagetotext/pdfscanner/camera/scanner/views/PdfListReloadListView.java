/*
 * Shows a list of PDF entries, each a JSONObject with "name" and "path" strings, on top of the
 * pull-to-refresh ReloadListView. Callers fill the public items list, set showLoading, and call
 * notifyDataChanged. The inner adapter then renders one full-height loading cell, one no-data
 * cell, or one row per item. A pull-to-refresh here only closes the header again after 300 ms, and
 * load-more does nothing.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.SkinUtils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class PdfListReloadListView extends ReloadListView{
    public PdfListAdapter adapter;

    /**
     * When true, the adapter shows only the loading cell, however many items are held.
     */
    public boolean showLoading = false;
    public ArrayList<JSONObject> items;
    public View nodataCell = null;
    public View loadingCell = null;
    /**
     * These static accessors let the inner adapter reach the private lazy getters. Each returns
     * the one cached cell for this list.
     */
    public static View peekLoadingCell(PdfListReloadListView listReloadListView) {
        return listReloadListView.getLoadingCell();
    }

    public static View peekNodataCell(PdfListReloadListView listReloadListView) {
        return listReloadListView.getNodataCell();
    }
    /**
     * Inflates the loading cell once and caches it, so every call and every position gets the same
     * view instance.
     */
    private View getLoadingCell() {
        if (loadingCell == null) {
            loadingCell = SkinUtils.inflateSkinView(null, R.layout.dk, getContext());
            // Fill the list area below the header once the view has been laid out
            loadingCell.post(new Runnable() {
                @Override
                public final void run() {
                    // The height is the list's own height, minus the header's when headerView is
                    // set. For example, a 1200 px list with a 200 px header gives a 1000 px cell.
                    int currentHeight = getHeight();
                    View headerView1 = headerView;
                    AbsListView.LayoutParams loadingLayoutParams = new AbsListView.LayoutParams(getWidth(), headerView1 != null ? currentHeight - headerView1.getHeight() : currentHeight);
                    loadingCell.setLayoutParams(loadingLayoutParams);
                }
            });
        }
        return loadingCell;
    }

    /**
     * Uses the same lazy, cached sizing as the loading cell, for the view shown when items is
     * empty. Posting the sizing waits until the list has a measured width and height.
     */
    private View getNodataCell() {
        if (nodataCell == null) {
            nodataCell = SkinUtils.inflateSkinView(null, R.layout.dl, getContext());
            nodataCell.post(new Runnable() {
                @Override
                public final void run() {
                    int currentHeight = getHeight();
                    View headerView1 = headerView;
                    AbsListView.LayoutParams loadingLayoutParams = new AbsListView.LayoutParams(getWidth(), headerView1 != null ? currentHeight - headerView1.getHeight() : currentHeight);
                    nodataCell.setLayoutParams(loadingLayoutParams);
                }
            });
        }
        return nodataCell;
    }
    public PdfListReloadListView(Context context, AttributeSet attributeSet2) {
        super(context, attributeSet2);
        this.setup();
    }

    /**
     * Both constructors call this. items must exist before the adapter is attached, because the
     * adapter's getCount reads it.
     */
    public final void setup() {
        this.items = new ArrayList();
        adapter = new PdfListAdapter();
        this.setAdapter(this.adapter);

        // Dividers are 1 px lines in the skin's "color_line" colour.
        ColorDrawable d = new ColorDrawable();
        d.setColor(SkinUtils.resolveSkinValue(this.getContext(), "color_line"));
        this.setDivider(d);
        this.setDividerHeight(1);
        this.setScrollbarFadingEnabled(false);
        this.setFastScrollEnabled(true);

        // Setting the listener also marks the list as at the top, so pull gestures are accepted
        // before any scroll callback arrives.
        setonRefreshListener(new RefreshListener() {
            @Override
            public final void onRefresh() {
                (new Handler() {
                    @Override
                    public final void handleMessage(@NonNull Message msg) {
                        finishRefresh();
                    }
                }).sendEmptyMessageDelayed(0, 300L);
            }

            @Override
            public final void onLoadMore() {
            }
        });
    }

    /**
     * Must be called after changing items or showLoading, so the list queries counts and views
     * again.
     */
    public final void notifyDataChanged() {
        this.adapter.notifyDataSetChanged();
    }

    public PdfListReloadListView(Context context) {
        super(context);
        this.setup();
    }
    public final class PdfListAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            // An empty list, or one showing the loading cell, reports one row, so that the
            // placeholder cell has a position to occupy.
            return showLoading || PdfListReloadListView.this.items.size() == 0 ? 1 : PdfListReloadListView.this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            // Returns null when items is empty, the case where the single no-data row is shown.
            return PdfListReloadListView.this.items.size() == 0 ? null : PdfListReloadListView.this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return (long)position;
        }

        @Override
        public final int getViewTypeCount() {
            return 2;
        }

        @Override
        public final int getItemViewType(int position) {
            // The type codes are -2 for the loading cell, -1 for the no-data cell and 1 for a data
            // row. getView dispatches on these.
            if (showLoading) {
                return -2;
            } else {
                return PdfListReloadListView.this.items.size() == 0 ? -1 : 1;
            }
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup viewGroup) {
            View newView;
            int viewType = getItemViewType(position);
            if (viewType == -2) {
                newView = PdfListReloadListView.peekLoadingCell(PdfListReloadListView.this);
            } else {
                int viewType1 = getItemViewType(position);
                if (viewType1 == -1) {
                    newView = PdfListReloadListView.peekNodataCell(PdfListReloadListView.this);
                } else {
                    // Data rows reuse convertView when one is passed; otherwise a fresh row layout
                    // is inflated.
                    View rowView = convertView;
                    if (rowView == null) {
                        rowView = SkinUtils.inflateSkinView(null, R.layout.dn, getContext());
                    }

                    JSONObject itemObject = PdfListReloadListView.this.items.get(position);
                    // A missing "name" or "path" key makes getString throw. The error is printed
                    // and the row is returned with whatever was set so far, for example a new name
                    // but the old path on a recycled row.
                    try {
                        TextView nameView = rowView.findViewById(R.id.mb);
                        nameView.setText(itemObject.getString("name"));

                        TextView pathView = rowView.findViewById(R.id.m9);
                        pathView.setText(itemObject.getString("path"));

                        // The thumbnail image is hidden on data rows.
                        ImageView thumbView = rowView.findViewById(R.id.td);
                        thumbView.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return rowView;
                }
            }
            return newView;
        }
    }
}
