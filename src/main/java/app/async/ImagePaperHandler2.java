/*
 * Any message closes the paper screen and opens ImageListOne with the "isSj" extra set to true.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;

public final class ImagePaperHandler2 extends Handler {
    public final ImagePaperActivity activity;

    public ImagePaperHandler2(ImagePaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        Intent intent = new Intent(activity, ImageListOne.class);
        intent.putExtra("isSj", true);
        activity.startActivity(intent);
        // finish comes after startActivity, so ImagePaperActivity is removed and Back from
        // ImageListOne does not return to it.
        activity.finish();
    }
}
