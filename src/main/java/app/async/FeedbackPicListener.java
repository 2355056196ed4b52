/*
 * Relays clicks from the feedback screen's picture adapter. Tapping a photo removes it from the
 * activity's selected pictures and redraws the grid, and the add tile opens the picture chooser.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.FeedbackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.FeedbackPicAdapter;

public final class FeedbackPicListener implements FeedbackPicAdapter.OnPicActionListener {
    public final FeedbackActivity activity;

    public FeedbackPicListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPhotoClick(int pos) {
        FeedbackActivity activity = this.activity;
        activity.selectedPics.remove(pos);
        activity.picAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAddClick() {
        this.activity.choosePictures();
    }
}
