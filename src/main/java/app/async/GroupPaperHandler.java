/*
 * Runs when a grouped-paper document has been built in the background: it hides the loading
 * indicator and publishes the document path as "open_list_path". It then opens the follow-up
 * screen for the mode given at construction and closes the detail activity.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.GroupPaperDetailActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;

import app.util.ToastUtil;
import com.me.maccount.R;

public final class GroupPaperHandler extends Handler {
    public final GroupPaperDetailActivity activity;
    public final int mode;

    public GroupPaperHandler(GroupPaperDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        this.activity.hiddenLoading();
        // msg.obj must hold the document path as a String; any other type fails this cast.
        String docPath = (String) msg.obj;
        MainActivity.getParams(this.activity).put("open_list_path", docPath);
        // Mode 1 opens only the word view; every other mode shows a success toast and starts two
        // screens, with ImageListOne launched last so it sits above the word view.
        if (this.mode == 1) {
            this.activity.startActivity(new Intent(this.activity, ImageWordOneActivity.class));
        } else {
            ToastUtil.showMessageIfNotEmpty(this.activity, this.activity.getString(R.string.save_success));
            this.activity.startActivity(new Intent(this.activity, ImageWordOneActivity.class));
            this.activity.startActivity(new Intent(this.activity, ImageListOne.class));
        }
        // The detail screen finishes in both modes, so going back never returns to it.
        this.activity.finish();
    }
}
