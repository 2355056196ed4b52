package parts.ocr;

import static org.junit.Assert.assertEquals;
import static parts.ocr.OcrTests.login;
import static parts.ocr.OcrTests.next;
import static parts.ocr.OcrTests.openDoc;
import static parts.ocr.OcrTests.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.camera.scanner.imagetotext.pdfcreator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WatermarkRemovalActivity;

/** Job 17: a light watermark is taken off a page and the clean page is shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkJobTest {
    @Test
    public void theLightMarkIsGoneAndTheTextStays() throws Exception {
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
        ImageClipBlackActivity clip = Robolectric.buildActivity(ImageClipBlackActivity.class).setup().get();
        ImageClipBlackActivity started = clip;
        waitFor(() -> started.imageLayout.getBitmap() != null);
        clip.findViewById(R.id.jn).performClick();
        waitFor(clip::isFinishing);

        WatermarkRemovalActivity result = next(clip, WatermarkRemovalActivity.class);
        Bitmap shown = result.photoView.bitmap;
        assertEquals(Color.WHITE, shown.getPixel(shown.getWidth() * 550 / 800, shown.getHeight() * 275 / 400) | 0xff000000);
        assertEquals(Color.BLACK, shown.getPixel(shown.getWidth() * 200 / 800, shown.getHeight() * 100 / 400) & 0xfff0f0f0 | 0xff000000);
    }
}
