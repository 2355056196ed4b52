/*
 * Wraps a SignPageActivity as an AnnotPageView.QfzListener; its body adds nothing beyond storing
 * that activity.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignPageActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;

public final class SignPageListener implements AnnotPageView.QfzListener {
    public final SignPageActivity activity;

    public SignPageListener(SignPageActivity activity) {
        this.activity = activity;
    }
}
