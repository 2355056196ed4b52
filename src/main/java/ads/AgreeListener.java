/*
 * Links the agreement dialog to the activity: once the user agrees, WeChat login starts on the
 * activity this listener was built with.
 */
package ads;

import com.login.AgreementDialog;
import com.obmeren.channel.activity.LibBaseActivity;

public final class AgreeListener implements AgreementDialog.OnAgreeListener
{
    

    public final LibBaseActivity activity;

    public AgreeListener(LibBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        activity.loginByWeChat();
    }
}
