package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obmeren.channel.activity.LibVipActivity;

/**
 * Opens the VIP page with no login check, unlike the forced-login branch in HomeV3Activity.
 */
class HomeV4Activity$3 implements View.OnClickListener
{
    public final HomeV4Activity activity;
    
    public HomeV4Activity$3(final HomeV4Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final HomeV4Activity activity = this.activity;
        final Activity mActivity = activity.mActivity;
        activity.startActivity(new Intent(mActivity, LibVipActivity.class));
    }
}
