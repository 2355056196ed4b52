/*
 * Runs on each message from RefreshTask and issues a status query for every stored conversion row
 * whose convert_status is "W". Each reply goes to a ConvertResponseListener bound to that row's
 * path and key. The list is read fresh from preferences on every tick, so rows changed elsewhere
 * are picked up on the next poll.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ConvertResponseListener;

import app.log.LogFacade;

import app.util.ApiRequests;
import app.util.PrefsUtils;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConvertStatusHandler extends Handler {
    public final ExportListActivity activity;

    public ConvertStatusHandler(ExportListActivity activity) {
        // The no-argument Handler constructor binds to the calling thread's Looper. When this is
        // built from the main thread, as reloadData does when called from onResume, handleMessage
        // runs there even though the Timer thread sends the messages.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LogFacade.debugObject("check convert status ...");

        try {
            JSONArray files = PrefsUtils.getConvertList(activity);
            for (int i = 0; i < files.length(); i++) {
                JSONObject row = files.getJSONObject(i);
                // Only rows still waiting ("W") are queried. Rows that markConvertFailed set to
                // "F", and any other status, are skipped.
                if (!row.getString("convert_status").equals("W"))
                    continue;

                String convertKey = row.getString("convert_key");
                String path = row.getString("path");
                ApiRequests.queryConvertStatus(activity, convertKey, new ConvertResponseListener(this.activity, path, convertKey));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
