/*
 * Open-button handler for the hint dialog on devices that match the vendor check. It repeats the
 * manufacturer check, then opens the row's file with openWithWps on a match or through the chooser
 * otherwise. A failure in either the check or the open call shows the fixed no-app message
 * instead.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.base2.VipConfig;

import app.log.LogFacade;

import app.util.PrefsHelper;
import app.util.ToastUtil;

import android.content.DialogInterface;

import org.json.JSONObject;

public final class OpenFileDialogListener implements DialogInterface.OnClickListener {
    public final ItemClickListener itemClickListener;
    public final JSONObject object;

    public OpenFileDialogListener(ItemClickListener itemClickListener, JSONObject object) {
        this.itemClickListener = itemClickListener;
        this.object = object;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ItemClickListener listener = this.itemClickListener;
        ExportListActivity activity = listener.activity;
        boolean hw;
        try {
            // The check has its own try, so a failure reading the manufacturer shows the message
            // and returns before the row is read.
            hw = VipConfig.manufacturer.contains("huawei");
        } catch (Throwable e) {
            ToastUtil.showMessageIfNotEmpty(activity.mActivity, "未检测到可打开该文件的App，您可以将文件分享到微信、QQ等平台使用电脑打开");
            return;
        }

        JSONObject json = this.object;

        try {
            if (hw) {
                PrefsHelper.openWithWps(activity.mActivity, json.getString("path"), json.getString("type_string"));
            } else {
                PrefsHelper.openWithChooser(activity.mActivity, json.getString("path"), json.getString("type_string"));
            }

            // The type is logged only when the open call returned without throwing.
            LogFacade.debugObject("type:" + json.getString("type_string"));
        } catch (Throwable e) {
            ToastUtil.showMessageIfNotEmpty(activity.mActivity, "未检测到可打开该文件的App，您可以将文件分享到微信、QQ等平台使用电脑打开");
        }
    }
}
