package app.async;

import android.content.DialogInterface;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFSettingActivity;

/**
 * Handles a choice in the page dialog: stores the chosen index,
 * refreshes the displayed settings and dismisses the dialog.
 */
public final class PdfSettingClickListener implements DialogInterface.OnClickListener{

    /** The parent activity instance, used to update state. */
    public final PDFSettingActivity activity;

    /**
     * Constructs a new click listener.
     * @param activity The parent {@link PDFSettingActivity} instance.
     */
    public PdfSettingClickListener(PDFSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen row's position. It is stored before refreshValues so the refresh
        // shows the new choice.
        activity.pageIndex = which;
        activity.refreshValues();
        activity.pageDialog.dismiss();
    }
}
