/*
 * Saves each temporary image path to the gallery on a background thread. It then hides the
 * activity's loading indicator and shows a save-success toast on the UI thread.
 */
package app.async;

import android.app.Activity;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOnlyOneV2Activity;

import app.util.ImageFileUtils;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SaveImagesThread2 extends Thread {

    public final ImageOnlyOneV2Activity activity;
    public final List paths;

    public SaveImagesThread2(ImageOnlyOneV2Activity activity, ArrayList tmpFiles) {
        this.activity = activity;
        this.paths = tmpFiles;
    }

    @Override
    public void run() {
        super.run();
        // Paths are saved one at a time in list order; an empty list goes straight to the toast.
        for (Iterator it = this.paths.iterator(); it.hasNext(); ) {
            ImageFileUtils.saveToGallery(this.activity, (String) it.next());
        }
        // Posted only after every save call has returned, because views may only be touched on the
        // UI thread.
        this.activity.runOnUiThread(new Runnable() { 
            @Override 
            public final void run() {
                SaveImagesThread2.this.activity.hiddenLoading();
                Toast.makeText(SaveImagesThread2.this.activity, R.string.save_success, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
