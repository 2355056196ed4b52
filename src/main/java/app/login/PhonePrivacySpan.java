package app.login;

import com.login.LoginPhone;

/** The privacy policy link of LoginPhone. */
public final class PhonePrivacySpan extends PrivacySpan {
    public PhonePrivacySpan(LoginPhone activity) {
        super(activity);
    }
}
