package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

public final class HomeTagAddHandler extends Handler {
    public final HomeV2Activity activity;

    public HomeTagAddHandler(HomeV2Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the tag screen for the first selected path, passed under "open_list_path", then leaves
     * edit mode. targetPaths must not be empty.
     */
    @Override
    public final void handleMessage(@NonNull Message msg) {
        HomeV2Activity a = activity;
        MainActivity.getParams(a).put("open_list_path", a.targetPaths.get(0));
        a.startActivity(new Intent(a, TagAddActivity.class));
        a.switchEditMode(false);
    }
}
