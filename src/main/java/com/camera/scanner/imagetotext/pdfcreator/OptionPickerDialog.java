/*
 * Wraps a two-entry language list in an AlertDialog that is built fresh on each show, and passes
 * the tapped position to the listener.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Picks the app's language: 0 Chinese, 1 English.
 */
public class OptionPickerDialog {
    public interface OnOptionSelectedListener {
        void onOptionSelected(int which);
    }

    final Context context;
    OnOptionSelectedListener listener;

    public OptionPickerDialog(Context context) {
        this.context = context;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] labels = {context.getString(R.string.language_cn), context.getString(R.string.language_en)};
        // A list set with setItems closes the dialog on tap. The listener is read at that moment,
        // so it can be set after show.
        new AlertDialog.Builder(context).setTitle(R.string.my_language).setItems(labels, (dialog, which) -> {
            if (listener != null) listener.onOptionSelected(which);
        }).show();
    }
}
