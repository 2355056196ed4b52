/*
 * Connects ToolNavigator to AppsV5Activity: when a login is required, the activity's login dialog
 * is shown on PubBaseMainActivity.activity.
 */
package app.async;

import app.util.ToolNavigator;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV5Activity;

import com.obmeren.publicklib.model.PubBaseMainActivity;

public final class AppsV5LoginCallback implements ToolNavigator.ToolActionCallback {
    public final AppsV5Activity activity;

    public AppsV5LoginCallback(AppsV5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginRequired() {
        // Exceptions from showing the dialog are printed and dropped, so the navigator's call
        // never fails here.
        try {
            activity.showLoginDialog(PubBaseMainActivity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
