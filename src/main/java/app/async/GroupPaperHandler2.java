package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.GroupPaperDetailActivity;

import java.util.ArrayList;

/**
 * Receives the saved image path from BitmapSaveThread. Type 2 shares it and type 4 exports it. Any
 * other type only hides loading and refreshes the adapter.
 */
public final class GroupPaperHandler2 extends Handler {
    public final GroupPaperDetailActivity activity;
    public final int type;

    public GroupPaperHandler2(GroupPaperDetailActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        GroupPaperDetailActivity a = activity;
        a.hiddenLoading();
        // obj must be the String path posted by BitmapSaveThread.
        String path = (String) msg.obj;
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        a.adapter.showNumber = (a.checkBox.isChecked());
        a.adapter.notifyDataSetChanged();
        a.adapter.showNumber = (a.checkBox.isChecked());
        a.adapter.notifyDataSetChanged();
        if (type == 2) {
            ArrayList<String> list2 = new ArrayList<>();
            list2.add(path);
            a.shareImages(list2);
        } else if (type == 4) {
            a.exportImages(list);
        }
    }
}
