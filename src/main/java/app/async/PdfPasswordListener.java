package app.async;

import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFSettingActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

/**
 * Handles the logic for password confirmation in the password dialog.
 * It validates that the entered password and the confirmation password match
 * before updating the activity's password setting and dismissing the dialog.
 */
public final class PdfPasswordListener implements DialogInputMore.OnConfirmListener{

    /** The parent activity instance, used to update the password and show Toasts. */
    public final PDFSettingActivity activity;
    /** The dialog instance, used to dismiss it upon successful confirmation. */
    public final DialogInputMore dialog;

    /**
     * Constructs a new password listener.
     * @param activity The parent {@link PDFSettingActivity} instance.
     * @param pdfDialog The dialog instance.
     */
    public PdfPasswordListener(PDFSettingActivity activity, DialogInputMore pdfDialog) {
        this.activity = activity;
        this.dialog = pdfDialog;
    }

    @Override
    public void onConfirm(ArrayList<String> args) {
        // Check if the main password and the confirmation password match.
        if (!args.get(0).equals(args.get(1))){
            // Needs two entries, the password and its confirmation. The comparison is exact, so
            // two empty entries match and are stored as an empty password.
            Toast.makeText(activity, R.string.input_error_password_confirm, Toast.LENGTH_SHORT).show();
            // On a mismatch the dialog stays open for another try.
            return;
        }
        
        // Passwords match, dismiss dialog and update settings.
        dialog.dismiss();
        // The password is stored before refreshValues so the refreshed view shows it.
        activity.password = args.get(0);
        activity.refreshValues();
    }
}
