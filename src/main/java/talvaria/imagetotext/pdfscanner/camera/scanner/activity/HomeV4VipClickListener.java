/*
 * Opens LibVipActivity straight away, with no login check, unlike the HomeV3 VIP listener.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.content.Intent;
import android.view.View;

import com.obmeren.channel.activity.LibVipActivity;

class HomeV4VipClickListener implements View.OnClickListener
{
    public final HomeV4Activity activity;
    
    public HomeV4VipClickListener(final HomeV4Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity.mActivity, LibVipActivity.class));
    }
}
