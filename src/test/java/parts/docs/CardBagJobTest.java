/*
 * Walks one card bag session from the home list through to the bag screen. The screen is reached
 * through the card bag folder's row, and the test checks which camera screen and card type the
 * new-card menu starts. It then enters the Bank card folder, sends a selected card to the recycle
 * bin and opens another card. Last it removes that card through its row menu and merges two new
 * ones. Each step reads the same bag activity, so the order of steps matters: a card removed
 * earlier is absent from the rows that later steps look up.
 */
package parts.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.docs.DocsTests.answer;
import static parts.docs.DocsTests.confirm;
import static parts.docs.DocsTests.doc;
import static parts.docs.DocsTests.main;
import static parts.docs.DocsTests.next;
import static parts.docs.DocsTests.pick;
import static parts.docs.DocsTests.waitFor;
import static parts.start.MainScreenTest.tab;

import android.content.Intent;
import android.os.Looper;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MergeSortActivity;

/**
 * The card bag folder of the home list opens the card bag, which holds a folder per card
 * type, takes a new card of a chosen type with the camera, opens a saved card, removes one (from
 * the bar in edit mode and from its menu) and merges two.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBagJobTest {
    /**
     * Linear search of the bag's rows for the entry whose "path" matches, giving the first
     * matching data index or -1 when none does; callers use it both as an existence check and to
     * build click positions.
     */
    static int row(DocListMoreCardBagActivity bag, String path) {
        for (int i = 0; i < bag.listView.items.size(); i++) {
            if (path.equals(((JSONObject) bag.listView.items.get(i)).optString("path"))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void cardsAreTakenOpenedAndRemoved() throws Exception {
        DocListActivity list = (DocListActivity) tab(main());
        String bagPath = ImageFileUtils.getJsonDataPath("Card bag");
        String bankCards = bagPath + "/Bank card";
        // The Bank card type folder comes into being only after start-up work has run, so the card
        // file is written only once the folder exists, waiting at most 60 s.
        waitFor(() -> new File(bankCards).isDirectory());
        String card = doc("Card bag/Bank card", "My bank card");
        // The list is read again so the card bag folder row reflects the file just written.
        list.reloadList();
        int folder = DocumentsJobTest.row(list, bagPath);
        // Clicks are sent with the list position one above the data index and the data index as
        // id, so row 0 is clicked at position 1.
        list.syncListView.performItemClick(null, folder + 1, folder);
        DocListMoreCardBagActivity bag = next(list, DocListMoreCardBagActivity.class);
        assertTrue(row(bag, bankCards) >= 0);

        bag.findViewById(R.id.card_bag_new).performClick();
        // Entry 2 of the menu is chosen, and the assertions below show that this same index
        // reaches the camera screen as the cardBagType extra.
        pick(2);
        Intent camera = shadowOf(bag).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(2, camera.getIntExtra("cardBagType", -1));

        // Clicking a type folder row while not in edit mode moves the bag into that folder, as
        // currentDir shows.
        bag.listView.performItemClick(null, row(bag, bankCards) + 1, row(bag, bankCards));
        assertEquals(bankCards, bag.currentDir);
        // A card selected in edit mode goes to the recycle bin by the bar's Delete; the rest stays.
        String old = doc("Card bag/Bank card", "Old card");
        // The bag reads its rows again so "Old card", written after the bag opened, gets a row.
        bag.refreshList();
        // A long press selects this row and turns on edit mode, which the bar's Delete then acts
        // on.
        bag.listView.getOnItemLongClickListener().onItemLongClick(bag.listView, null, row(bag, old) + 1, row(bag, old));
        bag.findViewById(R.id.card_bag_delete).performClick();
        confirm();
        assertTrue(new File(ImageFileUtils.getRecyclePath("Old card")).isFile());
        assertTrue(new File(card).exists());
        bag.listView.performItemClick(null, row(bag, card) + 1, row(bag, card));
        // The open is completed on the main looper, so it is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(bag).getNextStartedActivity();
        assertEquals(ImagePintuActivity.class.getName(), opened.getComponent().getClassName());
        // The opened path travels in the map shared through MainActivity.getParams under
        // "open_list_path", not as an intent extra.
        assertEquals(card, talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity.getParams(bag).get("open_list_path"));

        // The row view is built by the adapter to reach its ho button, which opens the row's menu;
        // entry 8 and the confirm dialog then remove this card.
        bag.listView.adapter.getView(row(bag, card), null, bag.listView).findViewById(R.id.ho).performClick();
        pick(8);
        confirm();
        assertFalse(new File(card).exists());
        assertTrue(new File(ImageFileUtils.getRecyclePath("My bank card")).isFile());
        // Once the card is gone, row returns -1, so the bag's rows were refreshed after the
        // removal.
        assertEquals(-1, row(bag, card));

        // Two cards merged in the order the merge screen hands back make one card.
        String front = doc("Card bag/Bank card", "Front");
        String back = doc("Card bag/Bank card", "Back");
        bag.refreshList();
        // Front is selected by a long press; the plain click on Back that follows adds it to the
        // selection instead of opening it, since edit mode is now on.
        bag.listView.getOnItemLongClickListener().onItemLongClick(bag.listView, null, row(bag, front) + 1, row(bag, front));
        bag.listView.performItemClick(null, row(bag, back) + 1, row(bag, back));
        bag.findViewById(R.id.card_bag_merge).performClick();
        next(bag, MergeSortActivity.class).findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The merge choice is made in the popup that shows after MergeSortActivity returns, and
        // the answer to the following input dialog names the result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.acu).performClick();
        answer("Both");
        // The merged card is written into the folder the bag is showing, with one page per merged
        // card, 2 here.
        assertEquals(2, new JSONObject(ImageFileUtils.readFileText(bankCards + "/Both")).getJSONArray("img").length());
    }
}
