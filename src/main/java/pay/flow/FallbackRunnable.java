package pay.flow;

import ui.DialogStyler;

import config.AppInfo;

import com.alipay.sdk.app.APayEntranceActivity;

import session.Session;

/**
 * Logs when the activity was not created and, if the fallback flag is set, delivers a
 * fallback result to the callback.
 */
public final class FallbackRunnable implements Runnable {
    public final AppUtils owner;
    public final APayEntranceActivity.OooO00o_2 callback;

    public FallbackRunnable(AppUtils owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        Session session = owner.session;
        // Acts only when a session exists and its activity was never launched. Otherwise this does
        // nothing.
        if (session != null && !session.launched) {
            SdkHelper.ErrorReporter.logEvent(session, "biz", "ErrActNotCreated", "");
            if (AppInfo.getInstance().isTranslating) {
                // The fallback flag is set before the callback runs, because the callback wakes
                // the waiting thread.
                owner.session.fallback = true;
                String result = DialogStyler.buildFallbackResult();
                callback.a(result);
            }
        }
    }
}
