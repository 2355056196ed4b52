/*
 * Covers the exam-paper tools. cleanedPaper opens a type 8 document holding a drawn page and waits
 * until the cleanup writes its file. One test then checks that the black mark stays and the blue
 * one turns near white. The other carries the page through choosing a question, filing it under a
 * subject in the wrong-question book, and building a new paper from it. Each later screen is
 * reached with next from the one before, so each step must have started its screen before the next
 * is taken.
 */
package parts.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.ocr.OcrTests.doc;
import static parts.ocr.OcrTests.login;
import static parts.ocr.OcrTests.next;
import static parts.ocr.OcrTests.openDoc;
import static parts.ocr.OcrTests.waitFor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ErrorBookActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ErrorBookListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.GroupPaperDetailActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SelectWrongQuestionActivity;

/** Handwriting is taken off an exam paper; a question goes to the wrong-question book and into a new paper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperJobTest {
    /**
     * A white 800 by 500 page with a black bar from (50, 50) to (350, 120) and a blue bar from
     * (400, 250) to (700, 320). The first test reads the pixels at their centres, (200, 85) and
     * (550, 285).
     */
    static Bitmap paper() {
        Bitmap bitmap = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(50, 50, 350, 120, paint);
        paint.setColor(Color.rgb(20, 40, 220));
        canvas.drawRect(400, 250, 700, 320, paint);
        return bitmap;
    }

    static ImagePaperActivity cleanedPaper() throws Exception {
        login(false);
        String path = openDoc("exam paper", 8, paper());
        ImagePaperActivity screen = Robolectric.buildActivity(ImagePaperActivity.class).setup().get();
        // The cleanup's output path comes from getSjPath applied to the page's image path. A
        // non-empty file there marks the cleanup as done, and the wait allows up to 90 s.
        File sj = new File(ImageFileUtils.getSjPath(ImageFileUtils.getJsonImagePath(doc(path).getJSONArray("img").getString(0))));
        waitFor(() -> sj.length() > 0);
        return screen;
    }

    @Test
    public void theHandwritingIsTakenOff() throws Exception {
        ImagePaperActivity screen = cleanedPaper();
        // The page turns to the cleaned copy the cleanup leaves as its edit.
        waitFor(() -> ((ImagePaperActivity.PaperItem) screen.pageItems.get(0)).path.endsWith("_edit"));
        // At the blue bar's centre both blue and red must exceed 200, so the pixel is near white
        // rather than just blue. At the black bar's centre red must stay under 60, so the black
        // mark is kept.
        Bitmap clean = BitmapFactory.decodeFile(((ImagePaperActivity.PaperItem) screen.pageItems.get(0)).path);
        assertTrue(Color.blue(clean.getPixel(550, 285)) > 200 && Color.red(clean.getPixel(550, 285)) > 200);
        assertTrue(Color.red(clean.getPixel(200, 85)) < 60);
    }

    @Test
    public void aQuestionGoesToTheBookAndIntoANewPaper() throws Exception {
        ImagePaperActivity screen = cleanedPaper();
        // l0 opens question selection. Once its picture shows, fh opens a subject popup whose own
        // fh row files the question, and the selection screen finishes into a list that must hold
        // one question.
        screen.findViewById(R.id.l0).performClick();
        SelectWrongQuestionActivity select = next(screen, SelectWrongQuestionActivity.class);
        waitFor(() -> select.imageLayout.getBitmap() != null);
        select.findViewById(R.id.fh).performClick();
        PopupWindow subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        subjects.getContentView().findViewById(R.id.fh).performClick();
        waitFor(select::isFinishing);
        ErrorBookListActivity saved = next(select, ErrorBookListActivity.class);
        assertEquals(1, saved.adapter.getItemCount());

        // The book screen is built fresh and its list laid out at 1080 by 1920 so that position 0
        // has a view holder; the first book then opens its question list.
        ErrorBookActivity books = Robolectric.buildActivity(ErrorBookActivity.class).setup().get();
        RecyclerView list = books.findViewById(R.id.a5r);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ErrorBookListActivity questions = next(books, ErrorBookListActivity.class);
        // fh is tapped, the first row is chosen, and fh is tapped again; the group screen that
        // follows must hold that one question.
        questions.findViewById(R.id.fh).performClick();
        RecyclerView rows = questions.findViewById(R.id.rec);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        questions.findViewById(R.id.fh).performClick();
        GroupPaperDetailActivity group = next(questions, GroupPaperDetailActivity.class);
        assertEquals(1, group.adapter.getItemCount());
        // ky builds the new paper and finishes, and the word screen it opens reads a document
        // whose img holds exactly one page.
        group.findViewById(R.id.ky).performClick();
        waitFor(group::isFinishing);
        next(group, ImageWordOneActivity.class);
        assertEquals(1, doc((String) OcrTests.params().get("open_list_path")).getJSONArray("img").length());
    }
}
