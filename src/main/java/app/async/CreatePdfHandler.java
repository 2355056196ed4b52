/*
 * Handler signalled by PdfCreateThread once the PDF step ends. On any message it clears the
 * activity's uploading flag, logs the text and starts a WordConvertThread with the same activity
 * and text. The message fields are never read.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;

import app.log.LogFacade;

public final class CreatePdfHandler extends Handler {
    public final ImageWordOneActivity activity;
    public final String text;

    public CreatePdfHandler(ImageWordOneActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        ImageWordOneActivity activity = this.activity;
        String newText = this.text;
        activity.uploading = false;
        LogFacade.debugObject("createPdf:" + newText);

        new WordConvertThread(activity, newText).start();
    }
}
