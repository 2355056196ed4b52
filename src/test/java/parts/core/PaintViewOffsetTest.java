package parts.core;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import scan.model.CountMainData;
import scan.model.Point2F;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit.ImageCountPaintView;

/**
 * The counting screen's picture is dragged with two fingers; after each layout the view pulls it
 * back so it always covers the view's width and never leaves a gap above or below.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: these check a view rule, not the app's start.
@Config(application = android.app.Application.class)
public class PaintViewOffsetTest {

    private static Point2F relayout(double hDivW, float x, float y) {
        ImageCountPaintView view = new ImageCountPaintView(RuntimeEnvironment.getApplication());
        // The view makes itself two thirds as high as wide: 1000 x 666.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1000, 666);
        CountMainData data = new CountMainData();
        data.hDivW = hDivW;
        data.leftTop = new Point2F(x, y);
        view.wrapData = data;
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        return view.wrapData.leftTop;
    }

    @Test
    public void tallPictureStaysOverTheView() {
        // 1000 wide at ratio 2 is 2000 high: the top may go up to 666 - 2000 = -1334, not further.
        Point2F p = relayout(2.0, -300, -5000);
        assertEquals(0f, p.x, 0.001f);
        assertEquals(-1334f, p.y, 0.001f);
        p = relayout(2.0, 0, -700);
        assertEquals(-700f, p.y, 0.001f);
    }

    @Test
    public void shortPictureStaysAtTheTop() {
        // 1000 wide at ratio 0.5 is 500 high, shorter than the view: no drag moves it.
        Point2F p = relayout(0.5, 40, -100);
        assertEquals(0f, p.x, 0.001f);
        assertEquals(0f, p.y, 0.001f);
    }
}
