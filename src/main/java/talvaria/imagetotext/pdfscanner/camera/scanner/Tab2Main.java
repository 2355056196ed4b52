/*
 * Tab root like Tab0Main that opens AppsV2Activity for channel "v2" and HtmlListActivity for any
 * other channel. act is set after startActivity, so goHome does nothing before onCreate has run.
 * It then presses back once for each child beyond the first. Back presses use the inherited
 * handling, because onBackPressed is not overridden here.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.os.Bundle;

import app.util.ChannelUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HtmlListActivity;

public class Tab2Main extends BaseNavigationActivity {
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
            cls = AppsV2Activity.class;
        } else {
            cls = HtmlListActivity.class;
        }
        startActivity(cls, null);
        act = this;
    }
}
