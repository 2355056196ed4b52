/*
 * Confirm-dialog callback for deleting files. On confirm it shows the loading indicator and starts
 * a DeleteFilesThread, which reads the activity and path list held here. Cancel does nothing.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import com.obmeren.publicklib.dialog.DialogCheck;

import java.util.ArrayList;
import java.util.List;

public final class DeleteConfirmListener implements DialogCheck.ConfirmDialogListener {
    public final ExportListActivity activity;
    public final List<String> paths;

    public DeleteConfirmListener(ExportListActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onDone() {
        activity.showLoading();
        new DeleteFilesThread(this).start();
    }

    @Override
    public void onCancle() {

    }
}
