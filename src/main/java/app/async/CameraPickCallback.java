package app.async;

import android.app.Activity;

import app.log.LogFacade;
import com.huantansheng.easyphotos.callback.SelectCallback;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import java.util.ArrayList;

/**
 * Forwards picked photos to CameraActivity. Cancelling only writes a debug log.
 */
public final class CameraPickCallback extends SelectCallback {
    public final CameraActivity activity;

    public CameraPickCallback(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onResult(ArrayList arrayList, int i, boolean z) {
        // A null or empty selection is ignored, so handleSelectedPhotos always gets at least one
        // item.
        if (arrayList != null && arrayList.size() > 0) {
            CameraActivity cameraActivity = this.activity;
            Activity mActivity = cameraActivity.mActivity;
            int requestCode = CameraActivity.ZERO_VALUE;
            cameraActivity.handleSelectedPhotos(mActivity, arrayList, i, z);
        }
    }

    @Override
    public final void onCancel() {
        LogFacade.debugObject("cancel --");
    }
}
