/*
 * Drives the watermark tool end to end in Robolectric with native graphics. A page is drawn in
 * code, stored as a document through the OcrTests helpers and clipped, and then the removal
 * screen's bitmap is sampled. Two failure paths are checked as well: an upload the server refuses,
 * which leaves the clip screen open, and a document path that cannot be read, which makes the
 * removal screen finish itself.
 */
package parts.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static parts.ocr.OcrTests.clipped;
import static parts.ocr.OcrTests.login;
import static parts.ocr.OcrTests.next;
import static parts.ocr.OcrTests.openDoc;
import static parts.ocr.OcrTests.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WatermarkRemovalActivity;

/** A light watermark is taken off a page and the clean page is shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkJobTest {
    @Test
    public void theLightMarkIsGoneAndTheTextStays() throws Exception {
        // White 800 x 400 page with a light grey block (225, 225, 225) over x 400..700, y 200..350
        // as the mark, and a black block over x 100..300, y 50..150 as the text.
        Bitmap page = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(225, 225, 225));
        canvas.drawRect(400, 200, 700, 350, paint);
        paint.setColor(Color.BLACK);
        canvas.drawRect(100, 50, 300, 150, paint);

        login(false);
        openDoc("marked page", 12, page);
        WatermarkRemovalActivity result = next(clipped(), WatermarkRemovalActivity.class);
        Bitmap shown = result.photoView.bitmap;
        // Points are scaled from the 800 x 400 drawing to the shown size, multiplying before
        // dividing so integer division loses little; at 1600 wide, x = 1600 * 550 / 800 = 1100,
        // the middle of the grey block. OR-ing in full alpha compares colour only.
        assertEquals(Color.WHITE, shown.getPixel(shown.getWidth() * 550 / 800, shown.getHeight() * 275 / 400) | 0xff000000);
        // The mask drops the low four bits of each colour channel, so near-black such as
        // 0xff0a0a0a becomes 0xff000000 and still counts as black at the middle of the black
        // block.
        assertEquals(Color.BLACK, shown.getPixel(shown.getWidth() * 200 / 800, shown.getHeight() * 100 / 400) & 0xfff0f0f0 | 0xff000000);
    }

    @Test
    public void aRemovalTheServerRefusesIsToldAndTheScreenStays() throws Exception {
        // Nobody is logged in, so the server refuses the upload.
        openDoc("refused page", 12, OcrTests.page("HELLO"));
        ImageClipBlackActivity clip = Robolectric.buildActivity(ImageClipBlackActivity.class).setup().get();
        // The bitmap is not there right after setup, so the click waits for it.
        waitFor(() -> clip.imageLayout.getBitmap() != null);
        clip.findViewById(R.id.jn).performClick();
        waitFor(() -> !clip.processing);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(clip.isFinishing());
    }

    @Test
    public void aDocumentThatCannotBeReadClosesTheScreen() throws Exception {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
        // initDirs comes first so getJsonDataPath resolves inside the app's folders; the named
        // file is never written.
        OcrTests.params().put("open_list_path", ImageFileUtils.getJsonDataPath("no such document"));
        assertTrue(Robolectric.buildActivity(WatermarkRemovalActivity.class).setup().get().isFinishing());
    }
}
