/*
 * Updates the goto_edit flag on the activity each time the switch is toggled.
 */
package app.ui.switches;

import android.widget.CompoundButton;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

public final class GotoEditSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MyActivity activity;

    public GotoEditSwitchListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new checked state is ignored; every toggle makes the same setFlag call.
        activity.setFlag(0, "goto_edit");
    }
}
