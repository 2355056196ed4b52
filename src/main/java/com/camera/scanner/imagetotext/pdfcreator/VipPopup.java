/*
 * Builds an optional message above two buttons and reports the tapped button by its position
 * through a listener.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers VIP when a free allowance is used up: action 0 opens VIP, action 1 logs in. The message,
 * when given, is shown above.
 */
public class VipPopup extends Dialog {
    public interface OnActionListener {
        void onAction(int id);
    }

    OnActionListener listener;

    public VipPopup(Context context, String message) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // A null message leaves out the text view; an empty message still adds it.
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            root.addView(text);
        }
        int[] labels = {R.string.vip, R.string.login_now};
        // Position is the id: 0 is the VIP button and 1 is the login button.
        for (int i = 0; i < labels.length; i++) {
            final int id = i;
            Button button = new Button(context);
            button.setText(labels[i]);
            // Buttons don't dismiss the popup. With no listener a tap does nothing, so the
            // listener decides when the popup closes.
            button.setOnClickListener(v -> {
                if (listener != null) listener.onAction(id);
            });
            root.addView(button);
        }
        setContentView(root);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
