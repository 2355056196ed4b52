/*
 * Shows a progress dialog the user can't close: a spinner with a loading label beside it in a
 * horizontal row.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with "Loading" shown while work runs; the user can't close it.
 */
public class LoadingPopup extends Dialog {

    public LoadingPopup(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.loading);
        text.setPadding(pad, 0, 0, 0);
        root.addView(text);
        setContentView(root);
        // Back and taps outside no longer close it, so whoever shows it must call dismiss when the
        // work ends.
        setCancelable(false);
    }
}
