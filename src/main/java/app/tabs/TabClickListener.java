/*
 * Click handler for one bottom tab that reports its fixed position to the adapter's current
 * OnTabSelectListener.
 */
package app.tabs;

import android.view.View;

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
        // The listener is read at click time, so one set later still applies; when none is set,
        // the click is ignored.
        BottomTabAdapter.OnTabSelectListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onTabSelect(this.position);
        }
    }
}
