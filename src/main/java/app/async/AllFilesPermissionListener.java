/*
 * Handles the confirm button of a dialog in PdfSelectInterfaceActivity: it records in preferences
 * that the all-files permission prompt was accepted, then opens the app settings screen.
 */
package app.async;

import android.content.DialogInterface;

import app.util.PrefsHelper;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

// ── PdfSelectInterfaceActivity: all-files permission grant confirmation ──
public final class AllFilesPermissionListener implements DialogInterface.OnClickListener {

    /**
     * Kept so the click handler can reach both the preferences context and openAppSettings.
     */
    public final PdfSelectInterfaceActivity activity;

    public AllFilesPermissionListener(PdfSelectInterfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PdfSelectInterfaceActivity activity = this.activity;
        PrefsHelper.getInstance(activity).putBoolean2("_key_set_all_file_permission_", true);
        activity.openAppSettings();
    }
}
