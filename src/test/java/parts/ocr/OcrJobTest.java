/*
 * Exercises text recognition end to end: drawn pages are saved as a document and recognised with
 * the start button. The text screen is then checked for showing pages, paging, copying, handing
 * text to translation and exporting Word. Further tests cover a run without a login, a chosen
 * subset of pages, deleting within a subset, and choosing laid-out lines by tap, select-all and
 * stroke. They also cover the page viewer's text tab and a Word file that cannot be fetched.
 * Recognised text is kept in the document's JSON under text, keyed by the image ids listed in img,
 * so the assertions read doc(path) back.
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

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.async.NetResponseListener;
import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageToTextActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextTransActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextViewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ImageListItem;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.TextLayout;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit.CustomPaintView;

/** Pictures of printed words become text that is shown, copied, handed to translation and saved as Word. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrJobTest {
    @Test
    public void pagesAreRecognisedShownPageByPageAndCopied() throws Exception {
        // login(true) makes the member VIP before any screen is built.
        login(true);
        String path = openDoc("ocr pages", 1, page("HELLO WORLD"), page("SCANNER 42"));
        ImageToTextActivity screen = Robolectric.buildActivity(ImageToTextActivity.class).setup().get();

        // The first btn_start tap recognises both pages. Once text holds an entry for each, the
        // second tap on the same button opens the text screen.
        screen.findViewById(R.id.btn_start).performClick();
        waitFor(() -> doc(path).has("text") && doc(path).getJSONObject("text").length() == 2);
        // Text is keyed by image id, so reading the first id in img ties HELLO WORLD to the first
        // picture.
        String first = doc(path).getJSONArray("img").getString(0);
        assertEquals("HELLO WORLD", doc(path).getJSONObject("text").getString(first).trim());

        screen.findViewById(R.id.btn_start).performClick();
        TextViewActivity text = next(screen, TextViewActivity.class);
        EditText shown = text.findViewById(R.id.aav);
        // The text screen starts on the first page, and after the ws tap the second page's text,
        // containing 42, must be shown.
        waitFor(() -> shown.getText().toString().contains("HELLO WORLD"));
        text.findViewById(R.id.ws).performClick();
        assertTrue(shown.getText().toString().contains("42"));

        // fi must put exactly the shown text on the clipboard, and kg must hand the same text to
        // the translation screen's uu field.
        text.findViewById(R.id.fi).performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        text.findViewById(R.id.kg).performClick();
        TextTransActivity translate = next(text, TextTransActivity.class);
        assertEquals(shown.getText().toString(), ((EditText) translate.findViewById(R.id.uu)).getText().toString());
    }

    @Test
    public void onePageGoesThroughTheClipScreenAndIsSavedAsWord() throws Exception {
        login(true);
        openDoc("ocr one page", 1, page("GOOD MORNING"));
        // With a single page, the clip screen leads straight to the text screen.
        TextViewActivity text = next(clipped(), TextViewActivity.class);
        EditText shown = text.findViewById(R.id.aav);
        waitFor(() -> shown.getText().toString().contains("GOOD MORNING"));

        // The export lands in the temp file scanner.doc. Deleting it first means a non-empty file
        // afterwards can only come from this export.
        File word = new File(ImageFileUtils.getTempFilePath("scanner.doc"));
        word.delete();
        text.findViewById(R.id.g9).performClick();
        // g9 opens a share dialog whose g8 button writes the Word file; the dialog appears after
        // the tap, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.g8).performClick();
        waitFor(() -> word.length() > 0);
        // The file is opened as a zip and word/document.xml is read, so it must have the docx
        // layout with the recognised words in its body.
        try (ZipFile docx = new ZipFile(word)) {
            String body = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
            assertTrue(body.contains("GOOD MORNING"));
        }
    }

    @Test
    public void withoutAMemberEveryPageIsMarkedFailedAndKeepsNoText() throws Exception {
        // No login here: both pages still get an entry under text, but the first page's entry is
        // empty and the items end in SCAN_FAILED.
        String path = openDoc("no member", 1, page("HELLO"), page("WORLD"));
        ImageToTextActivity screen = Robolectric.buildActivity(ImageToTextActivity.class).setup().get();
        screen.findViewById(R.id.btn_start).performClick();
        ViewGroup items = screen.findViewById(R.id.item_container);
        waitFor(() -> doc(path).has("text") && doc(path).getJSONObject("text").length() == 2);
        // The items change state after the text map fills, so their state is waited for on its
        // own.
        waitFor(() -> ((ImageListItem) items.getChildAt(2)).getItemState() == ImageListItem.ImageListItemState.SCAN_FAILED);
        assertEquals(ImageListItem.ImageListItemState.SCAN_FAILED, ((ImageListItem) items.getChildAt(0)).getItemState());
        assertEquals("", doc(path).getJSONObject("text").getString(doc(path).getJSONArray("img").getString(0)));
    }

    @Test
    public void aSelectionOfPagesIsRecognisedAndEachChosenPageMarkedDone() throws Exception {
        login(true);
        String path = openDoc("ocr selection", 1, page("HELLO"), page("WORLD"), page("SCANNER"));
        JSONArray img = doc(path).getJSONArray("img");
        // select_images in the shared params names the second and third pages as the chosen ones
        // before the screen reads them.
        OcrTests.params().put("select_images", Arrays.asList(img.getString(1), img.getString(2)));
        ImageToTextActivity screen = Robolectric.buildActivity(ImageToTextActivity.class).setup().get();
        screen.findViewById(R.id.btn_start).performClick();
        ViewGroup items = screen.findViewById(R.id.item_container);
        // Items 0 and 2 reaching SCAN_COMPLITE and SCANNER being stored under the third page's id
        // show the chosen pages were recognised. The second btn_start tap then opens the text
        // screen with WORLD.
        waitFor(() -> ((ImageListItem) items.getChildAt(2)).getItemState() == ImageListItem.ImageListItemState.SCAN_COMPLITE);
        assertEquals(ImageListItem.ImageListItemState.SCAN_COMPLITE, ((ImageListItem) items.getChildAt(0)).getItemState());
        assertEquals("SCANNER", doc(path).getJSONObject("text").getString(img.getString(2)).trim());
        screen.findViewById(R.id.btn_start).performClick();
        TextViewActivity text = next(screen, TextViewActivity.class);
        waitFor(() -> ((EditText) text.findViewById(R.id.aav)).getText().toString().contains("WORLD"));
    }

    @Test
    public void deletingAPageOfASelectionKeepsThePagesLeftOffTheGrid() throws Exception {
        String path = openDoc("delete in selection", 1, page("HELLO"), page("WORLD"), page("SCANNER"));
        JSONArray img = doc(path).getJSONArray("img");
        OcrTests.params().put("select_images", Arrays.asList(img.getString(1), img.getString(2)));
        ImageToTextActivity screen = Robolectric.buildActivity(ImageToTextActivity.class).setup().get();
        // The grid shows only the chosen pages, so child 0 is the second page. Deleting it leaves
        // the first and third pages in img, keeping the first page even though it was never on the
        // grid, and leaves only the third page's id in selectedImages.
        screen.findViewById(R.id.btn_select).performClick();
        ((ViewGroup) screen.findViewById(R.id.item_container)).getChildAt(0).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        assertEquals(new JSONArray().put(img.getString(0)).put(img.getString(2)).toString(), doc(path).getJSONArray("img").toString());
        assertEquals(Arrays.asList(img.getString(2)), screen.selectedImages);
    }

    @Test
    public void linesOfALaidOutResultAreChosenByTapping() throws Exception {
        // A laid-out result gives the page size and, for each line, its text and four corners as
        // x,y pairs. On this 1000 by 400 page HELLO spans y 0 to 100 and WORLD spans y 200 to 300.
        String lines = "{\"width\":1000,\"height\":400,\"lines\":["
                + "{\"text\":\"HELLO\",\"position\":[0,0,500,0,500,100,0,100]},"
                + "{\"text\":\"WORLD\",\"position\":[0,200,500,200,500,300,0,300]}]}";
        String path = openDoc("laid out", 1, page("HELLO", "WORLD"));
        JSONObject doc = doc(path);
        // The laid-out result replaces the recognised text and is written to a temp file whose
        // path goes in text_view_path for the text screen to open. Both lines start chosen, so
        // HELLO and WORLD are shown.
        doc.put("text", new JSONObject().put(doc.getJSONArray("img").getString(0), lines));
        String textPath = ImageFileUtils.getTempImagePath("temp_text");
        ImageFileUtils.writeFileData(textPath, doc.toString());
        OcrTests.params().put("text_view_path", textPath);

        TextViewActivity text = Robolectric.buildActivity(TextViewActivity.class).setup().get();
        EditText shown = text.findViewById(R.id.aav);
        waitFor(() -> shown.getText().toString().equals("HELLO\nWORLD\n"));
        CustomPaintView page = text.findViewById(R.id.oo);
        // k scales the 1000-wide page to the view's width. The tap at page (100, 280) falls inside
        // WORLD (y 200 to 300) and unchooses it, leaving only HELLO.
        float k = page.getMeasuredWidth() / 1000f;
        page.checkLineAt(100 * k, 280 * k);
        assertEquals("HELLO\n", shown.getText().toString());

        // The select-all toggle sits small at the top of the page it draws, and unpicks every line.
        View toggle = page.findViewById(R.id.j8);
        assertTrue(toggle.getHeight() < page.getHeight() / 4);
        toggle.performClick();
        waitFor(() -> shown.getText().toString().isEmpty());

        // One finger drawn straight across the WORLD line chooses it as well.
        long t = SystemClock.uptimeMillis();
        // Four events 50 ms apart go through x 50, 250, 450 and 450 (Math.min caps the last), all
        // at y 250 in the middle of WORLD, so the stroke stays within that one line.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            page.onTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], Math.min(50 + 200 * i, 450) * k, 250 * k, 0));
        }
        waitFor(() -> shown.getText().toString().equals("WORLD\n"));
    }

    @Test
    public void thePageViewsTextTabShowsAndRecognisesTheFirstPage() throws Exception {
        login(true);
        String path = openDoc("page view text", 1, page("HELLO WORLD"), page("SCANNER 42"));
        // open_list_current 0 opens the page viewer on the first page, which the 1/2 counter
        // confirms.
        OcrTests.params().put("open_list_current", 0);
        ImageListTwoV5 pages = Robolectric.buildActivity(ImageListTwoV5.class).setup().get();

        // The Text tab turns from the first picture to the first page's text, not to a picture.
        pages.findViewById(R.id.ju).performClick();
        // Pages are found in the viewPager by their position tag, and the wait ends only when the
        // current one is a TextLayout. The aa9 counter must still read 1/2.
        waitFor(() -> pages.viewPager.findViewWithTag(pages.viewPager.getCurrentItem()) instanceof TextLayout);
        TextLayout textPage = pages.viewPager.findViewWithTag(pages.viewPager.getCurrentItem());
        assertEquals("1/2", ((TextView) pages.findViewById(R.id.aa9)).getText().toString());

        // The text page's button recognises that page, whose text is then stored under its image
        // id.
        textPage.button.performClick();
        String first = doc(path).getJSONArray("img").getString(0);
        waitFor(() -> doc(path).has("text") && doc(path).getJSONObject("text").has(first));
        assertEquals("HELLO WORLD", doc(path).getJSONObject("text").getString(first).trim());
    }

    @Test
    public void aWordFileThatCannotBeFetchedIsToldAndLoadingEnds() throws Exception {
        login(true);
        openDoc("word gone", 1, page("HELLO WORLD"));
        ImageListTwoV5 pages = Robolectric.buildActivity(ImageListTwoV5.class).setup().get();
        // The loading dialog is opened first so there is one for the failed fetch to close. The
        // response is fed straight to NetResponseListener with code 200, and the screen must end
        // loading and show the Network error toast.
        pages.showLoading();
        // the server's answer to the page's Word share names a file it no longer has
        new NetResponseListener(pages).onResponse(new JSONObject().put("code", 200)
                .put("data", TestServer.url() + "/files/0/gone.docx").toString(), null);
        waitFor(() -> !pages.loadingDialog.isShowing());
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }
}
