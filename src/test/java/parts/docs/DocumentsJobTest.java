/*
 * Drives the home document list through its file jobs, with each test starting the main screen
 * afresh. Covered here are making a folder and moving a document into it, and the failed copy of a
 * folder. The tests also lock and tag a document, list documents whose JSON is odd or cut off, and
 * try a long press on the header of the v2 list. The rest merge documents on the default and v5
 * lists, print a document whose picture is gone, and count rows in the PDF list while it loads.
 * Documents are written straight to disk with doc before or after the list opens. Settings reach
 * the screens through the params map of MainActivity.getParams and the CHANNEL_NAME meta-data.
 */
package parts.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static parts.docs.DocsTests.answer;
import static org.robolectric.Shadows.shadowOf;
import static parts.docs.DocsTests.doc;
import static parts.docs.DocsTests.login;
import static parts.docs.DocsTests.main;
import static parts.docs.DocsTests.next;
import static parts.docs.DocsTests.pick;
import static parts.docs.DocsTests.waitFor;
import static parts.start.MainScreenTest.tab;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import app.util.ImageFileUtils;
import app.util.PrefsUtils;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocSearchActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoveActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MergeSortActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

/**
 * On the home list a folder is made and a document is moved into it through its menu; a
 * locked document opens only with its password, and a tag given to it finds it in the search;
 * selected documents merge into one that holds copies of their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsJobTest {
    /**
     * Gives the data index of the first synced row whose "path" matches, or -1 when none does;
     * that index is the adapter position used for getView.
     */
    static int row(DocListActivity list, String path) throws Exception {
        for (int i = 0; i < list.syncListView.dataList.size(); i++) {
            if (path.equals(list.syncListView.dataList.get(i).optString("path"))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aFolderIsMadeAndADocumentMovedIntoIt() throws Exception {
        // The document is written before the main screen starts, so the list reads it when it
        // first loads.
        String receipt = doc("", "Receipt");
        DocListActivity list = (DocListActivity) tab(main());
        // After the vp click, the name typed into the input dialog becomes a folder both on disk
        // and in the list.
        list.findViewById(R.id.vp).performClick();
        answer("Bills");
        String bills = ImageFileUtils.getJsonDataPath("Bills");
        assertTrue(new File(bills).isDirectory());
        assertTrue("the new folder is listed", row(list, bills) >= 0);

        // The document's "more" button opens its menu; entry 6 is "move".
        View item = list.syncListView.adapter.getView(row(list, receipt), null, list.syncListView);
        item.findViewById(R.id.ho).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView entries = menu.findViewById(R.id.yo);
        entries.performItemClick(null, 6, 6);

        DocListMoveActivity move = next(list, DocListMoveActivity.class);
        // The scan keeps the last row with the Bills path and leaves -1 if none is found. Unlike
        // the card bag list, the move list is clicked at the data index itself.
        int folder = -1;
        for (int i = 0; i < move.listView.items.size(); i++) {
            if (bills.equals(((JSONObject) move.listView.items.get(i)).optString("path"))) {
                folder = i;
            }
        }
        move.listView.performItemClick(null, folder, folder);
        assertEquals(bills, move.currentPath);
        // After hq is clicked, the document is moved by name into the folder the move screen is
        // showing, so "Receipt" leaves the top level and lands in Bills.
        move.findViewById(R.id.hq).performClick();

        assertFalse(new File(receipt).exists());
        assertTrue(new File(bills, "Receipt").isFile());

        // A folder is not copied, and that is told.
        MainActivity.getParams(list).put("move_item_list", new ArrayList<>(Arrays.asList(bills)));
        MainActivity.getParams(list).put("move_item_is_copy", 1);
        Robolectric.buildActivity(DocListMoveActivity.class).setup().get().findViewById(R.id.hq).performClick();
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareDialogsWordChoiceWithNoDocumentAsksForOne() throws Exception {
        DocListActivity list = (DocListActivity) tab(main());
        // The share dialog is shown with an empty document list, so its jh choice has nothing to
        // act on and only shows a toast.
        list.showShareDialog(new ArrayList<>(), true, "");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.jh).performClick();
        assertEquals("请选中文档", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLockedDocumentAsksItsPasswordAndItsTagFindsIt() throws Exception {
        String receipt = doc("", "Receipt");
        MainActivity main = main();
        DocListActivity list = (DocListActivity) tab(main);
        // The member is logged in as VIP, with an expiry one day ahead, before the lock entry of
        // the menu is used.
        login(main, true);
        list.syncListView.adapter.getView(row(list, receipt), null, list.syncListView).findViewById(R.id.ho).performClick();
        pick(2);
        // Two different entries set no password, which stays "", and a toast reports the mismatch;
        // the next answer fills in the dialog that shows after that.
        answer("1234", "4321");
        assertEquals("two different entries lock nothing", "", PrefsUtils.getPassword(list, receipt));
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        answer("1234", "1234");
        assertEquals("1234", PrefsUtils.getPassword(list, receipt));

        list.syncListView.adapter.getView(row(list, receipt), null, list.syncListView).findViewById(R.id.ho).performClick();
        pick(3);
        // A wrong password shows a toast and starts no screen; only the right one leads on to
        // TagAddActivity.
        answer("0000");
        assertNull("a wrong password opens nothing", shadowOf(list).getNextStartedActivity());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        answer("1234");
        TagAddActivity tags = next(list, TagAddActivity.class);
        EditText tag = tags.findViewById(R.id.uy);
        tag.setText("Tax");
        // The tag is added by the editor's Done action, and the f4 click then writes it into the
        // document's "tag" array.
        tag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tags.findViewById(R.id.f4).performClick();
        assertEquals("Tax", new JSONObject(ImageFileUtils.readFileText(receipt)).getJSONArray("tag").getString(0));

        list.findViewById(R.id.af8).performClick();
        DocSearchActivity search = next(list, DocSearchActivity.class);
        // Clicking the first tag in the search screen filters the results to the one document
        // carrying "Tax".
        search.tagsLayout.getChildAt(0).performClick();
        assertEquals(1, search.docListView.items.size());
        assertEquals(receipt, ((JSONObject) search.docListView.items.get(0)).getString("path"));
    }

    @Test
    public void documentsWithoutTypeOrPagesAreListedAndNoneIsDeleted() throws Exception {
        String untyped = doc("", "Untyped");
        String empty = ImageFileUtils.getJsonDataPath("Empty");
        String cut = ImageFileUtils.getJsonDataPath("Cut");
        // The three files have no "type", an empty "img" array and a JSON cut off mid-array, in
        // that order.
        ImageFileUtils.writeFileData(untyped, new JSONObject().put("img", new JSONArray().put("p1")).toString());
        ImageFileUtils.writeFileData(empty, new JSONObject().put("img", new JSONArray()).put("type", 2).toString());
        ImageFileUtils.writeFileData(cut, "{\"img\": [");
        DocListActivity list = (DocListActivity) tab(main());
        assertTrue(row(list, untyped) >= 0 && row(list, empty) >= 0);
        // The list is built without deleting any of them, including the cut file, which is not
        // required to be listed.
        assertTrue(new File(untyped).isFile() && new File(empty).isFile() && new File(cut).isFile());
    }

    @Test
    public void aLongPressOnTheHeaderOfTheV2ListSelectsNothing() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The CHANNEL_NAME meta-data is set to "v2" before the main screen starts, which makes its
        // tab a DocListV2Activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("CHANNEL_NAME", "v2");
        doc("", "Receipt");
        DocListV2Activity list = (DocListV2Activity) tab(main());
        ListView rows = list.docListView;
        // The last header view's position, so the long press lands on a header and not on a
        // document row.
        int header = rows.getHeaderViewsCount() - 1;
        View view = rows.getAdapter().getView(header, null, rows);
        // The long-press listener returns false for a header, leaving the event unhandled and edit
        // mode off.
        assertFalse(rows.getOnItemLongClickListener().onItemLongClick(rows, view, header, rows.getAdapter().getItemId(header)));
        assertFalse(list.docListView.getEditMode());
    }

    @Test
    public void selectedDocumentsMergeIntoOneThatHoldsTheirPages() throws Exception {
        doc("", "Front");
        doc("", "Back");
        DocListActivity list = (DocListActivity) tab(main());
        list.reloadList();
        // The wr, j8 and bottom bar c0 clicks lead to MergeSortActivity, whose done button hands
        // back the order the merge uses.
        list.findViewById(R.id.wr).performClick();
        list.findViewById(R.id.j8).performClick();
        list.bottomBar.findViewById(R.id.c0).performClick();
        next(list, MergeSortActivity.class).findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.acu).performClick();
        answer("Both");
        File both = new File(ImageFileUtils.getJsonDataPath("Both"));
        // The merged file is written after the name is given, so the test waits until it exists.
        waitFor(both::isFile);
        JSONArray pages = new JSONObject(ImageFileUtils.readFileText(both.getPath())).getJSONArray("img");
        // Each source holds one page, so two sources give at least 2 pages, and every listed page
        // must have its own picture file.
        assertTrue(pages.length() >= 2);
        for (int i = 0; i < pages.length(); i++) {
            assertTrue(new File(ImageFileUtils.getJsonImagePath(pages.getString(i))).isFile());
        }
    }

    @Test
    public void theV5ListsMergeCarriesAnEditedPageAlong() throws Exception {
        String front = doc("", "Front");
        String image = new JSONObject(ImageFileUtils.readFileText(front)).getJSONArray("img").getString(0);
        // A file with the page id plus "_edit" is written next to the page picture, so the merge
        // must carry it over to the new page.
        ImageFileUtils.writeFileData(ImageFileUtils.getJsonImagePath(image + "_edit"), "edited");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment
                .getApplication().getPackageName()).applicationInfo.metaData.putString("CHANNEL_NAME", "v5");
        DocListV5Activity list = (DocListV5Activity) tab(main());
        // merged with the sources deleted, as the popup's second choice does
        DocListV5Activity.showMergeRename(list, Arrays.asList(new JSONObject().put("path", front)), true);
        answer("Merged");
        String page = new JSONObject(ImageFileUtils.readFileText(ImageFileUtils.getJsonDataPath("Merged"))).getJSONArray("img").getString(0);
        // The merged page's id differs from the source's, yet its "_edit" file exists under the
        // new id; the source document is gone.
        assertTrue(new File(ImageFileUtils.getJsonImagePath(page) + "_edit").isFile());
        assertFalse(new File(front).exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a device, a picture that is gone decodes to nothing
    public void printingADocumentWhosePictureIsGoneEndsWithAFailure() throws Exception {
        String receipt = doc("", "Receipt");
        String image = new JSONObject(ImageFileUtils.readFileText(receipt)).getJSONArray("img").getString(0);
        // The page's picture is deleted while the document still lists it.
        assertTrue(new File(ImageFileUtils.getJsonImagePath(image)).delete());
        DocListActivity list = (DocListActivity) tab(main());
        list.reloadList();
        list.syncListView.adapter.getView(row(list, receipt), null, list.syncListView).findViewById(R.id.ho).performClick();
        pick(4);
        // Printing runs in the background, so the wait ends on the failure toast, and the loading
        // dialog must be closed by then.
        waitFor(() -> "打印失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.loadingDialog.isShowing());
    }

    @Test
    public void thePdfListShowsOneLoadingRowUntilTheScanEnds() throws Exception {
        DocListActivity list = (DocListActivity) tab(main());
        // As loadPdfList starts a scan and its handler takes two rows before the end message.
        list.pdfListView.items.clear();
        list.pdfListView.showLoading = true;
        list.pdfListView.notifyDataChanged();
        for (String name : new String[]{"a.pdf", "b.pdf"}) {
            list.pdfListView.items.add(new JSONObject().put("path", "/sdcard/" + name).put("name", name).put("selected", 0));
        }
        // Items are 2 throughout: with showLoading true the adapter reports 1 row, and after
        // showLoading is set false it reports 2. The list is measured and laid out at 480 by 800
        // before each count.
        for (int rows : new int[]{1, 2}) {
            list.pdfListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.pdfListView.layout(0, 0, 480, 800);
            assertEquals(rows, list.pdfListView.adapter.getCount());
            // The end message shows the rows.
            list.pdfListView.showLoading = false;
            list.pdfListView.notifyDataChanged();
        }
    }
}
