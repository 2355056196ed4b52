/*
 * Handles the two buttons of the dialog shown after an export finishes. Cancel does nothing. Done
 * reaches the activity through the handler that built this listener and continues from there.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.app.Activity;
import android.content.Intent;

import com.obmeren.publicklib.dialog.DialogCheck;

public final class ImagePintuActivity$ExportHandler$ExportConfirmListener implements DialogCheck.ButtonListener {
    public final ImagePintuActivity$ExportHandler handler;

    public ImagePintuActivity$ExportHandler$ExportConfirmListener(ImagePintuActivity$ExportHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancle() {

    }

    @Override
    public final void onDone() {
        // The OK result is set before the export list screen opens, so the caller gets it whenever
        // this activity finishes.
        this.handler.activity.setResult(Activity.RESULT_OK);
        Intent intent = new Intent(this.handler.activity, ExportListActivity.class);
        this.handler.activity.startActivity(intent);
    }
}
