/*
 * Dialog click handler that opens the stored path through PrefsHelper.openWithWps with the type
 * tag DOC, and shows a fixed toast message instead if that call throws anything.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class OpenFileClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final String path;
    public final String fileType;

    public OpenFileClickListener(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
        // The type is fixed for every instance; the constructor gives callers no way to choose
        // another.
        this.fileType = "DOC";
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity ctx = activity;
        try {
            PrefsHelper.openWithWps(ctx, path, fileType);
        } catch (Throwable ignored) {
            ToastUtil.showMessage(ctx,
                    "\u672a\u68c0\u6d4b\u5230\u53ef\u6253\u5f00\u8be5\u6587\u4ef6\u7684App\uff0c\u60a8\u53ef\u4ee5\u5c06\u6587\u4ef6\u5206\u4eab\u5230\u5fae\u4fe1\u3001QQ\u7b49\u5e73\u53f0\u4f7f\u7528\u7535\u8111\u6253\u5f00");
        }
    }
}
