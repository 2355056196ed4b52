/*
 * Click handler shared by the drag list and the list-one list. kind chooses how adapter and
 * payload are cast. For row clicks, the position is read from the holder at click time and passed
 * with the listener's activity to ImageListOne.openTextView. For the guide case, the overlay is
 * dismissed and a flag is saved in preferences.
 */
package app.miteza;

import app.async.ImageDragListener;
import app.async.ListOneSelectListener;

import app.log.LogFacade;

import app.util.PrefsUtils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.DragRecyclerViewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ListOneListRecyclerViewAdapter;

// DragRecyclerViewAdapter / ListOneListRecyclerViewAdapter 的点击监听，按 kind 分发：
//  kind==0  → Drag 条目点击: ImageListOne.openTextView(activity, position)
//  kind==1  → 关闭引导层，并记录 "_guide_list_one_"
//  其他     → List-one 条目点击: ImageListOne.openTextView(activity, position)
public final class GuideClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object payload; // kind 0/2: holder; kind 1: overlay

    public GuideClickListener(RecyclerView.Adapter adapter, Object payload, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                DragRecyclerViewAdapter self = (DragRecyclerViewAdapter) adapter;
                DragRecyclerViewAdapter.DragHolder holder = (DragRecyclerViewAdapter.DragHolder) payload;
                DragRecyclerViewAdapter.DragActionListener listener = self.actionListener;
                if (listener != null) {
                    // The position is read when the click happens, so it follows moved rows. It is
                    // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
                    int position = holder.getAdapterPosition();
                    // The listener must be an ImageDragListener to reach its activity; another
                    // implementation throws ClassCastException.
                    ImageListOne.openTextView(((ImageDragListener) listener).activity, position);
                }
                break;
            }
            case 1: {
                DragRecyclerViewAdapter self = (DragRecyclerViewAdapter) adapter;
                com.binioter.guideview.Guide overlay = (com.binioter.guideview.Guide) payload;
                // Dismissing comes before saving "_guide_list_one_" as true with the adapter's
                // context. The flag is written even if the user only closes the overlay.
                overlay.dismiss();
                PrefsUtils.putTrue(self.context, "_guide_list_one_");
                LogFacade.debugObject("Cache.set(context, Cache.GUIDE_LIST_ONE, true);");
                break;
            }
            default: { // 2
                ListOneListRecyclerViewAdapter self = (ListOneListRecyclerViewAdapter) adapter;
                ListOneListRecyclerViewAdapter.DragHolder holder = (ListOneListRecyclerViewAdapter.DragHolder) payload;
                ListOneListRecyclerViewAdapter.ListOneItemClickListener listener = self.listener;
                if (listener != null) {
                    // Same timing rule as the drag case: the holder's current position, possibly
                    // -1, is used.
                    int position = holder.getAdapterPosition();
                    // The listener is cast to ListOneSelectListener for its activity, so another
                    // implementation would throw here.
                    ImageListOne.openTextView(((ListOneSelectListener) listener).activity, position);
                }
                break;
            }
        }
    }
}
