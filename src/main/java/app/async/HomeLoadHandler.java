/*
 * On any message, this handler shows the home screen's loading indicator and starts a new
 * HomeLoadThread. That thread reports to a fresh HomeSuccessHandler for the same activity, which
 * hides the indicator again.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

public final class HomeLoadHandler extends Handler {
    public final HomeV2Activity activity;

    public HomeLoadHandler(HomeV2Activity homeV2Activity) {
        this.activity = homeV2Activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        HomeV2Activity homeV2Activity = activity;
        homeV2Activity.showLoading();
        new HomeLoadThread(homeV2Activity, new HomeSuccessHandler(homeV2Activity)).start();
    }
}
