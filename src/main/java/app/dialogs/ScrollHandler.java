/*
 * Handler that, on any message, smooth-scrolls the share dialog's scrollView horizontally to the
 * left edge of the imageContainer child at selectedIndex; DelayedMessageThread sends it that
 * message 100 ms after starting.
 */
package app.dialogs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShare;

import app.log.LogFacade;

public final class ScrollHandler extends Handler {

    public final DialogShare shareDialog;

    public ScrollHandler(DialogShare shareDialog) {
        super();
        this.shareDialog = shareDialog;
    }

    // Scrolls the selected child into view
    @Override
    public final void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        LogFacade.debugObject("scrollFilter: " + shareDialog.selectedIndex);
        // getChildAt returns null for an index outside the container's children, so an
        // out-of-range selectedIndex scrolls nothing.
        View childAt = shareDialog.imageContainer.getChildAt(shareDialog.selectedIndex);
        if (childAt != null) {
            int locationX = childAt.getLeft();
            shareDialog.scrollView.smoothScrollTo(locationX, 0);
        }
    }

}
