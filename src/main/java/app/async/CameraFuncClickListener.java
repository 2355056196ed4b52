/*
 * Acts on a tap in the all-functions popup. The tapped position is mapped to a camera type, the
 * camera switches, and the popup closes.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.CameraAllFuncPopup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

// Switches the camera to the picked function and closes the popup.
public final class CameraFuncClickListener implements OnItemClickListener {
    public final CameraAllFuncPopup popup;
    public final CameraActivity activity;
    public CameraFuncClickListener(final CameraActivity activity, final CameraAllFuncPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(@NonNull final BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull final View view, final int n) {

        // The position is a tab index, not a camera type, so tabToCameraType converts it first.
        // This call passes 0 as the second argument, where CameraCardsHandler passes 500.
        activity.changeCameraType(CameraActivity.tabToCameraType(n),0);
        this.popup.dismiss(true);
    }
}
