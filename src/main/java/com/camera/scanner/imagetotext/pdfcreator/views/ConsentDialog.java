/*
 * Shows a dialog that can't be cancelled, asking the user to agree or disagree, and stores the
 * answer under "consent_accepted" through DocRepository, as 1 for agree and 0 for disagree.
 * isAccepted reads that key back. Both buttons go through answer, and show itself never checks
 * isAccepted.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;

/**
 * Asks once for consent to the user agreement and privacy policy; the answer is kept, and an
 * accepted consent is not asked again.
 */
public class ConsentDialog {
    public interface OnResultListener {
        void onResult(boolean acceptedTerms);
    }

    /**
     * The class has no fields, so every caller of getInstance shares this one object.
     */
    static final ConsentDialog instance = new ConsentDialog();

    public static ConsentDialog getInstance() {
        return instance;
    }

    public static boolean isAccepted(Context context) {
        // Only a stored 1 counts as accepted, and a declined answer stores 0, which reads as
        // false.
        return DocRepository.getInt(context, "consent_accepted") == 1;
    }

    public void show(final Activity activity, final OnResultListener listener) {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // listener is reached only through one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.agreement) + " / " + activity.getString(R.string.privacy))
                .setMessage(R.string.old_consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, (dialog, which) -> answer(activity, listener, true))
                .setNegativeButton(R.string.old_disagree, (dialog, which) -> answer(activity, listener, false))
                .show();
    }

    static void answer(Context context, OnResultListener listener, boolean accepted) {
        // The answer is written before the listener runs, so isAccepted already gives the new
        // value inside onResult.
        DocRepository.putInt(context, "consent_accepted", accepted ? 1 : 0);
        listener.onResult(accepted);
    }
}
