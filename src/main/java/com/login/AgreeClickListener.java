/*
 * Turns any button click on a dialog into a call to an AgreementDialog.OnAgreeListener's onAgree,
 * whatever button or dialog fired it.
 */
package com.login;

import android.content.DialogInterface;

public final class AgreeClickListener implements DialogInterface.OnClickListener {
    public final AgreementDialog.OnAgreeListener callback;

    public AgreeClickListener(AgreementDialog.OnAgreeListener runnable) {
        this.callback = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onAgree();
    }
}
