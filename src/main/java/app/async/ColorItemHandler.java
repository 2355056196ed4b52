/*
 * Refreshes the image list screen when a background step signals completion. It reloads the
 * images, scrolls the thumbnail strip so the sharpenItem view's left edge is at the scroll origin,
 * and shows the current page again.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ImageColorItem;

public final class ColorItemHandler extends Handler {
    public final ImageListActivity activity;

    public ColorItemHandler(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        ImageListActivity activity = this.activity;
        activity.loadImages(false);
        ImageColorItem selected = activity.sharpenItem;
        // The scroll target is the left offset of the child found at sharpenItem's own index,
        // which is that item's position inside the container.
        int position = activity.thumbnailContainer.indexOfChild(selected);
        int left = activity.thumbnailContainer.getChildAt(position).getLeft();
        activity.thumbnailScroll.smoothScrollTo(left, 0);
        ImageListActivity.showPage(activity, activity.currentPage, false);
    }
}
