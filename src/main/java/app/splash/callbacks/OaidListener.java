/*
 * Receives the device OAID and asks the pay API whether the install came from an ad. An empty
 * OAID, an error thrown while starting the request, or any response ends the check through
 * finishAdCheck. A response with code 200 and a data object stores data.adFlag under from_ad_code
 * in preferences, and adFlag 1 also runs AdConfig.configureAds. UUIDUtil.OAID holds the id while
 * the request is in flight and is reset to an empty string once the response arrives.
 */
package app.splash.callbacks;

import app.util.HttpUtils;
import app.util.PrefsHelper;

import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;

import com.me.maccount.PayApiUtils;
import com.me.maccount.UUIDUtil;
import com.obmeren.channel.ad.LibSplashActivity;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import app.config2.AdConfig;

import app.log.LogFacade;

import org.json.JSONObject;

public final class OaidListener implements OnGetOaidListener {

    public final LibSplashActivity activity;

    public OaidListener(LibSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetOaid(final String oaid) {
        // With no id there is nothing to report, so the ad check is finished immediately.
        if (TextUtils.isEmpty(oaid)) {
            LibSplashActivity.finishAdCheck(activity);
            return;
        }
        UUIDUtil.OAID = oaid;
        try {
            PayApiUtils.checkFromAd(activity, oaid, new HttpUtils.ResponseCallback() {
                @Override
                public final void onResponse(String s, Throwable e) {
                    LogFacade.debugObject("\u68c0\u67e5\u662f\u5426\u6765\u81ea\u5e7f\u544a\u6210\u529f:" + s);
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.optInt("code") == 200) {
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    int adFlag = data.optInt("adFlag");
                                    PrefsHelper.getInstance(activity).prefs.edit().putInt("from_ad_code", adFlag).apply();
                                    if (adFlag == 1) {
                                        AdConfig.configureAds();
                                    }
                                }
                            }
                        } catch (Throwable e1) {
                            LogFacade.error(e1.getMessage());
                        }
                    }
                    // Reached whether parsing succeeded, failed or the body was empty, so
                    // finishAdCheck runs once per response.
                    LibSplashActivity.finishAdCheck(activity);
                    UUIDUtil.OAID = "";
                }
            });
        } catch (Throwable e2) {
            // Only errors thrown while starting the request land here, and the check is still
            // finished so the splash flow does not wait on a response that never comes.
            LogFacade.error(CommonUtils.appendThrowableMessage(e2,new StringBuilder("上报oaid出错：")));
            e2.printStackTrace();
            LibSplashActivity.finishAdCheck(activity);
        }
    }
}
