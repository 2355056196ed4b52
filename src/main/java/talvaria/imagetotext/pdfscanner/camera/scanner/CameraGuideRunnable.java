package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.widget.LinearLayout;

import app.settings.AppSettings;
import renriren.guide.CameraGuideComponent;

import com.binioter.guideview.GuideBuilder;

/**
 * Shows the camera guide anchored on the activity's bottom layout.
 */
public final class CameraGuideRunnable implements Runnable {
    public final MainActivity activity;

    public CameraGuideRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // The flag defaults to true, so the guide appears until "_guide_camera_" is stored as
        // false.
        if (AppSettings.getGuideInstance(activity).prefs.getBoolean("_guide_camera_", true)) {
            CameraGuideComponent component = new CameraGuideComponent();
            LinearLayout layout = activity.bottomLayout;
            GuideBuilder builder = new GuideBuilder();
            builder.OooO(layout);
            builder.OooO0OO();
            builder.OooO0o(100);
            builder.OooO0o0();
            builder.OooO0Oo(true);
            builder.OooO0oO();
            builder.OooO00o(component);
            com.binioter.guideview.OooO0o_2 guide = builder.OooO0O0();
            guide.OooO0O0(activity);
            // The guide is kept on the activity before its listener, an empty anonymous subclass,
            // is attached.
            activity.guideView = guide;
            guide.OooO0o0 = new GuideBuilder.OooO00o_2() {
            };
        }
    }
}
