/*
 * Rename callback for the PDF preview. A non-empty first value dismisses the dialog and becomes
 * both the activity's pdfName and its title text. An empty value shows the file-name hint toast
 * and keeps the dialog open. PdfSizeHandler later builds the output path from pdfName.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

public final class PdfNameInputCallback implements DialogInputMore.InputCallback {

    public final PDFPreviewRecycleActivity activity;
    public final DialogInputMore dialog;

    public PdfNameInputCallback(PDFPreviewRecycleActivity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> values) {
        String newName = values.get(0);
        // Only exactly "" is rejected; a name made of spaces is accepted.
        if (newName.equals("")) {
            Toast.makeText(activity, R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            activity.pdfName = newName;
            activity.titleView.setText(newName);
        }
    }
}
