/*
 * Long-click handler for ListOneListRecyclerViewAdapter rows. When the adapter has a listener, it
 * clears the activity's all-selected flag and puts ImageListOne into selection mode at the pressed
 * row.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.async.ListOneSelectListener;

import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

public final class ListOneLongClickListener implements View.OnLongClickListener {
    public final ListOneListRecyclerViewAdapter adapter;
    public final ListOneListRecyclerViewAdapter.DragHolder holder;

    public ListOneLongClickListener(ListOneListRecyclerViewAdapter adapter, ListOneListRecyclerViewAdapter.DragHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ListOneListRecyclerViewAdapter.ListOneItemClickListener listener = this.adapter.listener;
        if (listener != null) {
            int adapterPosition = this.holder.getAdapterPosition();
            ImageListOne one = ((ListOneSelectListener) listener).activity;
            // The flag is cleared before entering selection mode, so a new selection never starts
            // as "all selected".
            one.allSelected = false;
            one.enterSelectionMode(adapterPosition);
        }
        // It returns true even without a listener, which consumes the long press so no click
        // follows it.
        return true;
    }
}
