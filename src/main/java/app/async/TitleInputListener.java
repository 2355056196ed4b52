/*
 * Sets the group paper screen's title text to the first value entered in the dialog; the dialog is
 * not dismissed here, and the text is used as entered, without trimming or checks.
 */
package app.async;

import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.GroupPaperDetailActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.yalantis.ucrop.R;

import java.util.ArrayList;

public final class TitleInputListener implements DialogInputMore.InputCallback {
    public final GroupPaperDetailActivity activity;

    public TitleInputListener(GroupPaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(ArrayList list) {
        String title = (String) list.get(0);
        TextView textView = this.activity.findViewById(R.id.text_title);
        textView.setText(title);
    }
}
