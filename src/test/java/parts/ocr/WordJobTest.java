/*
 * Runs the Word conversion in Robolectric with the PDF renderer shadowed. A one-page document is
 * opened and converted, and then the result screen's page images and the stored .docx are checked.
 * The same result screen then gets a rename to a name already taken. A second case swaps the login
 * token for one the server refuses, and it expects the failure toast with the loading dialog
 * closed.
 */
package parts.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static parts.docs.DocsTests.answer;
import static parts.ocr.OcrTests.doc;
import static parts.ocr.OcrTests.login;
import static parts.ocr.OcrTests.next;
import static parts.ocr.OcrTests.openDoc;
import static parts.ocr.OcrTests.page;
import static parts.ocr.OcrTests.waitFor;

import app.util.ImageFileUtils;
import app.util.PrefsUtils;

import com.me.maccount.R;

import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordTwoActivity;

/** The pages are uploaded as PDF, converted, and come back as a Word file and page images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class WordJobTest {
    @Test
    public void pagesComeBackAsWord() throws Exception {
        login(false);
        String path = openDoc("letter", 11, page("HELLO WORLD"));
        ImageWordOneActivity screen = Robolectric.buildActivity(ImageWordOneActivity.class).setup().get();

        screen.findViewById(R.id.btn_done).performClick();
        // The first screen finishes once the conversion is back, so the result screen is fetched
        // only after that.
        waitFor(screen::isFinishing);
        ImageWordTwoActivity result = next(screen, ImageWordTwoActivity.class);
        assertEquals(1, result.imagePaths.size());
        // word_path is read from the document's stored JSON; a .docx is a zip whose main text
        // lives in word/document.xml.
        try (ZipFile docx = new ZipFile(doc(path).getString("word_path"))) {
            String body = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
            assertTrue(body.contains("HELLO WORLD"));
        }

        // A name already taken in the folder is refused: the title keeps the document's name.
        ImageFileUtils.writeFileData(ImageFileUtils.getJsonDataPath("taken"), "{}");
        result.findViewById(R.id.kf).performClick();
        answer("taken");
        // Both the title and listJsonPath stay as they were, so the refused name neither renames
        // nor moves the document.
        assertEquals("letter", result.titleView.getText().toString());
        assertEquals(path, result.listJsonPath);
    }

    @Test
    public void aConversionTheServerRefusesEndsWithAFailure() throws Exception {
        login(false);
        openDoc("refused letter", 11, page("HELLO"));
        // The session has run out, so the server refuses the upload.
        PrefsUtils.putString2(RuntimeEnvironment.getApplication(), "token", "expired");
        ImageWordOneActivity screen = Robolectric.buildActivity(ImageWordOneActivity.class).setup().get();
        screen.findViewById(R.id.btn_done).performClick();
        // The screen does not finish on failure, so the wait is on the toast text instead.
        waitFor(() -> "Conversion failed".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed even though the screen stays.
        assertFalse(screen.loadingDialog.isShowing());
    }
}
