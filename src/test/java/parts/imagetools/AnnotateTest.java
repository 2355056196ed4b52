/*
 * Runs the annotation screens under Robolectric with native graphics, over pages drawn by Pages: a
 * white 600 x 800 JPEG with a black bar across rows 360 to 440. Each test waits for the page
 * bitmap to load and drives the screen with clicks, a touch stroke or typed text. It then waits
 * for the screen to finish and decodes the file written beside the page with an "_edit" suffix.
 * marked counts dark pixels in one row, which tells new marks apart from untouched paper.
 */
package parts.imagetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import app.async.StringUtils;
import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity2;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;

/** Ink drawn on a page (涂抹) and a watermark over a page are saved into the page's image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotateTest {
    /**
     * Each test needs the app's folders made, and a signed-in VIP user in the user_settings
     * preferences, before any screen is built.
     */
    @Before
    public void splash() {
        Pages.splash();
        Pages.paid();
    }

    /** Pixels of row y, from a quarter to three quarters of the width, darker than the paper. */
    private static int marked(Bitmap b, int y) {
        int n = 0;
        // Scans x from a quarter to three quarters of the width. On a 600-wide page that is x 150
        // to 449, at most 300 pixels per row.
        for (int x = b.getWidth() / 4; x < b.getWidth() * 3 / 4; x++) {
            // Only the low byte, the blue channel, is tested. Values below 0xE0 count as marked,
            // which leaves room for JPEG noise on white paper.
            n += (b.getPixel(x, y) & 0xFF) < 0xE0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void inkDrawnOnThePageIsSavedIntoIt() throws Exception {
        // The intent carries only show_tumo = false, so page a1 reaches the screen through the
        // open list that doc sets in the shared params.
        Pages.doc("a1");
        ImageAnnotActivity screen = Robolectric.buildActivity(ImageAnnotActivity.class,
                new Intent().putExtra("show_tumo", false)).setup().get();
        AnnotPageView page = (AnnotPageView) StringUtils.nonNull(screen.viewPager);
        // Waits until the page bitmap is loaded and the drawing view is laid out narrower than the
        // page view, so the stroke below uses the view's final size.
        Pages.until(() -> page.pageBitmap != null && page.drawView.getWidth() < page.getWidth());
        screen.findViewById(R.id.kh).performClick();
        // A line across the page a quarter from its top, where the page is white.
        float top = page.drawView.getTop(), h = page.drawView.getHeight(), w = page.drawView.getWidth();
        // The stroke runs from 30% to 70% of the width, inside the band that marked scans. It lies
        // a quarter of the way down, well above the bar, which starts at 45% of the height.
        Pages.stroke(page.drawView, w * 0.3f, h * 0.25f, w * 0.7f, h * 0.25f);
        Pages.until(() -> page.drawView.strokes.size() == 1);
        Pages.frame(page.drawView);
        // The first f4 click must add exactly one child to itemContainer. The test waits until
        // that child has a width before the second f4 click, which finishes the screen with
        // RESULT_OK.
        screen.findViewById(R.id.f4).performClick();
        assertEquals(1, page.itemContainer.getChildCount());
        Pages.until(() -> page.itemContainer.getChildAt(0).getWidth() > 0);
        screen.findViewById(R.id.f4).performClick();
        Pages.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());

        // The width of 600 shows that the saved copy keeps the page's own size, not the size of
        // the view it was drawn in.
        Bitmap saved = Pages.read(ImageFileUtils.getJsonImagePath("a1") + "_edit");
        assertEquals(600, saved.getWidth());
        // Row 200 is a quarter of the 800 rows, above the bar. The original page is white there,
        // so 0 pixels are marked, while the edited copy must have more than 100 of the 300 scanned
        // pixels dark.
        assertEquals(0, marked(Pages.read(ImageFileUtils.getJsonImagePath("a1")), 200));
        assertTrue(marked(saved, 200) > 100);
    }

    @Test
    public void watermarkIsLaidOverThePage() throws Exception {
        // This screen takes its page through the image_list extra, so no document or open list is
        // written.
        String path = Pages.page(ImageFileUtils.getJsonImagePath("w1"), 600, 800);
        ArrayList<String> pages = new ArrayList<>();
        pages.add(path);
        ImageAnnotActivity2 screen = Robolectric.buildActivity(ImageAnnotActivity2.class,
                new Intent().putStringArrayListExtra("image_list", pages)).setup().get();
        AnnotPageView page = (AnnotPageView) StringUtils.currentPage(screen.viewPager);
        // Waits for the page bitmap, and for the overlay view laid out narrower than the page
        // view.
        Pages.until(() -> page.pageBitmap != null && page.overlayImage.getWidth() < page.getWidth());
        screen.findViewById(R.id.e6).performClick();
        ((EditText) screen.watermarkHelper.view.findViewById(R.id.uz)).setText("COPY");
        // After the e6 click, the test types COPY into the uz field of watermarkHelper.view and
        // clicks fb. A single f4 click then finishes the screen.
        screen.watermarkHelper.view.findViewById(R.id.fb).performClick();
        screen.findViewById(R.id.f4).performClick();
        Pages.until(screen::isFinishing);

        Bitmap saved = Pages.read(path + "_edit");
        // The paper above the bar was white; the watermark's rows of text now cross it.
        int rows = 0;
        // Checks every second row of the top 300, all above the bar at row 360, so any dark pixel
        // there comes from the watermark. Of the 150 rows checked, more than 10 must hold a mark.
        for (int y = 0; y < 300; y += 2) {
            rows += marked(saved, y) > 0 ? 1 : 0;
        }
        assertTrue(rows > 10);
    }
}
