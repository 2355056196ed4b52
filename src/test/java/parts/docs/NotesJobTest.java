package parts.docs;

import static org.junit.Assert.assertEquals;
import static parts.docs.DocsTests.main;
import static parts.docs.DocsTests.next;
import static parts.start.MainScreenTest.tab;

import android.widget.EditText;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HtmlEditorActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HtmlListActivity;

/** A note is written in the rich editor, saved as a note file, listed and opened again. */
@RunWith(RobolectricTestRunner.class)
public class NotesJobTest {
    @Test
    public void aNoteIsSavedListedAndReopened() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.a9s).performClick();
        HtmlListActivity notes = (HtmlListActivity) tab(main);
        notes.findViewById(R.id.btn_add).performClick();
        // The editor is the activity started from the notes screen by the add button, fetched with
        // DocsTests.next.
        HtmlEditorActivity editor = next(notes, HtmlEditorActivity.class);
        ((EditText) editor.findViewById(R.id.uz)).setText("Shopping");
        // What the page reports after typing (its script posts the HTML back on every input).
        editor.richEditor.getWebViewClient().shouldOverrideUrlLoading(editor.richEditor,
                "re-callback://" + android.net.Uri.encode("<p>Milk &amp; bread</p>"));
        // The save click comes after the callback, so the content checked below is the HTML posted
        // by the page. Uri.encode escapes "<", ">" and the "&" of "&amp;", and the stored content
        // matches the entity form exactly.
        editor.findViewById(R.id.f4).performClick();

        JSONObject note = null;
        // Reads every file in the note folder (getHtmlDataPath("")) and keeps the last one whose
        // "title" is "Shopping". If none matches, note stays null and the getString call below
        // throws a NullPointerException.
        for (File saved : new File(ImageFileUtils.getHtmlDataPath("")).listFiles()) {
            JSONObject one = new JSONObject(ImageFileUtils.readFileText(saved.getPath()));
            if (one.getString("title").equals("Shopping")) {
                note = one;
            }
        }
        assertEquals("<p>Milk &amp; bread</p>", note.getString("content"));

        // The tab is fetched again and onResume is called by hand so that filteredDocs is read
        // after the save.
        notes = (HtmlListActivity) tab(main);
        notes.onResume();
        // Stays -1 if no listed note is titled "Shopping".
        int row = -1;
        for (int i = 0; i < notes.filteredDocs.size(); i++) {
            if (((JSONObject) notes.filteredDocs.get(i)).getString("title").equals("Shopping")) {
                row = i;
            }
        }
        // The list position passed is row + 1 while the id is row, so list positions sit one past
        // the index into filteredDocs.
        notes.listView.performItemClick(null, row + 1, row);
        HtmlEditorActivity reopened = next(notes, HtmlEditorActivity.class);
        // The reopened editor is a new HtmlEditorActivity started from the list, and it shows the
        // saved title.
        assertEquals("Shopping", ((EditText) reopened.findViewById(R.id.uz)).getText().toString());
        // getHtml gives back the exact string saved, entity included, so nothing is unescaped on
        // the way through the file.
        assertEquals("<p>Milk &amp; bread</p>", reopened.richEditor.getHtml());
    }
}
