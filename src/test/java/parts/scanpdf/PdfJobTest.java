/*
 * Tests PDFPreviewRecycleActivity in two ways. The first test builds a preview from two page
 * images, sets a password in PDFSettingActivity, and hands the result back by hand. It then saves
 * the file and checks that iText cannot open it without the password and finds two A4 pages with
 * it. The second test opens the preview on an existing PDF and presses back before the pages load.
 */
package parts.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.scanpdf.ScanTests.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import parts.ocr.ShadowPdfRenderer;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFSettingActivity;

/** The PDF preview makes a password-protected A4 PDF of a document's pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfJobTest {
    @Test
    public void previewSavesPasswordProtectedA4Pdf() throws Exception {
        Intent open = new Intent().putStringArrayListExtra("image_list", pages(photo("ONE"), photo("TWO")))
                .putExtra("pdf_name", "report");
        PDFPreviewRecycleActivity preview = Robolectric.buildActivity(PDFPreviewRecycleActivity.class, open).setup().get();
        // The true flag logs the device in as a paid member before the preview's buttons are used.
        login(preview, true);
        preview.findViewById(R.id.dz).performClick();

        preview.findViewById(R.id.er).performClick();
        PDFSettingActivity settings = next(preview, PDFSettingActivity.class);
        settings.findViewById(R.id.n4).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        LinearLayout rows = ask.findViewById(R.id.va);
        // The dialog's first two rows both get the same text, so whatever check compares them
        // passes.
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.uz)).setText("secret");
        }
        ask.findViewById(com.me.maccount.R.id.btn_ok).performClick();
        settings.onBackPressed();
        // Robolectric does not pass a finished activity's result back on its own, so the settings
        // result is delivered to the preview here, paired with the request it answered.
        shadowOf(preview).receiveResult(shadowOf(preview).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(settings).getResultIntent());

        preview.findViewById(com.me.maccount.R.id.btn_done).performClick();
        File pdf = new File(ImageFileUtils.getExportPath("report.pdf"));
        waitFor(() -> !preview.saving && pdf.length() > 0);
        // Opening with no password must fail, which shows the file was written encrypted.
        assertThrows(Exception.class, () -> new PdfReader(pdf.getPath()));
        PdfReader reader = new PdfReader(pdf.getPath(), "secret".getBytes());
        assertEquals(2, reader.getNumberOfPages());
        // 595 by 842 points is A4 at 72 points per inch; the delta of 1 allows for rounding.
        assertEquals(595, reader.getPageSize(2).getWidth(), 1);
        assertEquals(842, reader.getPageSize(2).getHeight(), 1);
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void backWhileAPdfIsStillBeingReadClosesThePreview() throws Exception {
        String page = pages(photo("EARLY")).get(0);
        File pdf = new File(ImageFileUtils.getExportPath("early.pdf"));
        // A one-page PDF of the drawn photo gives the preview a file to read through the shadowed
        // PdfRenderer.
        writePdf(pdf, page, 1);
        Intent open = new Intent().putExtra("pdf_path", pdf.getPath()).putExtra("pdf_name", "early");
        // Shown, before the pages read from the PDF reach the screen.
        PDFPreviewRecycleActivity preview = Robolectric.buildActivity(PDFPreviewRecycleActivity.class, open)
                .create().start().resume().get();
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        // Waiting for the adapter lets the pending read finish after the screen is already
        // finishing, so anything it throws fails the test.
        waitFor(() -> preview.previewAdapter != null);
    }
}
