package app.login;

import com.login.LoginPhone;

/**
 * Answer of the SMS-code login on LoginPhone; handled like the review accounts' phone login.
 */
public final class PhoneLoginResultCallback extends PhoneLoginCallback {
    public PhoneLoginResultCallback(LoginPhone activity) {
        super(activity);
    }
}
