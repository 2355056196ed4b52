/*
 * Handles the VIP button. When VipConfig.isForceLogin is set and the user is either not logged in
 * or logged in only by UUID, it calls the home screen's login instead of opening LibVipActivity.
 * The log line only records the flag and the login state.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.content.Intent;
import android.view.View;

import app.log.LogFacade;

import com.obmeren.channel.activity.LibVipActivity;
import com.obmeren.publicklib.model.UserResultData;

import app.base2.VipConfig;

class HomeV3VipClickListener implements View.OnClickListener
{
    public final HomeV3Activity activity;
    
    public HomeV3VipClickListener(final HomeV3Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final boolean isForeLogin = VipConfig.isForceLogin;
        final HomeV3Activity activity = this.activity;
        LogFacade.debugObject("LibOtherConfig.isForeLogin:" + isForeLogin + "!UserResultData.isLogin(mActivity):" + !UserResultData.isLogin(activity.mActivity));
        // A UUID-only login does not count as logged in here, so the VIP page needs a real login.
        if (VipConfig.isForceLogin && (!UserResultData.isLogin() || UserResultData.isLoginByUUID())) {
            activity.login();
        }
        else {
            activity.startActivity(new Intent(activity.mActivity, LibVipActivity.class));
        }
    }
}
