/*
 * Runs after the password check for rename. It builds an input dialog titled with the rename
 * string, prefilled with the entry's last path segment and hinted as a folder or file name. It
 * then wires RenameConfirmListener3 to do the rename on confirm. Edit mode is left as soon as the
 * dialog is shown.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.io.File;

import app.util.ImageFileUtils;

public final class RenameHandler2 extends Handler {
    public final HomeV2Activity activity;
    public final String path;

    public RenameHandler2(HomeV2Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        HomeV2Activity v = this.activity;
        String path = this.path;
        File file = new File(path);
        // The dialog is created on PubBaseMainActivity.activity rather than on this handler's
        // activity.
        DialogInputMore dialogInputMore = new DialogInputMore(PubBaseMainActivity.activity);
        dialogInputMore.titleText = v.getString(R.string.text_rename);
        int resId = file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name;
        String hint = v.getString(resId);
        String name = ImageFileUtils.getLastSegment(path);
        dialogInputMore.addItem(hint, name);
        dialogInputMore.listener = new RenameConfirmListener3(v, path, file, dialogInputMore);
        dialogInputMore.show();
        v.switchEditMode(false);
    }
}
