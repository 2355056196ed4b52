/*
 * Drives three ways a new document is made: photos picked in the EasyPhotos album, images shared
 * to MainActivity with ACTION_SEND_MULTIPLE, and a PDF picked through PdfSelectInterfaceActivity.
 * Each case reads the new document's path from open_list_path in params, counts the pages in its
 * img array and decodes the saved images. It then follows the started activities to the clip and
 * list screens. The PDF cases share twoPagePdf and render through the shadowed PdfRenderer; the
 * last points last_image_list_one_path at a document that does not exist.
 */
package parts.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static parts.scanpdf.ScanTests.*;

import android.content.Intent;
import android.net.Uri;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.GridView;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import parts.ocr.ShadowPdfRenderer;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

/**
 * Photos picked in the album become a new document, each page cropped to its sheet; images
 * shared to the app become a new document too, and so do the pages of a PDF picked in the file picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportJobTest {
    @Test
    public void pickedPhotosBecomeCroppedPagesOfANewDocument() throws Exception {
        installCamera();
        album(photo("FIRST"), photo("SECOND"));
        // With isScreenShot false, the screen starts EasyPhotosActivity, which is fetched next.
        ImageSelectInterfaceActivity select = Robolectric.buildActivity(ImageSelectInterfaceActivity.class,
                new Intent().putExtra("isScreenShot", false)).setup().get();
        EasyPhotosActivity picker = next(select, EasyPhotosActivity.class);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // The album grid loads asynchronously; both photos must be listed before the clicks at
        // positions 0 and 1 select them.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        find(picker.getWindow().getDecorView(), Button.class, "OK").performClick();
        waitFor(select::isFinishing);
        // The new document's path is handed over through params under open_list_path.
        String docPath = (String) params().get("open_list_path");
        JSONArray pages = doc(docPath).getJSONArray("img");
        assertEquals(2, pages.length());

        ImageClipActivity clip = next(select, ImageClipActivity.class);
        for (int i = 0; i < 2; i++) {
            // A copy of i that the lambda can capture, since a loop variable that changes is not
            // effectively final.
            int page = i;
            // Each page is clicked only after the clip screen has moved to it, loaded its bitmap
            // and finished scanning.
            waitFor(() -> clip.clipIndex == page && clip.imageLayout.bitmap != null && !clip.imageLayout.scanning);
            clip.findViewById(R.id.fh).performClick();
        }
        waitFor(clip::isFinishing);
        for (int i = 0; i < 2; i++) {
            // Each crop is stored under the page name plus _crop; its width must be 600 within 20
            // pixels.
            android.graphics.Bitmap crop = BitmapFactory.decodeFile(ImageFileUtils.getJsonImagePath(pages.getString(i) + "_crop"));
            assertEquals(600, crop.getWidth(), 20);
        }
        ImageListActivity list = next(clip, ImageListActivity.class);
        waitFor(() -> list.imageList.size() == 2);
    }

    @Test
    public void imagesSharedToTheAppBecomeANewDocument() throws Exception {
        installCamera();
        ArrayList<Uri> shared = new ArrayList<>();
        for (File file : album(photo("ONE"), photo("TWO"))) {
            shared.add(Uri.fromFile(file));
        }
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        JSONArray pages = doc((String) params().get("open_list_path")).getJSONArray("img");
        assertEquals(2, pages.length());
        // Shared images get a crop as well; the second page's crop must be exactly 900 wide.
        assertEquals(900, BitmapFactory.decodeFile(ImageFileUtils.getJsonImagePath(pages.getString(1) + "_crop")).getWidth());
        ImageListActivity list = next(main, ImageListActivity.class);
        waitFor(() -> list.imageList.size() == 2);
    }

    /** Installs the camera and writes a two-page PDF that the file picker hands back. */
    private static File twoPagePdf() throws Exception {
        installCamera();
        ShadowEnvironment.addExternalDir("sdcard");
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.pdf");
        writePdf(pdf, pages(photo("PDF PAGE")).get(0), 2);
        return pdf;
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void pdfPickedFromTheFilesBecomesANewDocument() throws Exception {
        File pdf = twoPagePdf();
        // As the document list's import menu opens it.
        PdfSelectInterfaceActivity select = Robolectric.buildActivity(PdfSelectInterfaceActivity.class,
                new Intent().putExtra("app_type", 0).putExtra("title", "Import")).setup().get();
        // pickFile returns the intent the file picker was opened with, which must be
        // ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pickFile(select, pdf).getAction());
        waitFor(select::isFinishing);
        JSONArray pages = doc((String) params().get("open_list_path")).getJSONArray("img");
        assertEquals(2, pages.length());
        android.graphics.Bitmap page = BitmapFactory.decodeFile(ImageFileUtils.getJsonImagePath(pages.getString(1)));
        // 842 / 595 ≈ 1.415 is the height-to-width ratio of an A4 page in PDF points, so the
        // rendered page keeps that shape within 0.01.
        assertEquals(842f / 595f, (float) page.getHeight() / page.getWidth(), 0.01f);
        ImageClipActivity clip = next(select, ImageClipActivity.class);
        waitFor(() -> clip.imageLayout.bitmap != null);
        // Both the clip screen and ImageListOne are started from the select screen, in that order.
        next(select, ImageListOne.class);
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void pdfPickedWhileTheDocumentToAddToIsGoneBecomesANewDocument() throws Exception {
        File pdf = twoPagePdf();
        // The document the pages were to be added to has been deleted since.
        params().put("last_image_list_one_path", ImageFileUtils.getJsonDataPath("deleted" + System.nanoTime()));
        // The nanoTime suffix keeps the missing path from matching any document an earlier test
        // wrote; the import must still make a new two-page document.
        PdfSelectInterfaceActivity select = Robolectric.buildActivity(PdfSelectInterfaceActivity.class,
                new Intent().putExtra("app_type", 0).putExtra("title", "Import")).setup().get();
        pickFile(select, pdf);
        waitFor(select::isFinishing);
        JSONArray pages = doc((String) params().get("open_list_path")).getJSONArray("img");
        assertEquals(2, pages.length());
    }
}
