/*
 * Dialog click handler that opens the stored path through PrefsHelper.openWithChooser with type
 * DOC, and falls back to a long toast from the file_not_open_msg string resource when that call
 * throws.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.me.utils.R;

public final class OpenFileFailListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final String path;
    public final String fileType;

    public OpenFileFailListener(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
        this.fileType = "DOC";
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity ctx = activity;
        try {
            PrefsHelper.openWithChooser(ctx, path, fileType);
        } catch (Throwable ex) {

            // Any Throwable from the chooser call lands here; dialog and which are unused, so
            // every button behaves the same.
            ToastUtil.showResToastLong(R.string.file_not_open_msg, ctx);
        }
    }
}
