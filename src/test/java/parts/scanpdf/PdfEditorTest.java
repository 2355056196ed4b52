package parts.scanpdf;

import static org.junit.Assert.assertEquals;
import static parts.scanpdf.ScanTests.*;

import android.content.Intent;
import android.os.Looper;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfPreviewActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The older PDF editor: no route opens it, so it gets the extras BaseActivity.startPdfPreview
 * gives its successor; a document's pages saved as an A4 PDF.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfEditorTest {
    @Test
    public void editorSavesPagesAsA4Pdf() throws Exception {
        Intent open = new Intent().putStringArrayListExtra("image_list", pages(photo("ONE"), photo("TWO")))
                .putExtra("pdf_name", "edited");
        PdfPreviewActivity editor = Robolectric.buildActivity(PdfPreviewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.f7).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.obmeren.publicklib.R.id.btn_ok2).performClick();
        File pdf = new File(ImageFileUtils.getExportPath("edited.pdf"));
        waitFor(() -> !editor.saving && pdf.length() > 0);
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(2, reader.getNumberOfPages());
        assertEquals(1239, reader.getPageSize(2).getWidth(), 1);
        assertEquals(1752, reader.getPageSize(2).getHeight(), 1);

        // a folder of that name in the export folder: the failure is told, not the save
        pdf.delete();
        pdf.mkdir();
        editor.findViewById(R.id.f7).performClick();
        waitFor(() -> !editor.saving);
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
    }
}
