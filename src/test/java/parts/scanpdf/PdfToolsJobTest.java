package parts.scanpdf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.scanpdf.ScanTests.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util.ImageFileUtils;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

/**
 * Job 7: a PDF picked in the PDF-to-Word tool is converted by the server; the export list follows
 * the conversion and keeps the Word file.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfToolsJobTest {
    @Test
    public void aPickedPdfComesBackAsWordInTheExportList() throws Exception {
        installCamera();
        ShadowEnvironment.addExternalDir("sdcard");
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("Quarterly report"));
        document.close();
        // As the tools tab opens it for PDF to Word (HubsJobTest), for a member.
        PdfSelectInterfaceActivity select = Robolectric.buildActivity(PdfSelectInterfaceActivity.class,
                new Intent().putExtra("app_type", 3).putExtra("title", "PDF to Word")).setup().get();
        login(select, true);
        waitFor(() -> !select.displayItems.isEmpty());
        int row = 0;
        while (!select.displayItems.get(row).getString("path").equals("file system")) {
            row++;
        }
        select.listView.performItemClick(null, row, row);
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        waitFor(() -> select.pendingCount == 1);

        // The export list follows the conversion and fetches its file.
        Robolectric.buildActivity(ExportListActivity.class).setup();
        File word = new File(ImageFileUtils.getExportPath("report.doc"));
        waitFor(() -> word.length() > 0);
        try (ZipFile docx = new ZipFile(word)) {
            String body = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
            assertTrue(body, body.contains("Quarterly report"));
        }
    }
}
