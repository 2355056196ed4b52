/*
 * Receives the okhttp result of a file-list request for the PDF select screen. A failure is logged
 * and counted in the activity's pendingCount. A response goes to a PdfConvertResponseTask on the
 * UI thread, and that task gets this callback, whose fields carry the list, folder, title and date
 * format.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

import app.log.LogFacade;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public final class FileListCallback implements okhttp3.Callback {
    public final PdfSelectInterfaceActivity activity;
    public final DateFormat dateFormat;
    public final List files;
    public final String folderName;
    public final String title;

    public FileListCallback(PdfSelectInterfaceActivity activity, List fileList, String folder, String screenTitle, SimpleDateFormat format) {
        this.activity = activity;
        this.files = fileList;
        this.folderName = folder;
        this.title = screenTitle;
        this.dateFormat = format;
    }

    @Override // okhttp3.Callback
    public final void onFailure(okhttp3.Call call, IOException e) {
        LogFacade.debugObject("getFile onFailure: " + e.getMessage());
        PdfSelectInterfaceActivity pdfSelectInterfaceActivity = this.activity;
        // Failures are only logged and counted on the activity; the call is not retried here.
        pdfSelectInterfaceActivity.pendingCount++;
    }

    @Override // okhttp3.Callback
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // Response handling moves to the UI thread, so the task may touch views; the response is
        // passed along unread.
        this.activity.runOnUiThread(new PdfConvertResponseTask(this, response));
    }
}
