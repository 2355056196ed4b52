/*
 * Acts on the login confirmation dialog for MyActivity: confirming starts the activity's login
 * flow, and cancelling does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

/**
 * Handler for login dialog button click
 */
public final class LoginDialogListener implements DialogCheck.ButtonListener {
    public final MyActivity activity;

    public LoginDialogListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        this.activity.login();
    }
}
