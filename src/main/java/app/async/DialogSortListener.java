/*
 * Sort-dialog callback that only holds the list activity it was created for; it overrides no
 * methods here.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogHandSort;

public final class DialogSortListener implements DialogHandSort.SortCallback {
    public final ImageListOne activity;

    public DialogSortListener(ImageListOne imageListOne) {
        this.activity = imageListOne;
    }
}
