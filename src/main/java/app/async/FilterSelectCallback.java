/*
 * Responds to a choice in the batch-edit filter popup. It closes the popup, records the choice on
 * the activity and copies it onto the checked images, then redraws the list.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.BatchEditActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.BatchImageBean;

import com.huantansheng.easyphotos.ui.adapter.FilterAdapter;

// Filter selection callback — apply selected filter id to all checked images and refresh the grid.
public final class FilterSelectCallback implements FilterAdapter.OnFilterSelectListener {
    public final BatchEditActivity activity;

    public FilterSelectCallback(BatchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelect(int filterMode) {
        activity.filterPopup.dismiss();
        // Recorded on the activity even when no image is checked. Unchecked images keep their own
        // filterMode.
        activity.filterMode = filterMode;
        for (BatchImageBean bean : activity.adapter.images) {
            if (bean.isSelect) {
                bean.filterMode = filterMode;
            }
        }
        // A full refresh is used because any number of rows may have changed. FilterThread reads
        // each bean's filterMode when it renders a thumbnail.
        activity.adapter.notifyDataSetChanged();
    }
}
