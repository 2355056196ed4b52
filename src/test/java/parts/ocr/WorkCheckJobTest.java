package parts.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static parts.ocr.OcrTests.clipped;
import static parts.ocr.OcrTests.doc;
import static parts.ocr.OcrTests.login;
import static parts.ocr.OcrTests.next;
import static parts.ocr.OcrTests.openDoc;
import static parts.ocr.OcrTests.page;
import static parts.ocr.OcrTests.waitFor;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import scan.model.ScanWorkData;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WorkCheckActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WorkCheckActivityOld;

/** The sums of a homework page are checked; the wrong one is listed with its answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkCheckJobTest {
    /** The page's sums sent for checking from the clip screen, as the tool opens it. */
    private static ImageClipBlackActivity checkPage() throws Exception {
        login(false);
        openDoc("homework", 13, page("3+4=7", "1+2=4", "6+1=7"));
        return clipped();
    }

    @Test
    public void theWrongSumIsListedWithTheRightAnswer() throws Exception {
        ImageClipBlackActivity clip = checkPage();
        WorkCheckActivity check = next(clip, WorkCheckActivity.class);
        assertEquals(3, check.checkBeans.size());
        assertEquals("1", ((TextView) check.findViewById(R.id.adk)).getText().toString());
        // A tap on the wrong sum of the page opens it.
        ScanWorkData page = check.checkView.wrapData;
        Rect wrong = check.checkBeans.get(1).getRect(page.imageW, page.imageH, check.checkView.getMeasuredWidth(),
                page.myScale, page.leftTop.x, page.leftTop.y);
        check.checkView.handleTap(wrong.centerX(), wrong.centerY());
        assertEquals(View.VISIBLE, check.findViewById(R.id.z4).getVisibility());
        assertEquals("1+2=3", ((TextView) check.findViewById(R.id.afr)).getText().toString());
    }

    /** Checking the first page of a document keeps the stored check of its other page. */
    @Test
    public void checkingOnePageKeepsTheOtherPagesCheck() throws Exception {
        login(false);
        String path = openDoc("homework", 13, page("3+4=7", "1+2=4", "6+1=7"), page("2+2=4"));
        JSONObject stored = doc(path);
        String second = stored.getJSONArray("img").getString(1);
        ImageFileUtils.writeFileData(path, stored.put("text", new JSONObject().put(second, "[]")).toString());
        clipped();
        JSONObject text = doc(path).getJSONObject("text");
        assertEquals("[]", text.optString(second, null));
        assertEquals(2, text.length());
    }

    /** A page without sums is refused: that is told, and the page can be sent again. */
    @Test
    public void aPageWithoutSumsIsToldAndCanBeSentAgain() throws Exception {
        login(false);
        openDoc("no sums", 13, page("HELLO"));
        ImageClipBlackActivity clip = Robolectric.buildActivity(ImageClipBlackActivity.class).setup().get();
        waitFor(() -> clip.imageLayout.getBitmap() != null);
        clip.findViewById(R.id.jn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error:"));
        assertFalse(clip.processing);
    }

    /** The older screen (nothing opens it) reads the same check of the page. */
    @Test
    public void theOlderScreenListsTheSameWrongSum() throws Exception {
        checkPage();
        WorkCheckActivityOld old = Robolectric.buildActivity(WorkCheckActivityOld.class).setup().get();
        RecyclerView errors = old.findViewById(R.id.a5p);
        waitFor(() -> errors.findViewHolderForAdapterPosition(0) != null);
        assertEquals("1", ((TextView) old.findViewById(R.id.adk)).getText().toString());
        errors.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1+2=3", ((TextView) old.findViewById(R.id.afr)).getText().toString());
    }
}
