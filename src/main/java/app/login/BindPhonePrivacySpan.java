package app.login;

import com.login.LoginBindPhoneActivity;

/** The privacy policy link of LoginBindPhoneActivity. */
public final class BindPhonePrivacySpan extends PrivacySpan {
    public BindPhonePrivacySpan(LoginBindPhoneActivity activity) {
        super(activity);
    }
}
