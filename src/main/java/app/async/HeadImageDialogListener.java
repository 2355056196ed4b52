/*
 * Carries a reference to MyActivity as a confirm listener for the head image dialog; no callback
 * method is defined in this class.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogHeadImage;

/**
 * Listener for MyActivity's head image dialog
 */
public final class HeadImageDialogListener implements DialogHeadImage.ConfirmListener {
    public final MyActivity activity;

    public HeadImageDialogListener(MyActivity activity) {
        this.activity = activity;
    }
}
