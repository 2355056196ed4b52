/*
 * Receives the finish signal from ImageAnnot2SaveThread. On any message it clears the activity's
 * saving flag, hides the loading view and closes the activity without setting a result.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity2;

public final class ImageAnnot2SaveHandler extends Handler {
    public final ImageAnnotActivity2 activity;

    public ImageAnnot2SaveHandler(ImageAnnotActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        ImageAnnotActivity2 activity = this.activity;
        activity.saving = false;
        activity.hiddenLoading();
        activity.finish();
    }
}
