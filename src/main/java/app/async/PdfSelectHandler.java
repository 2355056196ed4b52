/*
 * Collects scanned PDF entries for PdfSelectInterfaceActivity. Messages with what 0, 1 and 2 carry
 * a JSONObject for the system, wechat and qq lists, and each is added to its list. It is also
 * added to displayItems when that source is the one shown. Message 100 ends the scan.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

import org.json.JSONObject;

// ── PdfSelectInterfaceActivity: PDF scan result Handler ──
public final class PdfSelectHandler extends Handler {

    public final PdfSelectInterfaceActivity activity;

    public PdfSelectHandler(PdfSelectInterfaceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        int what = message.what;
        // Ends the scan by hiding loading and refreshing the source list from the collected
        // entries.
        if (what == 100) {
            activity.hiddenLoading();
            activity.refreshSourceList();
            return;
        }
        // Every message except 100 must carry a JSONObject or null in obj, since the cast runs
        // before what is checked.
        JSONObject jsonObject = (JSONObject) message.obj;
        if (what == 0) {
            activity.sourceItems.add(jsonObject);
            if (activity.sourceType.equals("system")) {
                activity.displayItems.add(jsonObject);
            }
        } else if (what == 1) {
            activity.wechatFiles.add(jsonObject);
            if (activity.sourceType.equals("wechat")) {
                activity.displayItems.add(jsonObject);
            }
        } else if (what == 2) {
            activity.qqFiles.add(jsonObject);
            if (activity.sourceType.equals("qq")) {
                activity.displayItems.add(jsonObject);
            }
        }
    }
}
