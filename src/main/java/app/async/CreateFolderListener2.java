/*
 * Confirms the new-folder dialog on the home screen. The first dialog value is taken as the folder
 * name, checked against existing names in the root data directory, and created there with mkdirs.
 * On success the dialog closes and the document list reloads. On a blank or existing name only a
 * toast is shown and the dialog stays open.
 */
package app.async;

import android.text.TextUtils;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

import app.util.ImageFileUtils;

public final class CreateFolderListener2 implements DialogInputMore.OnConfirmListener {
    public final HomeV2Activity activity;
    public final DialogInputMore dialog;

    public CreateFolderListener2(HomeV2Activity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList list) {
        String title = (String)list.get(0);
        String currentPath = ImageFileUtils.getJsonDataPath("");
        HomeV2Activity v = this.activity;

        // A name of only spaces, such as "   ", fails the trimmed check and shows the hint toast.
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
            // The duplicate check and the folder creation both use the trimmed title.
            if(ImageFileUtils.containsName(currentPath, title.trim())) {
                Toast.makeText(v, R.string.input_exists_new_folder, Toast.LENGTH_SHORT).show();
            } else {
                (new File(StringUtils.joinPath(currentPath, "/", title.trim()))).mkdirs();
                Toast.makeText(v, R.string.alert_succ, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                v.reloadDocuments();
            }
        } else {
            Toast.makeText(v, R.string.input_hint_new_folder, Toast.LENGTH_SHORT).show();
        }
    }
}
