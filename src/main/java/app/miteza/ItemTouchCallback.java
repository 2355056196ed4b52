/*
 * Declares three hooks for drag handling on list holders: a holder becoming selected, being
 * cleared, and moving onto a target holder.
 */
package app.miteza;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback {
    void onItemSelected(RecyclerView.ViewHolder holder);

    void onItemClear(RecyclerView.ViewHolder holder);

    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);
}
