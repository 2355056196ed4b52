package app.login;

import com.login.LoginPhone;

/** The user agreement link of LoginPhone. */
public final class PhoneAgreementSpan extends UserAgreementSpan {
    public PhoneAgreementSpan(LoginPhone activity) {
        super(activity);
    }
}
