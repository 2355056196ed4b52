package app.tabs;

import android.view.View;

import androidx.constraintlayout.core.state.OooO00o_2;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TestCameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils.BottomTabAdapter;

public final class TabClickListener implements View.OnClickListener {

    public final BottomTabAdapter adapter;
    public final int position;

    public TabClickListener(BottomTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A click does nothing while no listener is set.
        BottomTabAdapter.OnTabSelectListener listener = this.adapter.listener;
        if (listener != null) {
            // The cast requires the listener to be an OooO00o_2. Any other implementation throws
            // ClassCastException.
            final OooO00o_2 tabItem = (OooO00o_2) listener;
            // The listener's type field tells which camera screen it belongs to.
            final int i = tabItem.OooO00o;
            Object obj = tabItem.OooO0O0;
            final int position = TabClickListener.this.position;
            // Type 1 maps typeIds at this tab position to a camera type code. Every other value is
            // treated as TestCameraActivity.
            switch (i) {
                case 1:
                    CameraActivity cameraActivity = (CameraActivity) obj;
                    cameraActivity.changeCameraType(CameraActivity.toTypeCode((Integer) cameraActivity.typeIds.get(position)), 0);
                    break;
                default:
                    TestCameraActivity testCameraActivity = (TestCameraActivity) obj;
                    // currentTabIndex already holds the new position when selectTab is called.
                    testCameraActivity.currentTabIndex = position;
                    testCameraActivity.selectTab(position);
                    break;
            }
        }
    }
}
