/*
 * Writes gray test bitmaps to a PDF through PdfBitmapUtils and reads the page sizes back with the
 * lowagie PdfReader. It also checks the per-channel threshold of recolorWhitePixels on a
 * three-pixel bitmap. Native graphics mode makes the bitmaps store and return real pixels.
 */
package parts.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;

import com.lowagie.text.pdf.PdfReader;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/**
 * The page rules of the PDF the image screens write, and the white-to-transparent rule of the
 * signature crop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfBitmapUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Bitmap page(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    private static int[] pageSizes(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        // Sizes are flattened as width then height for each page. PdfReader numbers pages from 1,
        // hence i + 1. For example, pages of 100x200 and 300x150 give [100, 200, 300, 150].
        int[] sizes = new int[reader.getNumberOfPages() * 2];
        for (int i = 0; i < reader.getNumberOfPages(); i++) {
            sizes[2 * i] = (int) reader.getPageSize(i + 1).getWidth();
            sizes[2 * i + 1] = (int) reader.getPageSize(i + 1).getHeight();
        }
        reader.close();
        return sizes;
    }

    @Test
    public void eachPageTakesItsOwnBitmapSizeUnlessASizeIsGiven() throws Exception {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(page(100, 200));
        bitmaps.add(page(300, 150));
        bitmaps.add(page(120, 120));

        File auto = folder.newFile("auto.pdf");
        // Size(0, 0) gives each page its own bitmap's size. A given size such as 595x842 is used
        // for every page, whatever the bitmap.
        PdfBitmapUtils.writeBitmapsToPdf(auto.getPath(), bitmaps, new Size(0, 0));
        assertEquals("[100, 200, 300, 150, 120, 120]", java.util.Arrays.toString(pageSizes(auto)));

        File fixed = folder.newFile("fixed.pdf");
        PdfBitmapUtils.writeBitmapsToPdf(fixed.getPath(), bitmaps, new Size(595, 842));
        assertEquals("[595, 842, 595, 842, 595, 842]", java.util.Arrays.toString(pageSizes(fixed)));
    }

    @Test
    public void onlyPixelsWhiterThan235OnEveryChannelBecomeTransparent() {
        Bitmap bitmap = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        // Pixel 0 has every channel above 235 and turns transparent. Pixel 1 has red at exactly
        // 235, so the strict comparison keeps it. Black stays as it is.
        bitmap.setPixel(0, 0, Color.rgb(236, 240, 250));
        bitmap.setPixel(1, 0, Color.rgb(235, 255, 255));
        bitmap.setPixel(2, 0, Color.BLACK);

        Bitmap result = PdfBitmapUtils.recolorWhitePixels(bitmap);
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(Color.rgb(235, 255, 255), result.getPixel(1, 0));
        assertEquals(Color.BLACK, result.getPixel(2, 0));
    }
}
