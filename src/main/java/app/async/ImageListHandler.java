/*
 * Ignores the message contents: any message hides the loading indicator and opens the share dialog
 * for the list given at construction.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;

import java.util.ArrayList;
import java.util.List;

public final class ImageListHandler extends Handler {
    public final ImageListActivity activity;
    /**
     * This is the same list object passed in, so changes the caller makes later show up in the
     * dialog.
     */
    public final List list;

    public ImageListHandler(ImageListActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.hiddenLoading();
        activity.showShareDialog(list, false, "");
    }
}
