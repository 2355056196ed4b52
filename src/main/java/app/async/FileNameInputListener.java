/*
 * Confirm handler for the PDF reader's rename dialog. Empty text keeps the dialog open and shows a
 * hint toast; any other text closes the dialog and becomes both the PDF name and the title.
 */
package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFReaderActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

public final class FileNameInputListener implements DialogInputMore.OnConfirmListener {
    public final DialogInputMore dialog;
    public final PDFReaderActivity activity;

    public FileNameInputListener(PDFReaderActivity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList input) {
        // Only the first entry is read, so the list must hold at least one String.
        final String fileName = (String) input.get(0);
        boolean isEmpty = fileName.equals("");
        final PDFReaderActivity activity = this.activity;
        if (isEmpty) {
            int lengthShort = R.string.input_hint_file_name;
            Toast.makeText(this.activity, lengthShort, Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            activity.pdfName = fileName;
            activity.titleView.setText(fileName);
        }
    }
}
