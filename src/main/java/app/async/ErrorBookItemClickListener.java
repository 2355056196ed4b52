/*
 * Toggles the selection flag of a tapped wrong-question row in ErrorBookListActivity, redraws just
 * that row and then asks the activity to refresh its selection display. One instance serves as
 * both the click and the long-click listener, so both gestures follow the same path.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ErrorBookListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WrongQuestionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

public final class ErrorBookItemClickListener implements OnItemClickListener, OnItemLongClickListener {
    public final ErrorBookListActivity activity;

    public ErrorBookItemClickListener(ErrorBookListActivity errorBookListActivity) {
        this.activity = errorBookListActivity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        ErrorBookListActivity errorBookListActivity = this.activity;
        WrongQuestionBean wrongQuestionBean = errorBookListActivity.adapter.getItem(position);
        // The flag is kept on the bean itself, so the selection stays with the item in the
        // adapter's data rather than with a row view.
        wrongQuestionBean.select = !wrongQuestionBean.select;
        errorBookListActivity.adapter.notifyItemChanged(position);
        // This is called after the flag has been flipped, so it sees the new state.
        errorBookListActivity.updateSelectionView();
    }

    /** A long press selects or deselects the row like a click. */
    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        onItemClick(baseQuickAdapter, view, position);
        // Returning true tells the adapter the long press was handled.
        return true;
    }
}
