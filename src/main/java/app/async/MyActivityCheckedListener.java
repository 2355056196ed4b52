package app.async;

import android.widget.CompoundButton;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

import app.config.AppConfig;

/**
 * A generic listener for handling checked state changes (toggle events)
 * from the UI elements in {@link MyActivity}.
 * It uses an integer 'mode' to differentiate which setting
 * ("highLight", "goto_edit" or the close-ads switch) the toggle controls.
 */
public final class MyActivityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /** The mode ID indicating which setting the toggle controls. */
    public final int mode;
    /** The parent activity instance, used to update state and configuration. */
    public final MyActivity activity;

    /**
     * Constructs a new listener.
     * @param myActivity The parent {@link MyActivity} instance.
     * @param mode The integer identifying the setting this listener handles.
     */
    public MyActivityCheckedListener(MyActivity myActivity, int mode) {
        this.mode = mode;
        this.activity = myActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {// "highLight" toggle
                int defaultIndex = MyActivity.DEFAULT_INDEX;
                // isChecked is not passed on; setFlag(0, key) is called the same way whether the
                // toggle turns on or off.
                activity.setFlag(0, "highLight");
                
                // The config is refreshed with the activity itself in back mode, and otherwise
                // with mActivity.
                AppConfig.refreshConfig   (
                    activity.isBackMode
                    ?   activity
                    :   activity.mActivity
                );
                break;
            }
            case 1: { // "goto_edit" toggle
                int defaultIndex = MyActivity.DEFAULT_INDEX;
                activity.setFlag(0, "goto_edit");
                break;
            }
            default: // Close Ads toggle
                // Any mode other than 0 or 1 toggles close-ads using closeAdsSwitch, not the
                // buttonView that fired.
                activity.toggleCloseAds(activity.closeAdsSwitch);
        }
    }

}
