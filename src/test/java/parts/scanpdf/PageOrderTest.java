/*
 * Drives the page list, ImageListOne, under Robolectric to reorder pages and to batch-edit them,
 * and checks the results in the files written to disk. Each test writes a document JSON whose
 * "img" array holds page file names. It puts that file's path into the shared params under
 * "open_list_path", starts the list, and waits until the adapter holds the pages. The reorder
 * tests tap the a6k toggle on chosen page tiles, run a menu action, and wait for busy to clear.
 * They then compare the reread "img" array with the expected order. The batch test goes on to
 * BatchEditActivity and checks the pixel sizes of the "_edit" files it writes.
 */
package parts.scanpdf;

import static org.junit.Assert.assertEquals;
import static parts.scanpdf.ScanTests.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import parts.docs.DocsTests;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.BatchEditActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

/**
 * The page list's menu: Reorder (the grid binds its add tile too) moves the selected pages as one
 * block and saves the new order; Edit opens the batch grid, which rotates the selected pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageOrderTest {
    @Test
    public void selectedPagesMoveToTopThenOneDown() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        JSONArray img = new JSONArray();
        // The document stores bare file names, not paths, so names keeps them in A B C D order;
        // the expected arrays index into it.
        for (String path : pages(photo("A"), photo("B"), photo("C"), photo("D"))) {
            names.add(new File(path).getName());
            img.put(new File(path).getName());
        }
        // The nanoTime suffix gives each run its own document file, so a file left from another
        // test is never reread.
        String doc = ImageFileUtils.getJsonDataPath("order" + System.nanoTime());
        ImageFileUtils.writeFileData(doc, new JSONObject().put("img", img).put("type", 2).toString());
        params().put("open_list_path", doc);
        ImageListOne list = Robolectric.buildActivity(ImageListOne.class).setup().get();
        // The pages load off the main thread, so the test waits for all four to reach the adapter
        // before touching the grid.
        waitFor(() -> list.dragAdapter != null && list.dragAdapter.images.size() == 4);

        // These two clicks and the pick put the grid into the mode where each page tile carries
        // the a6k toggle tapped below.
        list.findViewById(R.id.gz).performClick();
        list.findViewById(R.id.ho).performClick();
        DocsTests.pick(6);
        RecyclerView grid = list.recyclerView;
        // Position 4 is one past the four pages, which is the add tile the grid binds; waiting for
        // its holder means the grid has bound past the last page.
        grid.scrollToPosition(4);
        waitFor(() -> grid.findViewHolderForAdapterPosition(4) != null);
        for (int page = 2; page <= 3; page++) {
            grid.scrollToPosition(page);
            // The loop variable changes on each pass, so the lambda below needs this effectively
            // final copy.
            int at = page;
            waitFor(() -> grid.findViewHolderForAdapterPosition(at) != null);
            grid.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.a6k).performClick();
        }
        list.findViewById(R.id.a7d).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ht).performClick();
        waitFor(() -> !list.busy);
        // Pages C and D (positions 2 and 3) go to the top as one block, so A B C D becomes C D A
        // B; the JSONArray prints with no spaces.
        assertEquals("[\"" + names.get(2) + "\",\"" + names.get(3) + "\",\"" + names.get(0) + "\",\"" + names.get(1) + "\"]",
                doc(doc).getJSONArray("img").toString());

        list.findViewById(R.id.a7d).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hv).performClick();
        waitFor(() -> !list.busy);
        // The still-selected block C D moves down one place, past A, so C D A B becomes A C D B.
        assertEquals("[\"" + names.get(0) + "\",\"" + names.get(2) + "\",\"" + names.get(3) + "\",\"" + names.get(1) + "\"]",
                doc(doc).getJSONArray("img").toString());
    }

    @Test
    public void selectedPagesMoveToTheLastPosition() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        String doc = "moveto" + System.nanoTime();
        ImageListOne list = selectPages(doc, names, 0, 1);
        // Move to 4, the last position: the two selected pages go as far down as they can.
        list.findViewById(R.id.a7d).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hw).performClick();
        // The two selected pages, A and B, cannot both fit past position 4 of four pages, so they
        // settle at the bottom: A B C D becomes C D A B.
        DocsTests.answer("4");
        waitFor(() -> !list.busy);
        assertEquals("[\"" + names.get(2) + "\",\"" + names.get(3) + "\",\"" + names.get(0) + "\",\"" + names.get(1) + "\"]",
                doc(ImageFileUtils.getJsonDataPath(doc)).getJSONArray("img").toString());
    }

    @Test
    public void firstAndThirdPagesMoveToTopAsOneBlock() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        String doc = "block" + System.nanoTime();
        ImageListOne list = selectPages(doc, names, 0, 2);
        list.findViewById(R.id.a7d).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ht).performClick();
        waitFor(() -> !list.busy);
        // A and C are not adjacent; moving them to the top packs them together in their old order,
        // and B and D keep theirs behind them, giving A C B D.
        assertEquals("[\"" + names.get(0) + "\",\"" + names.get(2) + "\",\"" + names.get(1) + "\",\"" + names.get(3) + "\"]",
                doc(ImageFileUtils.getJsonDataPath(doc)).getJSONArray("img").toString());
    }

    /** Opens pages A B C D as document {@code name} in the page list and selects the given pages. */
    private ImageListOne selectPages(String name, ArrayList<String> names, int... selected) throws Exception {
        JSONArray img = new JSONArray();
        for (String path : pages(photo("A"), photo("B"), photo("C"), photo("D"))) {
            names.add(new File(path).getName());
            img.put(new File(path).getName());
        }
        ImageFileUtils.writeFileData(ImageFileUtils.getJsonDataPath(name), new JSONObject().put("img", img).put("type", 2).toString());
        params().put("open_list_path", ImageFileUtils.getJsonDataPath(name));
        ImageListOne list = Robolectric.buildActivity(ImageListOne.class).setup().get();
        waitFor(() -> list.dragAdapter != null && list.dragAdapter.images.size() == 4);

        list.findViewById(R.id.gz).performClick();
        list.findViewById(R.id.ho).performClick();
        DocsTests.pick(6);
        RecyclerView grid = list.recyclerView;
        for (int page : selected) {
            grid.scrollToPosition(page);
            // Unlike the counting loop in the first test, an enhanced-for variable is effectively
            // final on each pass, so the lambda can use it directly.
            waitFor(() -> grid.findViewHolderForAdapterPosition(page) != null);
            grid.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.a6k).performClick();
        }
        return list;
    }

    @Test
    public void batchEditRotatesTheSelectedPages() throws Exception {
        ArrayList<String> paths = pages(photo("A"), photo("B"));
        JSONArray img = new JSONArray();
        for (String path : paths) {
            img.put(new File(path).getName());
        }
        String doc = ImageFileUtils.getJsonDataPath("batch" + System.nanoTime());
        ImageFileUtils.writeFileData(doc, new JSONObject().put("img", img).put("type", 2).toString());
        params().put("open_list_path", doc);
        ImageListOne list = Robolectric.buildActivity(ImageListOne.class).setup().get();
        waitFor(() -> list.dragAdapter != null);
        list.findViewById(R.id.ho).performClick();
        DocsTests.pick(7);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        BatchEditActivity batch = next(list, BatchEditActivity.class);
        // The batch grid's id comes from the com.me.maccount R class, not from the app's own R.
        RecyclerView grid = batch.findViewById(com.me.maccount.R.id.rec);
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Every page starts selected: the first is tapped out of the selection.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a6k).performClick();
        batch.findViewById(R.id.a6q).performClick();
        batch.findViewById(R.id.j2).performClick();
        // The edited files are read only after the batch screen finishes, so the test waits for
        // that first.
        waitFor(batch::isFinishing);
        // Each photo is 900x1200. Page A, tapped out of the selection, keeps its 900 width; page
        // B, still selected, is turned a quarter so it decodes as 1200x900.
        assertEquals(900, BitmapFactory.decodeFile(paths.get(0) + "_edit").getWidth());
        Bitmap turned = BitmapFactory.decodeFile(paths.get(1) + "_edit");
        assertEquals(1200, turned.getWidth());
        assertEquals(900, turned.getHeight());
    }
}
