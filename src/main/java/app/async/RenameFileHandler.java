/*
 * On a message, opens a rename dialog for the stored path on the card bag screen and leaves edit
 * mode. The single field is prefilled with the last path segment and hinted as a folder or file
 * name, and CardBagRenameListener handles the confirmation with the same path, file and dialog.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;

import app.util.ImageFileUtils;

public final class RenameFileHandler extends Handler {
    public final DocListMoreCardBagActivity activity;
    public final String path;

    public RenameFileHandler(DocListMoreCardBagActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        File file = new File(path);
        DialogInputMore dialog = new DialogInputMore(activity);
        dialog.titleText = activity.getString(R.string.text_rename);
        dialog.addItem(activity.getString(file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name),
            ImageFileUtils.getLastSegment(path));
        dialog.listener = new CardBagRenameListener(activity, path, file, dialog);

        dialog.show();
        activity.setEditMode(false);
    }
}
