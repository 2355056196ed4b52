package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import com.obmeren.publicklib.dialog.DialogCheck;

import java.util.List;

/**
 * Confirms deleting the recycle bin entries for good: shows the loading state and hands the paths,
 * fixed when the dialog opened, to DeleteThread. Cancel does nothing.
 */
public final class RecycleListActivity$DeleteConfirmListener implements DialogCheck.ButtonListener {
    public final RecycleListActivity activity;
    public final List<String> paths;

    public RecycleListActivity$DeleteConfirmListener(RecycleListActivity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onDone() {
        activity.showLoading();
        new RecycleListActivity$DeleteConfirmListener$DeleteThread(this).start();
    }

    @Override
    public void onCancle() {
    }
}
