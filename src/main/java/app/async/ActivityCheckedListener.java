package app.async;

import android.widget.CompoundButton;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ThemeColorActivity;

/**
 * A generic listener for handling checked state changes (e.g., toggles) from
 * various {@link BaseActivity} UI elements.
 * It uses an integer 'mode' parameter to apply specific logic for each activity's toggle.
 */
public final class ActivityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /** This ID identifies which toggle this listener handles. */
    public final int mode;
    /** The parent activity instance that contains the toggle. */
    public final BaseActivity activity;

    /**
     * Constructs the listener.
     * @param activity The parent {@link BaseActivity} instance.
     * @param mode The integer identifier for the specific action this listener performs.
     */
    public ActivityCheckedListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // mode decides the cast: 0 needs an ImageListActivity, and any other value needs a
        // ThemeColorActivity. A mismatch throws ClassCastException on the first toggle.
        switch (mode) {
            case 0: { // ImageListActivity: "use to all" toggle
                ImageListActivity listActivity = ((ImageListActivity) activity);
                listActivity.useToAll = isChecked;
                
                // If checked, immediately apply the current edits to all images.
                if (isChecked && listActivity.imageList != null) {
                    // Edits are applied only when the toggle is switched on and a list exists.
                    // Switching off only clears the flag and leaves earlier edits in place.
                    listActivity.applyEditsToAll();
                }
                break;
            }
            default : {// ThemeColorActivity: dark mode toggle
                ((ThemeColorActivity)activity).allowDark = isChecked;
            }
        }

    }

}
