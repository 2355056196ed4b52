package parts.scanpdf;

import static org.junit.Assert.assertEquals;
import static parts.scanpdf.ScanTests.*;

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

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

/** The page list's sort sheet moves the selected pages as one block and saves the new order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageOrderTest {
    @Test
    public void selectedPagesMoveToTopThenOneDown() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        JSONArray img = new JSONArray();
        for (String path : pages(photo("A"), photo("B"), photo("C"), photo("D"))) {
            names.add(new File(path).getName());
            img.put(new File(path).getName());
        }
        String doc = ImageFileUtils.getJsonDataPath("order" + System.nanoTime());
        ImageFileUtils.writeFileData(doc, new JSONObject().put("img", img).put("type", 2).toString());
        params().put("open_list_path", doc);
        ImageListOne list = Robolectric.buildActivity(ImageListOne.class).setup().get();
        waitFor(() -> list.dragAdapter != null && list.dragAdapter.images.size() == 4);

        list.findViewById(R.id.gz).performClick();
        list.enterSelectionMode(2);
        RecyclerView grid = list.recyclerView;
        waitFor(() -> grid.findViewHolderForAdapterPosition(3) != null);
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.a6k).performClick();
        list.findViewById(R.id.a7d).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ht).performClick();
        waitFor(() -> !list.busy);
        assertEquals("[\"" + names.get(2) + "\",\"" + names.get(3) + "\",\"" + names.get(0) + "\",\"" + names.get(1) + "\"]",
                doc(doc).getJSONArray("img").toString());

        list.findViewById(R.id.a7d).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hv).performClick();
        waitFor(() -> !list.busy);
        assertEquals("[\"" + names.get(0) + "\",\"" + names.get(2) + "\",\"" + names.get(3) + "\",\"" + names.get(1) + "\"]",
                doc(doc).getJSONArray("img").toString());
    }
}
