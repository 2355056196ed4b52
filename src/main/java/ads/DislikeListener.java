/*
 * Handles the ad SDK's dislike callbacks for a LibBaseActivity. Only a selection does anything: it
 * hides the activity's ad container and empties it. Show and cancel are left empty.
 */
package ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.obmeren.channel.activity.LibBaseActivity;

public final class DislikeListener implements TTAdDislike.DislikeInteractionCallback
{
    

    public final LibBaseActivity activity;

    public DislikeListener(LibBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        
        // Returns early when the activity has no ad container, so a dislike never dereferences
        // null.
        if (activity.adContainer == null) return;
        activity.adContainer.setVisibility(View.GONE);
        activity.adContainer.removeAllViews();
    }

    @Override
    public void onCancel() {
        
    }
}
