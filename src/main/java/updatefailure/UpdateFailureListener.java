package updatefailure;

import app.log.LogFacade;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

/**
 * Failure listener of the update check (LibBaseMainActivity.checkVersion): a failed check or "no
 * new version" is only logged, so the main screen stays as it is.
 */
public final class UpdateFailureListener implements OnUpdateFailureListener {
    @Override
    public void onFailure(UpdateError error) {
        LogFacade.debugObject("update check: " + error.getCode() + " " + error.getDetailMsg());
    }
}
