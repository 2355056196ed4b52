/*
 * Shows a one-time overlay guide on the camera screen. The guide appears only while the stored
 * flag "_guide_camera_" is still true, and that flag reads as true on a fresh install because it
 * has no stored value yet. It highlights the activity's bottom layout with a CameraGuideComponent
 * and keeps the shown guide on the activity. When the guide is dismissed, its callback turns the
 * flag off and clears the activity's reference.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.widget.LinearLayout;

import app.settings.AppSettings;
import renriren.guide.CameraGuideComponent;

import com.binioter.guideview.GuideBuilder;

public final class CameraGuideRunnable implements Runnable {
    public final MainActivity activity;

    public CameraGuideRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // The default of true is what makes the guide show before the flag has ever been written;
        // only onDismiss below writes false.
        if (AppSettings.getGuideInstance(activity).prefs.getBoolean("_guide_camera_", true)) {
            CameraGuideComponent component = new CameraGuideComponent();
            LinearLayout layout = activity.bottomLayout;
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(layout);
            builder.setHighTargetCorner(20);
            builder.setAlpha(100);
            builder.setHighTargetPadding(10);
            builder.setAutoDismiss(true);
            builder.setOverlayTarget(false);
            builder.addComponent(component);
            com.binioter.guideview.Guide guide = builder.createGuide();
            guide.show(activity);
            // The guide is kept on the activity before its listener is attached.
            activity.guideView = guide;
            guide.setCallback(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                }

                @Override
                public void onDismiss() {
                    // Seen once: the guide stays away from now on, and the back key goes on to
                    // the exit popup.
                    AppSettings.getGuideInstance(activity).prefs.putBoolean("_guide_camera_", false);
                    activity.guideView = null;
                }
            });
        }
    }
}
