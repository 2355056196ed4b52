/*
 * Runs after an image list is opened and decides what to show next. It may reset the filter
 * selection, relabel the done button, and jump straight to the next screen for camera-created
 * documents based on docJson's "type".
 */
package app.async;

import android.content.Intent;
import android.widget.Button;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageToTextActivity;

import com.me.maccount.R;

import app.util.ChannelUtils;

import org.json.JSONArray;

import java.util.Objects;

public final class ImageListOpenRunnable implements Runnable {
    public final ImageListActivity activity;
    public final JSONArray array;

    public ImageListOpenRunnable(ImageListActivity activity, JSONArray array) {
        this.activity = activity;
        this.array = array;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // Under channel "v5", the current filter selection is kept.
        if (!ChannelUtils.getChannelName(activity).equals("v5")) {
            activity.resetFilterSelection();
        }
        try {
            // getInt throws if "type" is missing. The catch below then swallows it, which also
            // skips the navigation checks that follow.
            if (activity.docJson.getInt("type") == 3 && activity.fromCamera) {
                Button btn = (Button) activity.findViewById(R.id.btn_done);
                btn.setText(R.string.str_next);
            }
            // Automatic navigation only happens when the opened document is the one just written
            // by the camera.
            if (activity.docPath.equals(activity.cameraFilePath)) {
                if (activity.docJson.getInt("type") == 1) {
                    // With two or more images this goes to ImageToTextActivity; with one or none
                    // it goes to ImageClipBlackActivity. For example, array.length() 3 opens
                    // ImageToTextActivity.
                    Intent intent = new Intent(activity,
                                               array.length() > 1 ? ImageToTextActivity.class :
                                                       ImageClipBlackActivity.class);
                    activity.startActivity(intent);
                } else if (activity.docJson.has("format_width") && activity.docJson.has(
                                                                    "format_length")) {
                    activity.startActivity(new Intent(activity, ImagePintuActivity.class));
                }
            }
        } catch (Throwable e) {}
    }
}
