/*
 * Exercises the export list over files in the export folder. A two-page PDF is opened in the
 * reader, shared through the share dialog to an installed Mail target, and renamed from its row's
 * menu; a picture is renamed from the viewer, and empty names are refused. The share dialog is
 * also checked once every target is among the last used. A last case deletes a document's only
 * picture and expects failure toasts. Two helpers find a file's row in the list's items and the
 * row's menu button.
 */
package parts.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.scanpdf.ScanTests.*;

import android.content.Intent;
import android.net.Uri;

import app.util.ImageFileUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import parts.docs.DocsTests;
import parts.ocr.ShadowPdfRenderer;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageViewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFReaderActivity;

/** Exported files are listed, a PDF opens in the reader, a file is shared and renamed
 * (from the list and from the picture viewer; an empty name is refused). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class ExportJobTest {
    @Test
    public void exportedPdfOpensInReaderAndIsShared() throws Exception {
        String page = pages(photo("EXPORTED")).get(0);
        File pdf = new File(ImageFileUtils.getExportPath("export.pdf"));
        // The last argument is the page count; the reader below must list two images.
        writePdf(pdf, page, 2);

        ExportListActivity list = Robolectric.buildActivity(ExportListActivity.class).setup().get();
        login(list, true);
        // The list fills asynchronously, so both items and the PDF's row are awaited before
        // reading the row.
        waitFor(() -> list.listView.items != null && row(list, pdf) >= 0);
        int row = row(list, pdf);
        // The list view's position runs one ahead of the index into items, as getChildAt(row + 1)
        // also assumes; row is passed as the id.
        list.listView.performItemClick(null, row + 1, row);
        PDFReaderActivity reader = next(list, PDFReaderActivity.class);
        waitFor(() -> reader.imagePaths != null && reader.imagePaths.size() == 2);

        // Installs a target that accepts application/pdf; its package is checked as
        // com.example.mail below.
        installShareTarget("application/pdf");
        moreButton(list.listView.getChildAt(row + 1)).performClick();
        android.widget.ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.yo);
        // Item 0 of the row menu leads to the share dialog, whose target list is not there at once
        // and is awaited.
        menu.performItemClick(null, 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycleview) != null);
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.recycleview);
        targets.getChildAt(0).performClick();
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals("com.example.mail", sent.getPackage());
        // The share intent goes straight to that package and carries the exported file as a file
        // Uri in EXTRA_STREAM.
        assertEquals(Uri.fromFile(pdf), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Rename: an empty name is refused and keeps the file; a name gets the file's suffix.
        moreButton(list.listView.getChildAt(row + 1)).performClick();
        DocsTests.pick(1);
        // Menu item 1 starts the rename; the empty answer leaves the file in place and toasts the
        // prompt text.
        DocsTests.answer("");
        assertTrue(pdf.isFile());
        assertEquals("File name", ShadowToast.getTextOfLatestToast());
        // Only Report is typed; the .pdf suffix comes from the old name.
        DocsTests.answer("Report");
        assertTrue(new File(ImageFileUtils.getExportPath("Report.pdf")).isFile());
    }

    @Test
    public void theShareDialogStillOpensWhenEveryAppIsAmongTheLastUsed() throws Exception {
        String page = pages(photo("AGAIN")).get(0);
        File pdf = new File(ImageFileUtils.getExportPath("again.pdf"));
        writePdf(pdf, page, 1);
        installShareTarget("application/pdf");
        ExportListActivity list = Robolectric.buildActivity(ExportListActivity.class).setup().get();
        login(list, true);
        waitFor(() -> list.listView.items != null && row(list, pdf) >= 0);
        // This app and Mail take PDFs. Once both are among the apps used last, the third share
        // still offers them.
        for (String app : new String[]{"Doc Scanner", "Mail", "Mail"}) {
            moreButton(list.listView.getChildAt(row(list, pdf) + 1)).performClick();
            android.widget.ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.yo);
            menu.performItemClick(null, 0, 0);
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycleview) != null);
            RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.recycleview);
            // Targets are matched by their label text, not by position.
            for (int i = 0; i < targets.getChildCount(); i++) {
                if (find(targets.getChildAt(i), android.widget.TextView.class, app) != null) {
                    targets.getChildAt(i).performClick();
                }
            }
            // Doc Scanner is this app itself, so its share goes to the app's own package, while
            // Mail's goes to com.example.mail. The third pass runs when both are already among the
            // last used.
            assertEquals(app.equals("Mail") ? "com.example.mail" : list.getPackageName(),
                    shadowOf(list).getNextStartedActivity().getPackage());
        }
    }

    @Test
    public void anExportedPictureShownInTheViewerRefusesAnEmptyName() throws Exception {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
        File jpg = new File(ImageFileUtils.getExportPath("picture.jpg"));
        ImageFileUtils.saveBitmap100(jpg.getPath(), photo("PICTURE"));
        ExportListActivity list = Robolectric.buildActivity(ExportListActivity.class).setup().get();
        waitFor(() -> list.listView.items != null && row(list, jpg) >= 0);
        list.listView.performItemClick(null, row(list, jpg) + 1, row(list, jpg));
        ImageViewActivity viewer = next(list, ImageViewActivity.class);
        viewer.findViewById(R.id.ho).performClick();
        // In the viewer the rename is menu item 2, unlike item 1 on a list row.
        DocsTests.pick(2);
        DocsTests.answer("");
        assertTrue(jpg.isFile());
        assertEquals("File name", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void anExportedFileWithoutSuffixIsRenamedFromTheList() throws Exception {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
        // A file with no dot in its name; renaming it to Memo must add no suffix.
        File notes = new File(ImageFileUtils.getExportPath("notes"));
        ImageFileUtils.writeFileData(notes.getPath(), "notes");
        ExportListActivity list = Robolectric.buildActivity(ExportListActivity.class).setup().get();
        waitFor(() -> list.listView.items != null && row(list, notes) >= 0);
        moreButton(list.listView.getChildAt(row(list, notes) + 1)).performClick();
        DocsTests.pick(1);
        DocsTests.answer("Memo");
        assertTrue(new File(ImageFileUtils.getExportPath("Memo")).isFile());
    }

    @Test
    public void aPdfOfAPictureThatIsGoneEndsWithAFailure() throws Exception {
        File picture = new File(pages(photo("GONE")).get(0));
        String path = ImageFileUtils.getJsonDataPath("gone");
        // A document of type 2 whose img array names one picture by file name only; open_list_path
        // in params makes the page list open it.
        ImageFileUtils.writeFileData(path, new JSONObject().put("img", new JSONArray().put(picture.getName()))
                .put("type", 2).toString());
        params().put("open_list_path", path);
        ImageListTwoV5 screen = Robolectric.buildActivity(ImageListTwoV5.class).setup().get();
        login(screen, true);
        // The picture is deleted after the screen is set up, so the document still lists it when
        // export starts.
        picture.delete();
        screen.findViewById(R.id.j_).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.je).performClick();
        // Each attempt waits for the loading dialog to close before reading the toast text.
        waitFor(() -> !screen.loadingDialog.isShowing());
        assertEquals("导出失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // saved as one PDF: the failure is told, not the saved popup
        screen.findViewById(R.id.j_).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.j2).performClick();
        waitFor(() -> !screen.loadingDialog.isShowing());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // shared from the reader: the failure is told instead of sharing a file that isn't there
        PDFReaderActivity reader = Robolectric.buildActivity(PDFReaderActivity.class, new Intent()
                .putStringArrayListExtra("image_list", new ArrayList<>(Arrays.asList(picture.getPath())))).setup().get();
        // The reader was given the deleted picture's path directly in image_list.
        reader.findViewById(R.id.j_).performClick();
        waitFor(() -> !reader.loading);
        assertEquals("导出失败", ShadowToast.getTextOfLatestToast());
    }

    /** The list row showing the file. */
    private static int row(ExportListActivity list, File file) throws Exception {
        // Linear search comparing each item's path string with the file's path. The first match
        // wins, and -1 means the file is not listed yet, which keeps the waits above polling.
        for (int i = 0; i < list.listView.items.size(); i++) {
            if (file.getPath().equals(list.listView.items.get(i).getString("path"))) {
                return i;
            }
        }
        return -1;
    }

    /** The row's menu button: the view that carries the row's JSON as its tag. */
    private static android.view.View moreButton(android.view.View row) {
        // A view counts only when it carries a JSONObject tag and a click listener. A view is
        // checked before its children, so the first match of a depth-first, pre-order walk is
        // returned.
        if (row.getTag() instanceof org.json.JSONObject && row.hasOnClickListeners()) {
            return row;
        }
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                android.view.View found = moreButton(((android.view.ViewGroup) row).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the subtree qualifies.
        return null;
    }
}
