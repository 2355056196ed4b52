/*
 * Dislike callbacks for the main activity. Each event is logged. Choosing a dislike option hides
 * the activity's ad container but leaves its views in place.
 */
package ads;

import app.log.LogFacade;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.obmeren.channel.activity.LibBaseMainActivity;

public final class MainDislikeListener implements TTAdDislike.DislikeInteractionCallback
{
    

    public final LibBaseMainActivity activity;

    public MainDislikeListener(LibBaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        LogFacade.debugObject("dislike onShow");
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        LogFacade.debugObject("dislike onselected");
        // There is no null check here, so adContainer must be set before this callback can fire.
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        LogFacade.debugObject("dislike onCancel");
    }
}
