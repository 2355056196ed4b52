/*
 * Reacts to the VIP-gated switches of several screens; the constructor's position chooses the
 * screen and so the cast of the activity. For positions 0, 1, 3 and any other, turning a switch on
 * without VIP opens the VIP page and forces the switch back off. Position 2 shows the close-ads
 * VIP dialog and resets the switch on every change. Positions 0 and 3 also store the inverse of
 * the switch state in the activity, as firstShow and accurateMode.
 */
package app.async;

import android.widget.CompoundButton;
import android.widget.Switch;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountPreviewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageToTextActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

public final class VipToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final int position;
	public final BaseActivity activity;
	public final Switch toggle;

	public VipToggleListener(BaseActivity activity, Switch toggle, int position) {
		this.position = position;
		this.activity = activity;
		this.toggle = toggle;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (position) {
			case 0 -> {
				ImageClipBlackActivity activity = (ImageClipBlackActivity) this.activity;
				// firstShow is set before the VIP check. The forced setChecked(false) below calls
				// this listener again with false, which sets it back to true.
				activity.firstShow = !isChecked;
				if (!UserResultData.isVip() && isChecked) {
					activity.openVipPage();
					toggle.setChecked(false);
				}
			}
			case 1 -> {
				ImageCountPreviewActivity activity = (ImageCountPreviewActivity) this.activity;
				if (!UserResultData.isVip() && isChecked) {
					activity.openVipPage();
					toggle.setChecked(false);
				}
			}
			case 2 -> {
				ImageListOne activity = (ImageListOne) this.activity;
				activity.showVipDialog("VIP_FROM_CLOSE_AD", activity.getString(R.string.close_vip_msg));
				toggle.setChecked(false);
			}
			case 3 -> {
				ImageToTextActivity activity = (ImageToTextActivity) this.activity;
				// Like firstShow in case 0, accurateMode is written before the VIP check, and the
				// forced reset calls back with false and sets it back to true.
				activity.accurateMode = !isChecked;
				if (!UserResultData.isVip() && isChecked) {
					activity.openVipPage();
					toggle.setChecked(false);
				}
			}
			// Any position other than 0 to 3 is cast to ImageTransPreviewActivity, so another
			// activity type throws ClassCastException.
			default -> {
				ImageTransPreviewActivity activity = (ImageTransPreviewActivity) this.activity;
				if (!UserResultData.isVip() && isChecked) {
					activity.openVipPage();
					toggle.setChecked(false);
				}
			}
		}
	}
}
