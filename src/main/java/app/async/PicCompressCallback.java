/*
 * Photo-picker callback for the compression screen. Each returned Photo's path is added to the
 * activity's pickedPaths, and the count label shows the "selected" string followed by the new
 * size. Cancelling does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PicCompressActivity;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.me.maccount.R;

import java.util.ArrayList;
import java.util.Iterator;

import com.huantansheng.easyphotos.callback.SelectCallback;

public final class PicCompressCallback extends SelectCallback {
    public final PicCompressActivity activity;

    public PicCompressCallback(PicCompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(ArrayList<Photo> items, int position, boolean changed) {
        // A null or empty result leaves the paths and the label unchanged.
        if (items != null && items.size() > 0) {

            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                Photo photo = (Photo) iterator.next();
                // Paths are added to whatever earlier picks left in pickedPaths; nothing is
                // cleared here.
                activity.pickedPaths.add(photo.path);
            }

            activity.selectedCountView.setText(activity.getString(R.string.selected) + activity.pickedPaths.size());
        }
    }
}
