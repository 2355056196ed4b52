package com.camera.scanner.imagetotext.pdfcreator;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What to do with a scan result: one row for each action id (R.id.id5 the PDF, id2 the images,
 * id6 the text file, id1 the text files, id7 to Word), under it the files it shares (files[0] to
 * files[4] in that order). Picking a row closes the dialog and tells the listener the id.
 */
public class ActionDialog extends Dialog {
    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    static final int[] IDS = {R.id.id5, R.id.id2, R.id.id6, R.id.id1, R.id.id7};
    static final int[] LABELS = {R.string.old_share_pdf, R.string.old_share_images, R.string.old_share_txt,
            R.string.old_share_text_files, R.string.old_to_word};

    OnItemClickListener listener;

    public ActionDialog(Activity activity, int[] ids, String[] files) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (final int id : ids) {
            for (int i = 0; i < IDS.length; i++) {
                if (IDS[i] != id) continue;
                TextView row = new TextView(activity);
                row.setPadding(pad, pad, pad, pad);
                row.setText(activity.getString(LABELS[i]) + (files[i].equals("") ? "" : "\n" + files[i]));
                row.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) listener.onItemClick(id);
                });
                root.addView(row);
            }
        }
        setContentView(root);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
