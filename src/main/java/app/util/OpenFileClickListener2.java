/*
 * Dialog click handler that wraps one file path in a list and hands it to PrefsHelper.shareFiles,
 * with share used as the isSharePic flag, showing a toast if sharing throws.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

public final class OpenFileClickListener2 implements DialogInterface.OnClickListener {
    public final String filePath;
    public final Activity activity;
    public final boolean share;

    public OpenFileClickListener2(String filePath, Activity activity, String fileType, boolean share) {
        this.filePath = filePath;
        this.activity = activity;
        this.share = share;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        try {
            ArrayList fileList = new ArrayList();
            fileList.add(filePath);
            PrefsHelper.shareFiles(activity, fileList, share);
        } catch (Throwable th) {
            ToastUtil.showMessageIfNotEmpty(activity, "未检测到可打开该文件的App，您可以将文件分享到微信、QQ等平台使用电脑打开");
        }
    }
}
