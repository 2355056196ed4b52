/*
 * Forwards a native ad's exposure and click events to the holder's Caller, sending a fixed numeric
 * code for each; errors and status changes are ignored.
 */
package app.ad.event;

import app.utils.AppLog;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public final class CallerAdListener implements NativeADEventListener {

    public final NativeAdHolder holder;

    public CallerAdListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onADError(AdError adError) {

    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onADExposed() {
        AppLog.info("onADExposed");
        // The caller is read from the holder on each event, so a later assignment is picked up;
        // while it is null, the event is only logged.
        Caller caller = holder.caller;
        if(caller != null) {
            caller.call(60009, null, Void.class);
        }
    }

    @Override
    public void onADClicked() {
        AppLog.info("onADClicked");
        Caller caller = holder.caller;
        if(caller != null) {
            // Void.class with a null argument means no payload is sent and no result is used.
            caller.call(60004, null, Void.class);
        }
    }
}
