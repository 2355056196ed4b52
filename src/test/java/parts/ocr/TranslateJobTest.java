/*
 * Checks translation of text and of a photo. Text in text_trans_original is translated on opening
 * when the auto extra is set, and again after languages are picked and the source is edited. The
 * language buttons must not crash when the cached language list is gone, and the camera's swap
 * button must exchange the two picks. A type 21 photo must come back with a translated bitmap and
 * text that carries on to the text screen. The screens read their inputs from the shared params,
 * so each test puts them there before building the screen.
 */
package parts.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static parts.ocr.OcrTests.login;
import static parts.ocr.OcrTests.next;
import static parts.ocr.OcrTests.openDoc;
import static parts.ocr.OcrTests.page;
import static parts.ocr.OcrTests.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import parts.docs.DocsTests;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextTransActivity;

/** Text is translated (into the languages picked), and so is a photo of printed words. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslateJobTest {
    @Test
    public void recognisedTextIsTranslatedOnOpening() throws Exception {
        // initDirs creates the app's directories before the screen uses files. The expected result
        // has one output line per input line, each ending in a newline.
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
        OcrTests.params().put("text_trans_original", "hello world\ngood morning");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextTransActivity.class).putExtra("auto", true);
        TextTransActivity screen = Robolectric.buildActivity(TextTransActivity.class, intent).setup().get();
        EditText result = screen.findViewById(R.id.v0);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("你好 世界\n好 早上\n", result.getText().toString());

        // Row 1 in both lists makes aao read 英语. The source in uu is then replaced with the
        // earlier result, and the new result must be hello world.
        pickLanguage(screen, R.id.i6, 1);
        pickLanguage(screen, R.id.kg, 1);
        assertEquals("英语", ((TextView) screen.findViewById(R.id.aao)).getText().toString());
        ((EditText) screen.findViewById(R.id.uu)).setText("你好 世界");
        // This btn_done id comes from the com.me.maccount R class, not the app's own.
        screen.findViewById(com.me.maccount.R.id.btn_done).performClick();
        waitFor(() -> result.getText().toString().startsWith("hello"));
        assertEquals("hello world\n", result.getText().toString());
    }

    @Test
    public void withoutTheCachedLanguageListTheLanguageButtonsDoNotCrash() throws Exception {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
        // Deleting the cached langlist file leaves the buttons with no list. Tapping i6, kg and io
        // must not crash and must leave the original text in uu unchanged.
        new java.io.File(com.obmeren.publicklib.model.PubDevice.getPath("text_cache/langlist")).delete();
        OcrTests.params().put("text_trans_original", "hello world");
        TextTransActivity screen = Robolectric.buildActivity(TextTransActivity.class).setup().get();
        for (int button : new int[]{R.id.i6, R.id.kg, R.id.io}) {
            screen.findViewById(button).performClick();
        }
        assertEquals("hello world", ((EditText) screen.findViewById(R.id.uu)).getText().toString());
    }

    @Test
    public void theTranslateCamerasSwapButtonSwapsTheLanguages() throws Exception {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
        // The camera reads camera_format from the shared params. Type 21 is the same type the
        // photo translation test gives its document.
        OcrTests.params().put("camera_format", new JSONObject().put("id", 0).put("type", 21).put("more", 0));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Different rows are picked under i6 and kg, so after the io swap the two labels show the
        // picks exchanged.
        pickLanguage(camera, R.id.i6, 2);
        pickLanguage(camera, R.id.kg, 0);
        camera.findViewById(R.id.io).performClick();
        assertEquals("中文", ((TextView) camera.findViewById(R.id.aa8)).getText().toString());
        assertEquals("英语", ((TextView) camera.findViewById(R.id.aao)).getText().toString());
    }

    /** Taps a language button and picks row i of the list that opens by it. */
    private static void pickLanguage(Activity screen, int button, int i) throws Exception {
        // DocsTests.pick chooses from the list this tap opens, so the tap must come first.
        screen.findViewById(button).performClick();
        DocsTests.pick(i);
    }

    @Test
    public void aPhotoOfWordsComesBackTranslated() throws Exception {
        login(false);
        // The preview translates the page on opening. Once translatedBitmap is set, the photo view
        // must show that same bitmap, textTransData must hold the translation and
        // textTransOriginal must be set. gx then passes textTransData on to the text screen's v0
        // field.
        openDoc("photo to translate", 21, page("HELLO WORLD"));
        ImageTransPreviewActivity shown = Robolectric.buildActivity(ImageTransPreviewActivity.class).setup().get();
        waitFor(() -> shown.translatedBitmap != null);
        assertEquals(shown.translatedBitmap, shown.photoView.bitmap);
        assertEquals("你好 世界", shown.textTransData.trim());
        assertNotNull(shown.textTransOriginal);
        shown.findViewById(R.id.gx).performClick();
        TextTransActivity text = next(shown, TextTransActivity.class);
        assertEquals(shown.textTransData, ((EditText) text.findViewById(R.id.v0)).getText().toString());
    }
}
