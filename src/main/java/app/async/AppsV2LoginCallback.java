/*
 * Links ToolNavigator back to AppsV2Activity: when the navigator reports that a login is needed,
 * the activity's login dialog opens on the shared PubBaseMainActivity.activity.
 */
package app.async;

import app.util.ToolNavigator;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV2Activity;

import com.obmeren.publicklib.model.PubBaseMainActivity;

// ToolNavigator callback that shows the activity's login dialog.
public final class AppsV2LoginCallback implements ToolNavigator.ToolActionCallback {
    public final AppsV2Activity activity;

    public AppsV2LoginCallback(AppsV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginRequired() {
        // Any exception while opening the dialog is printed and swallowed, so the callback always
        // returns normally to the navigator.
        try {
            activity.showLoginDialog(PubBaseMainActivity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
