/*
 * Handles the picture strip on the DPI screen: the add tile opens the album picker, and tapping a
 * photo removes it from the selection.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageDpiActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.FeedbackPicAdapter;

public final class FeedbackPicListener2 implements FeedbackPicAdapter.OnPicActionListener {
    public final ImageDpiActivity activity;

    public FeedbackPicListener2(ImageDpiActivity imageDpiActivity) {
        this.activity = imageDpiActivity;
    }

    @Override
    public final void onAddClick() {
        this.activity.openAlbum();
    }

    @Override
    public final void onPhotoClick(int i) {
        // Removes the photo at position i from the activity's list, then redraws the whole adapter
        // so the tile disappears.
        this.activity.selectedPhotos.remove(i);
        this.activity.picAdapter.notifyDataSetChanged();
    }
}
