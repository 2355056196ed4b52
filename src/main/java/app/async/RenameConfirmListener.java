package app.async;

import android.widget.TextView;
import android.widget.Toast;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.io.File;
import java.util.ArrayList;

// ── ImageListTwo: rename confirmation callback ──
public final class RenameConfirmListener implements DialogInputMore.OnConfirmListener {

    public final ImageListTwo activity;
    public final String oldPath;
    public final File file;
    public final DialogInputMore dialog;

    public RenameConfirmListener(ImageListTwo activity, String oldPath, File file, DialogInputMore dialog) {
        this.activity = activity;
        this.oldPath = oldPath;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList arrayList) {
        // The first entry is the typed name. It is joined to the parent directory of the old path.
        String str = (String) arrayList.get(0);
        String str2 = oldPath;
        String parentDir = ImageFileUtils.getParentDir(str2);
        String joinPath = StringUtils.joinPath(parentDir, str);
        ImageListTwo activity = this.activity;
        File file = this.file;
        // An empty name is refused with a folder or file hint, depending on what is being renamed,
        // and the dialog stays open.
        if (str.equals("")) {
            Toast.makeText(activity, file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, 0).show();
            return;
        }
        // An existing name is refused unless it resolves to the current path, so confirming the
        // unchanged name succeeds.
        if (ImageFileUtils.containsName(parentDir, str) && !joinPath.equals(str2)) {
            Toast.makeText(activity, file.isDirectory() ? R.string.input_exists_new_folder : R.string.image_new_file_exists, 0).show();
            return;
        }
        // Moving only when the path differs avoids moving a file onto itself.
        if (!joinPath.equals(str2)) {
            ImageFileUtils.moveFile(str2, joinPath);
        }
        Toast.makeText(activity, R.string.alert_succ, 0).show();
        dialog.dismiss();
        ((TextView) activity.findViewById(com.yalantis.ucrop.R.id.text_title)).setText(str);
        // The new path is recorded both in the activity and in MainActivity's params.
        activity.openListPath = joinPath;
        MainActivity.getParams(activity).put("open_list_path", joinPath);
    }
}
