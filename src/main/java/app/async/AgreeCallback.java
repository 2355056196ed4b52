/*
 * Bridges the agreement dialog's agree event to the activity's login call.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

import com.login.AgreementDialog;

public final class AgreeCallback implements AgreementDialog.OnAgreeListener {
    public final MyActivity activity;
    public final int mode;

    public AgreeCallback(MyActivity activity) {
        this.activity = activity;
        this.mode = 1;
    }

    @Override // com.login.AgreementDialog.OnAgreeListener
    public final void onAgree() {
        // The only constructor sets mode to 1, so every agree event reaches login.
        if (this.mode == 1) {
            this.activity.login();
        }
    }
}
