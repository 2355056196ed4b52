package parts.docs;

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
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

/** Job 21: removed documents go to the recycle bin, where one is restored and one deleted for good. */
@RunWith(RobolectricTestRunner.class)
public class RecycleJobTest {
    static void remove(DocListActivity list, String path) throws Exception {
        list.reloadList();
        list.syncListView.adapter.getView(DocumentsJobTest.row(list, path), null, list.syncListView).findViewById(R.id.ho).performClick();
        pick(8);
        confirm();
        waitFor(() -> !new File(path).exists());
    }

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
        String receipt = doc("", "Receipt");
        String ticket = doc("", "Ticket");
        MainActivity main = main();
        DocListActivity list = (DocListActivity) tab(main);
        remove(list, receipt);
        remove(list, ticket);
        assertTrue(new File(ImageFileUtils.getRecyclePath("Receipt")).isFile());

        main.findViewById(R.id.a9t).performClick();
        MyActivity my = (MyActivity) tab(main);
        my.findViewById(R.id.a02).performClick();
        RecycleListActivity bin = next(my, RecycleListActivity.class);
        // Restoring is for members (the bin's header offers VIP to the others).
        login(bin, true);

        itemMenu(bin, "Receipt", 0);
        assertTrue(new File(receipt).isFile());
        assertFalse(new File(ImageFileUtils.getRecyclePath("Receipt")).exists());
        String image = new JSONObject(ImageFileUtils.readFileText(receipt)).getJSONArray("img").getString(0);
        assertTrue(new File(ImageFileUtils.getJsonImagePath(image)).isFile());

        itemMenu(bin, "Ticket", 1);
        confirm();
        waitFor(() -> !new File(ImageFileUtils.getRecyclePath("Ticket")).exists());
        assertFalse(new File(ticket).exists());
    }
}
