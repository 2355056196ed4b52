/*
 * Drives reordering for a RecyclerView: a long press starts a drag in any of the four directions,
 * and swiping is turned off. Move, selection and clear events are forwarded to the
 * ItemTouchCallback, which has to apply the change to the data.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.miteza.ItemTouchCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public final ItemTouchCallback listener;

    public SimpleItemTouchHelperCallback(ItemTouchCallback listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public final boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Every move is reported as accepted, so the drag continues. The listener must reorder the
        // underlying data for the rows to actually swap.
        listener.onItemMove(source, target);
        return true;
    }

    @Override
    public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // While RecyclerView is computing its layout, onItemClear is not called for this holder.
        if (!recyclerView.isComputingLayout()) {
            listener.onItemClear(holder);
        }
    }

    @Override
    public final void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only non-idle states, such as the start of a drag, reach onItemSelected. The end of a
        // drag is reported through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            listener.onItemSelected(viewHolder);
        }
    }
}
