/*
 * Moves documents to the recycle bin through the list row menu, then restores them or deletes them
 * from the bin's row menu. It checks each step by looking at files under ImageFileUtils' paths.
 * remove and itemMenu share the same steps: build a row view from the adapter, click its ho
 * control, and pick a menu entry. Restoring needs login(bin, true) after the bin opens. The tests
 * cover a plain document, an Excel document that has extra files, two documents with the same
 * name, and a document inside a folder.
 */
package parts.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static parts.docs.DocsTests.confirm;
import static parts.docs.DocsTests.doc;
import static parts.docs.DocsTests.login;
import static parts.docs.DocsTests.main;
import static parts.docs.DocsTests.next;
import static parts.docs.DocsTests.pick;
import static parts.docs.DocsTests.waitFor;
import static parts.start.MainScreenTest.tab;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

/** Removed documents go to the recycle bin, where one is restored and one deleted for good. */
@RunWith(RobolectricTestRunner.class)
public class RecycleJobTest {
    /**
     * reloadList comes first so the row lookup sees the files on disk now. getView builds the row
     * directly from the adapter, with no layout pass, and its ho control opens the menu. waitFor
     * returns only once the document file is gone, so callers can check the bin straight after.
     */
    static void remove(DocListActivity list, String path) throws Exception {
        list.reloadList();
        list.syncListView.adapter.getView(DocumentsJobTest.row(list, path), null, list.syncListView).findViewById(R.id.ho).performClick();
        pick(8);
        confirm();
        waitFor(() -> !new File(path).exists());
    }

    /**
     * Matches rows by "title" with optString, so a row without a title compares as "" and does not
     * throw. The ho control is clicked on every match. pick(entry) runs once afterwards, even if
     * no row matched.
     */
    static void itemMenu(RecycleListActivity bin, String name, int entry) {
        for (int i = 0; i < bin.docListView.items.size(); i++) {
            if (((JSONObject) bin.docListView.items.get(i)).optString("title").equals(name)) {
                bin.docListView.adapter.getView(i, null, bin.docListView).findViewById(R.id.ho).performClick();
            }
        }
        pick(entry);
    }

    @Test
    public void aRemovedDocumentIsRestoredAndAnotherDeletedForGood() throws Exception {
        // doc returns the document's file path. Both documents sit at the top level because the
        // folder name is "".
        String receipt = doc("", "Receipt");
        String ticket = doc("", "Ticket");
        MainActivity main = main();
        DocListActivity list = (DocListActivity) tab(main);
        remove(list, receipt);
        remove(list, ticket);
        // A removed document lands at getRecyclePath under its title.
        assertTrue(new File(ImageFileUtils.getRecyclePath("Receipt")).isFile());

        main.findViewById(R.id.a9t).performClick();
        MyActivity my = (MyActivity) tab(main);
        my.findViewById(R.id.a02).performClick();
        RecycleListActivity bin = next(my, RecycleListActivity.class);
        // Restoring is for members (the bin's header offers VIP to the others).
        login(bin, true);

        // In the bin menu, entry 0 restores: the document is back at its old path and gone from
        // the bin.
        itemMenu(bin, "Receipt", 0);
        assertTrue(new File(receipt).isFile());
        assertFalse(new File(ImageFileUtils.getRecyclePath("Receipt")).exists());
        // The restored document's first "img" entry must exist under getJsonImagePath, so its page
        // image came back with it.
        String image = new JSONObject(ImageFileUtils.readFileText(receipt)).getJSONArray("img").getString(0);
        assertTrue(new File(ImageFileUtils.getJsonImagePath(image)).isFile());

        // Entry 1 deletes for good once confirmed. The waitFor lets the deletion finish before the
        // original path is checked.
        itemMenu(bin, "Ticket", 1);
        confirm();
        waitFor(() -> !new File(ImageFileUtils.getRecyclePath("Ticket")).exists());
        assertFalse(new File(ticket).exists());
    }

    @Test
    public void anExcelDocumentGoesToTheBinWithItsSheetAndPdfAndComesBack() throws Exception {
        String sheet = doc("", "Sheet");
        JSONObject json = new JSONObject(ImageFileUtils.readFileText(sheet));
        String page = json.getJSONArray("img").getString(0);
        // An Excel (type 4) document keeps its sheet file name under its page's name in "text".
        ImageFileUtils.writeTextFile(ImageFileUtils.getJsonImagePath("sheet.xls"), "xls");
        // Both extra files exist in the image folder before removal, so the move into the bin has
        // real files to carry.
        ImageFileUtils.writeTextFile(ImageFileUtils.getJsonImagePath("sheet.pdf"), "pdf");
        // Rewrites the document as type 4. "text" maps its only page name to "sheet.xls", and
        // "pdf" names "sheet.pdf".
        ImageFileUtils.writeFileData(sheet, json.put("type", 4).put("text", new JSONObject().put(page, "sheet.xls"))
                .put("pdf", "sheet.pdf").toString());
        MainActivity main = main();
        DocListActivity list = (DocListActivity) tab(main);
        remove(list, sheet);
        // Removal moves both extra files into the recycle image folder under the same names.
        assertTrue(new File(ImageFileUtils.getRecycleImagePath("sheet.xls")).isFile());
        assertTrue(new File(ImageFileUtils.getRecycleImagePath("sheet.pdf")).isFile());

        main.findViewById(R.id.a9t).performClick();
        MyActivity my = (MyActivity) tab(main);
        my.findViewById(R.id.a02).performClick();
        RecycleListActivity bin = next(my, RecycleListActivity.class);
        login(bin, true);
        // Restoring (entry 0) puts the sheet and the PDF back under getJsonImagePath along with
        // the document.
        itemMenu(bin, "Sheet", 0);
        assertTrue(new File(sheet).isFile());
        assertTrue(new File(ImageFileUtils.getJsonImagePath("sheet.xls")).isFile());
        assertTrue(new File(ImageFileUtils.getJsonImagePath("sheet.pdf")).isFile());
    }

    @Test
    public void aSecondDocumentOfTheSameNameDoesNotReplaceTheFirstInTheBin() throws Exception {
        String first = doc("", "Receipt");
        // The first document's page image name is kept so that it can be compared with the one
        // found in the bin later.
        String firstImage = new JSONObject(ImageFileUtils.readFileText(first)).getJSONArray("img").getString(0);
        DocListActivity list = (DocListActivity) tab(main());
        remove(list, first);
        // The second "Receipt" is written at the same path as the first, which is why remove below
        // still uses first.
        doc("", "Receipt");
        remove(list, first);
        // The bin's plain "Receipt" entry still holds the first document's image. The second one
        // goes to "Receipt_1" instead of overwriting it.
        String image = new JSONObject(ImageFileUtils.readFileText(ImageFileUtils.getRecyclePath("Receipt")))
                .getJSONArray("img").getString(0);
        assertEquals("the first one removed is still in the bin", firstImage, image);
        assertTrue(new File(ImageFileUtils.getRecyclePath("Receipt_1")).isFile());
    }

    @Test
    public void aDocumentRemovedInsideAFolderLeavesTheRestOfTheFolder() throws Exception {
        String receipt = doc("Bills", "Receipt");
        String invoice = doc("Bills", "Invoice");
        // The folder's own path, used to find its row in the top-level list.
        String bills = ImageFileUtils.getJsonDataPath("Bills");
        DocListActivity list = (DocListActivity) tab(main());
        list.reloadList();
        int folder = DocumentsJobTest.row(list, bills);
        // As in the other lists, the position is one past the row index and the id is the index.
        list.syncListView.performItemClick(null, folder + 1, folder);
        DocListMoreActivity more = next(list, DocListMoreActivity.class);
        int row = -1;
        // The row is found by the "path" field of the items in the folder screen. It stays -1 if
        // the receipt is not listed.
        for (int i = 0; i < more.docListView.items.size(); i++) {
            if (receipt.equals(more.docListView.items.get(i).optString("path"))) {
                row = i;
            }
        }
        // These are the same menu steps as remove, but without its waitFor, so the checks below
        // run straight after confirm.
        more.docListView.adapter.getView(row, null, more.docListView).findViewById(R.id.ho).performClick();
        pick(8);
        confirm();
        assertTrue("the other document in the folder stays", new File(invoice).isFile());
        assertFalse(new File(receipt).exists());
        assertTrue(new File(ImageFileUtils.getRecyclePath("Receipt")).isFile());
    }
}
