package app.login;

import com.login.LoginBindPhoneActivity;

/** The user agreement link of LoginBindPhoneActivity. */
public final class BindPhoneAgreementSpan extends UserAgreementSpan {
    public BindPhoneAgreementSpan(LoginBindPhoneActivity activity) {
        super(activity);
    }
}
