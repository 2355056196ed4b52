package app.login;

import app.log.LogFacade;

import com.mob.OperationCallback;

/**
 * Result of handing the user's privacy consent to MobSDK (LibBaseMainActivity.initMobPolicy):
 * only logged, the main screen goes on either way.
 */
public final class ReportFailureCallback extends OperationCallback<Void> {
    @Override
    public void onComplete(Void data) {
        LogFacade.debugObject("MobSDK policy grant reported");
    }

    @Override
    public void onFailure(Throwable throwable) {
        LogFacade.debugObject("MobSDK policy grant failed: " + throwable);
    }
}
