/*
 * Passes each watermark change (its text, font size, opacity and rotation) to the page view
 * currently shown in the view pager, so only the visible page is updated.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity2;
import talvaria.imagetotext.pdfscanner.camera.scanner.utils.WatermarkHelper;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;

public final class WatermarkListener implements WatermarkHelper.OnWatermarkChangeListener {
    public final ImageAnnotActivity2 activity;

    public WatermarkListener(ImageAnnotActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onWatermarkChanged(String text, int fontSize, float opacity, float rotation) {
        ((AnnotPageView) StringUtils.currentPageView(this.activity.viewPager)).updateText(text, fontSize, opacity, rotation);
    }
}
