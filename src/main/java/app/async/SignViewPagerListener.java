/*
 * A SignViewPager.PageItemListener that only holds a SignPageActivity reference and declares no
 * methods beyond its constructor.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignPageActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SignViewPager;

public final class SignViewPagerListener implements SignViewPager.PageItemListener {
    public final SignPageActivity activity;

    public SignViewPagerListener(SignPageActivity activity) {
        this.activity = activity;
    }
}
