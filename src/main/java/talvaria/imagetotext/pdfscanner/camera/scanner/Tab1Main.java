/*
 * Tab root like Tab0Main that opens HomeV2Activity for channel "v2" and AppsActivity for any other
 * channel. act is set only after startActivity, so goHome does nothing until onCreate has run. It
 * presses back once for each child beyond the first. Back presses use the inherited handling,
 * because this class does not override onBackPressed.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.os.Bundle;

import app.util.ChannelUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

public class Tab1Main extends BaseNavigationActivity {
    static BaseNavigationActivity act;

    public static void goHome() {
        if (act == null)
            return;
        int size = act.mActivityList.size();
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
        if (channelName.equals("v2")) {
            cls = HomeV2Activity.class;
        } else {
            cls = AppsActivity.class;
        }
        startActivity(cls, null);
        act = this;
    }
}
