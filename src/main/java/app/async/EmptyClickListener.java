package app.async;

import android.content.DialogInterface;

/**
 * A dialog click listener that does nothing.
 */
public final class EmptyClickListener implements DialogInterface.OnClickListener {
    /**
     * Lets a dialog button be set without any side effect beyond the dialog's own click handling.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No-op. Do nothing when the dialog button is clicked.
    }
}
