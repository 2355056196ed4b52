/*
 * Rebuilds the camera type list from activity.typeObjects whenever a message arrives, then
 * switches to the camera type given at construction. ChannelUtils.isV5Channel decides which
 * display is filled. Either a CardV5Adapter goes on formRecycler, or one view per JSON entry goes
 * into typeContainer.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.CardV5Adapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ChannelUtils;

// Fills the camera type list, either as views or as a card adapter, then switches the camera type.
public final class CameraCardsHandler extends Handler {
    public final CameraActivity activity;
    /**
     * Camera type index that is handed to changeCameraType after every message.
     */
    public final int del;
    public CameraCardsHandler(CameraActivity activity,int n) {
        this.activity = activity;
        this.del = n;
    }
    @Override
    public final void handleMessage(@NonNull final Message message) {
        // Cleared first, so that repeated messages do not stack duplicate items in the container.
        activity.typeContainer.removeAllViews();
        try {
            if (ChannelUtils.isV5Channel(activity.mActivity)) {
                final CardV5Adapter adapter = new CardV5Adapter(activity.typeObjects);
                activity.formRecycler.setAdapter(adapter);
                adapter.setOnItemClickListener(new CardClickListener(activity,adapter));
            } else {
                for (JSONObject data : activity.typeObjects) {
                    // Both keys are required. A missing one throws JSONException, which ends the
                    // loop with only the earlier items added.
                    String txt = data.getString("title");
                    String img = data.getString("img");
                    View item = activity.createTypeItem(txt, img);
                    // The JSON entry rides on the view as its tag. All items share the activity's
                    // single click listener.
                    item.setTag(data);
                    item.setOnClickListener(activity.clickListener);
                    activity.typeContainer.addView(item);
                }
            }

            // Runs only on the first pass. isInitialSelect is cleared afterwards, so later
            // messages skip this selection.
            if(activity.cameraType == 3 && activity.isInitialSelect){
                int pos = activity.getLanguageTypeIndex();
                activity.onTypeTabClick(activity.typeContainer.getChildAt(pos));
                activity.isInitialSelect = false;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Placed after the catch, so the camera type still changes when building the list fails
        // part way.
        int index = this.del;
        activity.changeCameraType(index, 500);
    }
}
