package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ConversionsTest {
    private static final String CONVERTER = "/scanner/api/identify/pdf/converter";

    /** Polls the job the way ConvertResponseListener reads it, until it is no longer running. */
    static JsonObject finished(String fileNo) throws Exception {
        for (int i = 0; i < 100; i++) {
            JsonObject data = Calls.json(Calls.to(CONVERTER + "/getConvertStatus?fileNo=" + fileNo, null)).getAsJsonObject("data");
            if (data.get("status").getAsInt() != 1) {
                return data;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("conversion did not finish");
    }

    @Test
    public void wordToPdfIsPolledThenDownloaded() throws Exception {
        String token = Calls.login("conversions-device");
        byte[] docx = Office.docx(Collections.singletonList(Arrays.asList("Quarterly report", "Total 1234")));
        JsonObject upload = Calls.upload(CONVERTER + "/word2pdf/upload", token, docx, "report.docx");
        assertEquals(200, upload.get("status").getAsInt());

        JsonObject done = finished(upload.get("data").getAsString());
        assertEquals(2, done.get("status").getAsInt());
        byte[] pdf = Calls.bytes(Calls.to(done.get("fileStorageUrl").getAsString().replace(TestServer.url(), ""), null));
        String text = new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
        assertTrue(text, text.contains("Quarterly report") && text.contains("Total 1234"));
    }

    @Test
    public void anUnreadableFileFailsTheJobWithAMessage() throws Exception {
        String token = Calls.login("conversions-device");
        JsonObject upload = Calls.upload(CONVERTER + "/excel2pdf/upload", token, "not a workbook".getBytes("UTF-8"), "a.xlsx");
        JsonObject failed = finished(upload.get("data").getAsString());
        assertEquals(3, failed.get("status").getAsInt());
        assertTrue(failed.get("message").getAsString().length() > 0);
        assertEquals(9999, Calls.upload(CONVERTER + "/excel2pdf/upload", null, new byte[]{1}, "a.xlsx").get("code").getAsInt());
    }
}
