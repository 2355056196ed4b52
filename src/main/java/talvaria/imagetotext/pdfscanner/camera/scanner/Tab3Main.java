/*
 * Tab root like Tab0Main that chooses its first screen by channel: HomeV2Activity for "v3",
 * ErrorBookActivity for "v4" and AppsV5Activity for "v5". Every other channel, "v2" included, gets
 * MyActivity. act is set after startActivity, so goHome does nothing until onCreate has run. Back
 * presses use the inherited handling, because onBackPressed is not overridden here.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.os.Bundle;

import app.util.ChannelUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ErrorBookActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

public class Tab3Main extends BaseNavigationActivity {
    static BaseNavigationActivity act;

    public static void goHome() {
        if (act == null)
            return;
        int size = act.mActivityList.size();
        // With three children goHome presses back twice; with one child or none it does nothing.
        if (size > 1) {
            size--;
            for (int i = 0; i < size; i++) {
                act.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> cls = null;
        String channelName = ChannelUtils.getChannelName(this);
        if (channelName.equals("v3")) {
            cls = HomeV2Activity.class;
        } else if (channelName.equals("v4")) {
            cls = ErrorBookActivity.class;
        } else if (channelName.equals("v5")) {
            cls = AppsV5Activity.class;
        } else {
            cls = MyActivity.class;
        }
        startActivity(cls, null);
        act = this;
    }
}
