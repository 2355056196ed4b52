/*
 * Receives the result of a photo picker and passes a non-empty selection, with its filter type and
 * crop flag, to the owning camera screen's handleSelectedPhotos; a cancelled pick only writes a
 * debug log line.
 */
package app.async;

import app.log.LogFacade;
import com.huantansheng.easyphotos.callback.SelectCallback;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import java.util.ArrayList;

public final class CameraPickCallback extends SelectCallback {
    public final CameraActivity activity;

    public CameraPickCallback(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onResult(ArrayList photos, int selectFilterType, boolean isCrop) {
        // A null or empty list is dropped here, so handleSelectedPhotos is not called with zero
        // photos.
        if (photos != null && photos.size() > 0) {
            CameraActivity cameraActivity = this.activity;
            cameraActivity.handleSelectedPhotos(cameraActivity.mActivity, photos, selectFilterType, isCrop);
        }
    }

    @Override
    public final void onCancel() {
        LogFacade.debugObject("cancel --");
    }
}
