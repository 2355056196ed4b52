package parts.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static parts.ocr.OcrTests.login;
import static parts.ocr.OcrTests.next;
import static parts.ocr.OcrTests.openDoc;
import static parts.ocr.OcrTests.page;
import static parts.ocr.OcrTests.waitFor;

import android.content.Intent;
import android.widget.EditText;

import com.camera.scanner.imagetotext.pdfcreator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextTransActivity;

/** Job 4: text is translated, and so is a photo of printed words. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslateJobTest {
    @Test
    public void recognisedTextIsTranslatedOnOpening() throws Exception {
        OcrTests.params().put("text_trans_original", "hello world\ngood morning");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextTransActivity.class).putExtra("auto", true);
        TextTransActivity screen = Robolectric.buildActivity(TextTransActivity.class, intent).setup().get();
        EditText result = screen.findViewById(R.id.v0);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("你好 世界\n好 早上\n", result.getText().toString());
    }

    @Test
    public void aPhotoOfWordsComesBackTranslated() throws Exception {
        login(false);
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
