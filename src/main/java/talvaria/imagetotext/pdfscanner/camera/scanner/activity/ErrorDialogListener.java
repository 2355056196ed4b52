/*
 * Open-button handler for the hint dialog shown when the device neither matches the vendor check
 * nor is the PDF-scanner build. It opens the row's path through a chooser, using the row's
 * type_string. Any failure, including a missing key, shows the file-not-open toast instead of
 * propagating.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.log.LogFacade;

import app.util.PrefsHelper;
import app.util.ToastUtil;

import android.content.DialogInterface;

import com.me.maccount.R;

import org.json.JSONObject;

public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final ItemClickListener itemClickListener;
    public final JSONObject object;

    public ErrorDialogListener(ItemClickListener itemClickListener, JSONObject object) {
        this.itemClickListener = itemClickListener;
        this.object = object;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ItemClickListener listener = this.itemClickListener;
        ExportListActivity activity = listener.activity;
        JSONObject json = this.object;

        try {
            PrefsHelper.openWithChooser(activity.mActivity, json.getString("path"), json.getString("type_string"));
            // The type is logged only after the open call returns, so a failed open skips the log.
            LogFacade.debugObject("type:" + json.getString("type_string"));
        } catch (Throwable e) {
            ToastUtil.showResToastLong(R.string.file_not_open_msg, activity.mActivity);
        }

    }
}
