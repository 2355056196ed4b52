/*
 * Shows a document's four-entry action menu under a title and reports the tapped entry by its
 * position. Rows are plain text views built in the constructor. The listener is read at tap time,
 * so it may be set after the dialog is shown.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The menu of a document: rename (0), share the scan result (1), move (2), delete (3). Picking an
 * entry tells the listener; the listener closes the menu when it should.
 */
public class ItemActionDialog extends Dialog {
    public interface ItemMenuListener {
        void onItemSelected(int index);
    }

    TextView titleView;
    ItemMenuListener listener;

    public ItemActionDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        // Row order fixes the index passed to the listener: rename is 0 and delete is 3.
        int[] labels = {R.string.rename, R.string.image_list_share, R.string.text_move, R.string.image_list_remove};
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView row = new TextView(context);
            row.setText(labels[i]);
            row.setTextSize(16);
            row.setPadding(pad, pad, pad, pad);
            // The row does not dismiss the menu. With no listener, a tap does nothing and the menu
            // stays up.
            row.setOnClickListener(v -> {
                if (listener != null) listener.onItemSelected(index);
            });
            root.addView(row);
        }
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setItemTitle(String title) {
        setTitle(title);
    }

    public void setListener(ItemMenuListener listener) {
        this.listener = listener;
    }

    public void setItemMenuListener(ItemMenuListener listener) {
        setListener(listener);
    }
}
