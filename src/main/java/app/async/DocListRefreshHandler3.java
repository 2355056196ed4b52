package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

public final class DocListRefreshHandler3 extends Handler {
    public final DocListV5Activity activity;
    public DocListRefreshHandler3(DocListV5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // The refresh reads targetPaths before setEditMode(false) runs, so it sees the
        // selection as it was.
        this.activity.exportImages(this.activity.targetPaths);
        this.activity.setEditMode(false);
    }
}
