/*
 * Dialog button callback that opens the batch-edit screen when the user confirms; cancel does
 * nothing.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.BatchEditActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

import com.obmeren.publicklib.dialog.DialogCheck;

public final class BatchEditDialogListener implements DialogCheck.ButtonListener {
    public final ImageListOne one;

    public BatchEditDialogListener(ImageListOne one) {
        this.one = one;
    }

    @Override
    public void onCancle() {

    }

    @Override
    public void onDone() {
        // The intent is built with the list screen's mActivity field as its context, but is
        // started through the ImageListOne instance itself.
        this.one.startActivity(new Intent(this.one.mActivity, BatchEditActivity.class));
    }
}
