/*
 * Handler that, on any message, ends the loading state, hides the loading view, opens
 * ImageCountActivity and finishes this preview activity. The message fields are not read.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountPreviewActivity;

public final class ImageCountPreviewHandler extends Handler {
    public final ImageCountPreviewActivity activity;

    public ImageCountPreviewHandler(ImageCountPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.loading = false;
        activity.hiddenLoading();
        Intent intent = new Intent(activity, ImageCountActivity.class);
        activity.startActivity(intent);
        // finish() follows startActivity so the preview screen leaves the back stack and Back from
        // the count screen does not return to it.
        activity.finish();
    }
}
