/*
 * Share-button handler for the dialog shown when the isWpsInstalled check fails. It stores the
 * row's path as pendingPath and calls convertSelected. Because the tap came from outside edit
 * mode, getSelectedPaths returns just that path, which is shared after the VIP check. A missing
 * path or any other failure shows the fixed no-app message.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.ToastUtil;

import android.content.DialogInterface;

import org.json.JSONObject;

public final class ShareFallbackListener implements DialogInterface.OnClickListener {
    public final ItemClickListener itemClickListener;
    public final JSONObject object;

    public ShareFallbackListener(ItemClickListener itemClickListener, JSONObject object) {
        this.itemClickListener = itemClickListener;
        this.object = object;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ItemClickListener listener = this.itemClickListener;
        ExportListActivity activity = listener.activity;

        try {
            activity.pendingPath = this.object.getString("path");
            activity.convertSelected();
        } catch (Throwable e) {
            ToastUtil.showMessageIfNotEmpty(activity.mActivity, "未检测到可打开该文件的App，您可以将文件分享到微信、QQ等平台使用电脑打开");
        }

    }
}
