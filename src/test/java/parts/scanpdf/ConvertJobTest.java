/*
 * Runs the PDF-to-Excel flow against the test server. A PDF is written with OpenPDF and picked in
 * the PDF tools screen, which queues it in the stored convert list. It is then downloaded from the
 * export list and read back with POI. A second case calls CosUploader.downloadFile on a URL the
 * server lacks and checks that nothing is left at the target path.
 */
package parts.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static parts.scanpdf.ScanTests.*;

import android.content.Intent;

import app.util.ImageFileUtils;
import app.util.PrefsUtils;

import cloud.belvenor.CosUploader;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

/** A PDF picked in the PDF tools is converted to Excel on the server and downloaded from the export list. */
@RunWith(RobolectricTestRunner.class)
public class ConvertJobTest {
    @Test
    public void aPickedPdfComesBackAsASheetInTheExportList() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication()); // as the splash does
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        // One line of text with a wide gap; the check below reads only the word Apples from the
        // first cell of the first row.
        document.add(new Paragraph("Apples          12"));
        document.close();
        // As the PDF tools open PDF to Excel for a member's device.
        PdfSelectInterfaceActivity select = Robolectric.buildActivity(PdfSelectInterfaceActivity.class,
                new Intent().putExtra("app_type", 4).putExtra("title", "PDF to Excel")).setup().get();
        login(select, false);
        pickFile(select, pdf);
        // a non-member's free try
        ShadowDialog.getLatestDialog().findViewById(com.me.maccount.R.id.btn_sure).performClick();
        // The picked file enters the stored convert list as one entry; its path names the result
        // report.xls, the PDF's name with the suffix switched.
        waitFor(() -> PrefsUtils.getConvertList(select).length() == 1);
        JSONObject converting = PrefsUtils.getConvertList(select).getJSONObject(0);
        assertEquals("report.xls", new File(converting.getString("path")).getName());

        ShadowDialog.getLatestDialog().findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.btn_ok).performClick();
        // After the dialog, the export list opens from the select screen; the convert list then
        // drops back to zero entries once the download is done.
        next(select, ExportListActivity.class);
        File sheet = new File(converting.getString("path"));
        // downloaded, the file leaves the list of running conversions
        waitFor(() -> PrefsUtils.getConvertList(select).length() == 0);
        // HSSFWorkbook reads the binary .xls format, so this also shows the downloaded file is a
        // real sheet.
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(sheet))) {
            assertEquals("Apples", book.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void aResultTheServerDoesNotHaveIsNotSavedAsTheFile() throws Exception {
        File sheet = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.xls");
        assertFalse(CosUploader.downloadFile(server.TestServer.url() + "/no/such/gone.xls", sheet.getPath()));
        // The false return alone is not enough: a failed download must not leave the error body
        // under the sheet's name.
        assertFalse("the error answer is not kept as the sheet", sheet.exists());
    }
}
