package app.ui.switches;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfPreviewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

/**
 * Applies the name typed in the dialog as the PDF's name and title; an empty name keeps the dialog
 * open with a hint.
 */
public final class FileNameInputListener implements DialogInputMore.OnConfirmListener {
    public final PdfPreviewActivity activity;
    public final DialogInputMore dialog;

    public FileNameInputListener(PdfPreviewActivity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> input) {
        String fileName = input.get(0);
        if (fileName.equals("")) {
            Toast.makeText(activity, R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            activity.pdfName = fileName;
            activity.titleView.setText(fileName);
        }
    }
}
