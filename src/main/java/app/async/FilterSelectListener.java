/*
 * Reacts to a filter choice on the stitching screen. It closes the filter popup, saves the chosen
 * index and shows the loading view, then starts ImageFilterThread, whose finish message goes to a
 * new PintuMessageHandler.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;

import com.huantansheng.easyphotos.ui.adapter.FilterAdapter;

public final class FilterSelectListener implements FilterAdapter.OnFilterSelectListener {
    public final ImagePintuActivity activity;

    public FilterSelectListener(ImagePintuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelect(int position) {
        activity.filterPopup.dismiss();
        activity.selectedFilter = position;
        activity.showLoading();
        PintuMessageHandler handler = new PintuMessageHandler(activity);
        new ImageFilterThread(activity, position, handler).start();
    }
}
