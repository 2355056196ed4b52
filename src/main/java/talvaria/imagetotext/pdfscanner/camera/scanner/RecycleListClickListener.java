/*
 * Click handler that starts RecycleListActivity from the main activity; the clicked view is
 * ignored, so the same listener can serve several views.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.content.Intent;
import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

public final class RecycleListClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RecycleListClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, RecycleListActivity.class));
    }
}
