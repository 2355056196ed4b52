/*
 * Runs on the UI thread after PdfOpenThread has stored open_list_path: it closes the progress
 * dialog and starts ImageListActivity from the thread's MainActivity, so the list opens only after
 * the document is written.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;

import com.obmeren.publicklib.model.PubBaseMainActivity;

public final class OpenListRunnable implements Runnable {
    public final PdfOpenThread thread;

    public OpenListRunnable(PdfOpenThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.progressDialog.dismiss();
        this.thread.mainActivity.startActivity(
                new Intent(PubBaseMainActivity.activity, ImageListActivity.class));
    }
}
