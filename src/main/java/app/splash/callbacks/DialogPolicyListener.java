/*
 * Implements the policy-dialog listener while only keeping a reference to the splash activity; no
 * callback bodies are defined in this class.
 */
package app.splash.callbacks;

import com.obmeren.channel.ad.LibSplashActivity;
import com.obmeren.publicklib.dialog.DialogPolicy;

public final class DialogPolicyListener implements DialogPolicy.PolicyListener {
    public final LibSplashActivity activity;

    public DialogPolicyListener(LibSplashActivity activity) {
        this.activity = activity;
    }
}
