/*
 * Express-ad interaction callbacks for the main activity. Most events only log. A successful
 * render puts the rendered view in the activity's ad container and shows it. A dismiss asks the
 * activity to load another ad through CN_loadTTBackAd instead of hiding the container.
 */
package ads;

import app.async.StringUtils;
import app.log.LogFacade;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obmeren.channel.activity.LibBaseMainActivity;

public final class MainExpressAdListener implements TTNativeExpressAd.AdInteractionListener {
    

    public final LibBaseMainActivity activity;

    public MainExpressAdListener(LibBaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogFacade.debugObject("ad onAdClicked: ");
    }

    @Override
    public void onAdDismiss() {
        // The container is left untouched, so the old view stays until the next successful render
        // replaces it.
        activity.CN_loadTTBackAd();
        LogFacade.debugObject("ad onAdDismiss: ");
    }

    @Override
    public void onAdShow(View view, int type) {
        StringUtils.logWithNumber("ad onAdShow: ", type);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogFacade.debugObject("ad render fail,code " + code + ",msg = " + msg);
    }

    @Override
    public void onRenderSuccess(View view, float returnWidth, float returnHeight) {
        LogFacade.debugObject("ad onRenderSuccess " + 1);
        // Skips the render when the activity has no container to hold the view.
        if (activity.adContainer == null) return;
        activity.adContainer.setVisibility(View.VISIBLE);
        // Clearing first leaves only the newly rendered view in the container.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(view);
        LogFacade.debugObject("ad onRenderSuccess addview:" + view);
    }
}
