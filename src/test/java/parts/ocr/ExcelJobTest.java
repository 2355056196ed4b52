/*
 * Checks the table-to-Excel flow. A drawn page with a word and a number on one line is recognised,
 * written to an .xls sheet, and then either listed among the exports or opened in the sheet
 * preview. firstRow reads a written workbook back with Apache POI so the cell text can be
 * compared. Both tests save a type 4 document through OcrTests.openDoc and rely on the screen
 * reading it from open_list_path.
 */
package parts.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static parts.ocr.OcrTests.clipped;
import static parts.ocr.OcrTests.doc;
import static parts.ocr.OcrTests.login;
import static parts.ocr.OcrTests.next;
import static parts.ocr.OcrTests.openDoc;
import static parts.ocr.OcrTests.page;
import static parts.ocr.OcrTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExcelPreviewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageToExcel;

/** A photo of a table becomes an Excel sheet, listed among the exports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExcelJobTest {
    /**
     * Opens the file as an HSSF workbook and returns row 0 of sheet 0. Try-with-resources closes
     * both the stream and the workbook when the method returns.
     */
    static Row firstRow(File xls) throws Exception {
        try (FileInputStream in = new FileInputStream(xls); HSSFWorkbook book = new HSSFWorkbook(in)) {
            return book.getSheetAt(0).getRow(0);
        }
    }

    @Test
    public void pagesBecomeSheetsInTheExportList() throws Exception {
        login(false);
        String path = openDoc("price table", 4, page("APPLE          3"));
        ImageToExcel screen = Robolectric.buildActivity(ImageToExcel.class).setup().get();

        // The first btn_done tap starts recognition, and the test waits until the text map has an
        // entry for the single page. The second tap then exports and moves on.
        screen.findViewById(R.id.btn_done).performClick();
        waitFor(() -> doc(path).has("text") && doc(path).getJSONObject("text").length() == 1);
        screen.findViewById(R.id.btn_done).performClick();

        // The export must open the export list. The sheet is named after the document with _1.xls
        // appended, and the wide gap between APPLE and 3 must put them in cells 0 and 1.
        assertEquals(ExportListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Row row = firstRow(new File(ImageFileUtils.getExportPath("price table") + "_1.xls"));
        assertEquals("APPLE", row.getCell(0).getStringCellValue());
        assertEquals("3", row.getCell(1).getStringCellValue());
    }

    @Test
    public void onePageOpensItsSheetInThePreview() throws Exception {
        login(false);
        String path = openDoc("one table", 4, page("WATER          2"));
        // With one page, the clip screen leads straight to the sheet preview, and the document
        // records the written sheet's path under excel_path.
        next(clipped(), ExcelPreviewActivity.class);
        File xls = new File(doc(path).getString("excel_path"));
        assertTrue(xls.exists());
        assertEquals("WATER", firstRow(xls).getCell(0).getStringCellValue());
    }
}
