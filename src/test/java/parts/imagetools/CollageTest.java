/*
 * Drives the collage screen over a two-page document drawn by Pages and checks both choices in its
 * export dialog. The helper collage opens the screen, waits until the scroll view counts two
 * pages, clicks f4 and picks a row of the latest PopupListDialog. Row 0 writes one JPEG per A4
 * page into the export folder. Row 1 starts ImageLongActivity2 with the page images, and the
 * second test runs that screen to join them into one image and checks its size.
 */
package parts.imagetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import app.dialogs.PopupListDialog;
import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageLongActivity2;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;

/** A document laid out on A4 pages (拼图) is exported page by page, or joined into one long image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /**
     * Only the folders are made here. The long-image test stores the paid user itself, after the
     * collage screen has run.
     */
    @Before
    public void splash() {
        Pages.splash();
    }


    /** The collage screen as the image list opens it, pages laid out, with the export choice open. */
    private static ImagePintuActivity collage(int choice) throws Exception {
        // doc writes c1 and c2 and sets them as the open list. The screen is built without intent
        // extras, so it finds both pages there.
        Pages.doc("c1", "c2");
        ImagePintuActivity screen = Robolectric.buildActivity(ImagePintuActivity.class).setup().get();
        // Waits until the scroll view reports both A4 pages before the export is chosen.
        Pages.until(() -> screen.scrollView.getTotalPage() == 2);
        // The row picked in the dialog comes from the caller: 0 exports page by page, 1 joins the
        // pages into one image.
        screen.findViewById(R.id.f4).performClick();
        ((PopupListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, choice, choice);
        return screen;
    }

    @Test
    public void eachA4PageIsExportedAsAnImage() throws Exception {
        ImagePintuActivity screen = collage(0);
        // Once exporting is false, the export folder is listed, and only the .jpg files are kept.
        Pages.until(() -> !screen.exporting);
        File[] pages = new File(ImageFileUtils.getExportPath("")).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(2, pages.length);
        Bitmap page = Pages.read(pages[0].getPath());
        // A4 portrait, one picture centred on white paper.
        assertEquals(297f / 210f, (float) page.getHeight() / page.getWidth(), 0.01f);
        // OR-ing with 0x0F0F0F sets the low four bits of each channel, so any channel at 0xF0 or
        // above becomes 0xFF. The corner pixel at (2, 2) must therefore be near-white paper.
        assertEquals(0xFFFFFFFF, page.getPixel(2, 2) | 0x0F0F0F);
        // The mask 0xFFC0C0C0 keeps alpha and the top two bits of each channel. A result of
        // 0xFF000000 means each channel is below 0x40, so the centre falls on the page picture's
        // black bar.
        assertEquals(0xFF000000, page.getPixel(page.getWidth() / 2, page.getHeight() / 2) & 0xFFC0C0C0);
    }

    @Test
    public void pagesAreJoinedIntoOneLongImage() throws Exception {
        ImagePintuActivity screen = collage(1);
        // The test waits until a started activity is queued, then takes it and checks that it is
        // ImageLongActivity2.
        Pages.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageLongActivity2.class.getName(), open.getComponent().getClassName());
        ArrayList<String> pages = open.getStringArrayListExtra("image_list");
        assertEquals(2, pages.size());
        // The first page image sets the size the joined image is compared against.
        Bitmap one = Pages.read(pages.get(0));

        // The paid user is stored only now, just before the long-image screen is built from the
        // same intent.
        Pages.paid();
        ImageLongActivity2 longImage = Robolectric.buildActivity(ImageLongActivity2.class, open).setup().get();
        longImage.findViewById(com.me.maccount.R.id.btn_done).performClick();
        String title = longImage.titleView.getText().toString();
        // The joined image is expected in the temp folder, named after the screen's title plus
        // .jpg.
        File out = new File(ImageFileUtils.getTempFilePath(title + ".jpg"));
        Pages.until(out::exists);
        // A file can exist before it decodes, so the test waits first for the file and then for a
        // bitmap.
        Pages.until(() -> Pages.read(out.getPath()) != null);
        Bitmap joined = Pages.read(out.getPath());
        assertNotNull(joined);
        // The same width as one page and twice its height within 2 pixels means the two pages are
        // stacked top to bottom.
        assertEquals(one.getWidth(), joined.getWidth());
        assertEquals(2 * one.getHeight(), joined.getHeight(), 2);
        // Save keeps the image (saved to the gallery, "Done"); it does not share it.
        Pages.until(() -> "Done".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No activity may be started after the save, so no share screen opens.
        assertNull(shadowOf(longImage).getNextStartedActivity());
    }
}
