/*
 * Guards the close-ads switch: VIP users get the close_ads flag updated, and other users are shown
 * a VIP prompt instead.
 */
package app.ui.switches;

import android.widget.CompoundButton;
import android.widget.Switch;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

import com.obmeren.publicklib.model.UserResultData;
import com.yalantis.ucrop.R;

public final class CloseAdSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MyActivity activity;
    public final Switch switchView;

    public CloseAdSwitchListener(MyActivity activity, Switch switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MyActivity activity=this.activity;
        Switch  switchView=this.switchView;
        // The VIP check runs against the activity itself in back mode and against its mActivity
        // otherwise; for VIP users the flag is set whichever way the switch moved.
        if (UserResultData.isVip(activity.isBackMode? activity :activity.mActivity)) {
            activity.setFlag(0, "close_ads");
        } else if (isChecked) {
            activity.showVipDialog("VIP_FROM_CLOSE_AD", activity.getString(R.string.close_vip_msg));
            // A non-VIP user turning the switch on sees the prompt and has the switch reset to
            // off; turning it off does nothing.
            switchView.setChecked(false);
        }
    }
}
