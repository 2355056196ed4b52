/*
 * Reacts to a native express ad's lifecycle for a LibBaseActivity. Most callbacks only log. A
 * dismiss hides and clears the activity's ad container. A successful render swaps the rendered
 * view into that container and makes it visible. Both callbacks that touch the container return
 * early when it is null.
 */
package ads;

import app.async.StringUtils;
import app.log.LogFacade;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obmeren.channel.activity.LibBaseActivity;

public final class ExpressAdListener implements TTNativeExpressAd.AdInteractionListener {
    

    public final LibBaseActivity activity;

    public ExpressAdListener(LibBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogFacade.debugObject("ad onAdClicked: ");
    }

    @Override
    public void onAdDismiss() {
        LogFacade.debugObject("ad onAdDismiss: ");
        // Without a container there is nothing to hide, so the dismiss is only logged.
        if (activity.adContainer == null) return;
        activity.adContainer.setVisibility(View.GONE);
        activity.adContainer.removeAllViews();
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
        if (activity.adContainer == null) return;
        activity.adContainer.setVisibility(View.VISIBLE);
        // Clearing first keeps a single ad view in the container even when a render succeeds more
        // than once.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(view);
        LogFacade.debugObject("ad onRenderSuccess addview:" + view);
    }
}
