/*
 * Root of a navigation tab. On creation it picks the first child screen from the channel name
 * ("v2" to "v5" each have their own screen, any other name gets DocListActivity) and stores itself
 * in the static act field. goHome uses that field to press back once for each child beyond the
 * first, which returns the tab to its first screen. onBackPressed hands each press to whichever
 * child is current at that moment.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.os.Bundle;

import app.util.ChannelUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV3Activity;

public class Tab0Main extends BaseNavigationActivity {
    static BaseNavigationActivity act;

    public static void goHome() {
        if (act == null) return;
        int size = act.mActivityList.size();
        // With four children, back is pressed three times, leaving one; with none or one, nothing
        // happens.
        if (size > 1) {
            size--;
            for (int i = 0; i < size; i++) {
                act.onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        getLocalActivityManager().getCurrentActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> cls = null;
        String channelName = ChannelUtils.getChannelName(this);
        if (channelName.equals("v2")) {
            cls = DocListV2Activity.class;
        } else if (channelName.equals("v3")) {
            cls = HomeV3Activity.class;
        } else if (channelName.equals("v4")) {
            cls = DocListV4Activity.class;
        } else if (channelName.equals("v5")) {
            cls = DocListV5Activity.class;
        } else {
            cls = DocListActivity.class;
        }
        startActivity(cls, null);
        act = this;
    }
}
