/*
 * On a message, opens a DialogInputMore filled in with the item's current last path segment. A
 * DocRenameListener, given the path, its File and the dialog, handles the result.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.io.File;

import app.util.ImageFileUtils;

// Shows the rename dialog for a file or folder.
public final class RenameItemHandler extends Handler {
    public final DocListV2Activity activity;
    public final String path;
    public RenameItemHandler(
            DocListV2Activity docListActivity,
            String title) {
        this.activity = docListActivity;
        this.path = title;
    }
    @Override
    public final void handleMessage(@NonNull Message message) {
        final DocListV2Activity activity = DocListV2Activity.instance;
        DocListV2Activity docListActivity = this.activity;

        String target = this.path;
        final File targetFile = new File(target);
        // dialog
        DialogInputMore input = new DialogInputMore(PubBaseMainActivity.activity);
        input.titleText = docListActivity.getString(R.string.text_rename);
        // The hint differs for folders and files, and the field starts with the current name; for
        // example, ".../a/b" shows "b".
        input.addItem(docListActivity.getString(targetFile.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name), ImageFileUtils.getLastSegment(target));
        // dialog listener
        DocRenameListener listener = new DocRenameListener(this.activity,
                target, targetFile, input);
        // The listener gets this handler's activity, not the static instance read above.
        input.listener = listener;
        input.show();
        // Edit mode ends as soon as the dialog is shown, before the user confirms or cancels.
        docListActivity.setEditMode(false);
    }
}
