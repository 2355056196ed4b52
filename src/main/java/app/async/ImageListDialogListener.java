/*
 * On confirm, saves the current clip and starts ImageClipOneActivity for a result with
 * go_image_list set to false. Cancel does nothing.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;

import com.obmeren.publicklib.dialog.DialogCheck;

// ── ImageListActivity: confirm dialog listener that opens the clip screen ──
public final class ImageListDialogListener implements DialogCheck.ButtonListener {

    public final ImageListActivity activity;

    public ImageListDialogListener(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        activity.saveCurrentClip();
        Intent intent = new Intent(activity, ImageClipOneActivity.class);
        intent.putExtra("go_image_list", false);
        // The result comes back to ImageListActivity under request code 111, so its result
        // handling must check for that code.
        activity.startActivityForResult(intent, 111);
    }
}
