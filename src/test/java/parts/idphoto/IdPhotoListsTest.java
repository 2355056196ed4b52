/*
 * Checks the ID photo size lists and the card-template list, driving each screen built with
 * Robolectric.buildActivity and waiting on loaded data with IdPhotoJobTest.await. A size chosen
 * from its category page or from a search starts ZjzItemDetailActivity with the chosen
 * ZjzItemBean. The search also remembers what was chosen. A card template chosen in
 * ZjzTypes2Activity is returned as the activity result, and its Gson form must have the fields
 * CameraActivity reads.
 */
package parts.idphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.idphoto.IdPhotoJobTest.await;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Permissions;
import app.util.ToolNavigator;

import com.google.gson.Gson;
import com.module.zjz.R;
import com.module.zjz.ZjzItemDetailActivity;
import com.module.zjz.ZjzSearchActivity;
import com.module.zjz.ZjzTypes2Activity;
import com.module.zjz.ZjzTypesActivity;
import com.module.zjz.bean.ZjzItem2Bean;
import com.module.zjz.bean.ZjzItemBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;

/** The size lists: the ID photo sizes by category, their search, and the card templates the camera asks for. */
@RunWith(RobolectricTestRunner.class)
public class IdPhotoListsTest {
    /**
     * Returns null until the view pager has a page, which keeps await polling. After that it
     * returns that page's zjz_recycler list.
     */
    static RecyclerView page(ZjzTypesActivity types) throws Exception {
        return await(() -> types.viewPager.getChildCount() > 0 ? (RecyclerView) types.viewPager.getChildAt(0).findViewById(R.id.zjz_recycler) : null);
    }

    /**
     * Reads the next started intent from the given screen, requires it to open the detail screen,
     * and returns the p_name of the "itembean" it carries.
     */
    static String chosenName(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ZjzItemDetailActivity.class.getName(), next.getComponent().getClassName());
        return ((ZjzItemBean) next.getSerializableExtra("itembean")).p_name;
    }

    @Test
    public void aSizeIsChosenFromItsCategoryOrBySearchAndSearchesAreRemembered() throws Exception {
        // A bare Activity serves as the host for handleToolClick. The ToolBean with id 617 must
        // start the size category screen.
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        ToolNavigator.handleToolClick(new ToolBean("ID photo", 617, null, null, 0), hub, null);
        ZjzTypesActivity types = Robolectric.buildActivity(ZjzTypesActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        RecyclerView common = page(types);
        assertEquals(3, types.tabTitles.size());
        // The wait is for more than one laid-out child because child 1 is clicked below.
        await(() -> common.getChildCount() > 1);
        // The first category lists 5 sizes, and its second row is "Small 1 inch".
        assertEquals(5, common.getAdapter().getItemCount());
        common.getChildAt(1).findViewById(R.id.item_root).performClick();
        assertEquals("Small 1 inch", chosenName(types));

        types.findViewById(R.id.ll_search).performClick();
        ZjzSearchActivity search = Robolectric.buildActivity(ZjzSearchActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
        // The search screen starts with all 12 sizes in dataList.
        assertEquals(12, search.dataList.size());
        ((EditText) search.findViewById(R.id.et_search)).setText("visa");
        // Filtering shows up in the list later, so the test waits for the first child before
        // counting.
        RecyclerView found = await(() -> search.searchRecycler.getChildCount() > 0 ? search.searchRecycler : null);
        // "visa" matches 3 sizes, and "US visa" comes first.
        assertEquals(3, found.getAdapter().getItemCount());
        assertEquals("US visa", ((TextView) found.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        found.getChildAt(0).findViewById(R.id.item_root).performClick();
        assertEquals("US visa", chosenName(search));

        ((EditText) search.findViewById(R.id.et_search)).setText("");
        // Clearing the search text shows the history, which holds only the size just chosen.
        assertEquals(1, search.historyAdapter.getItemCount());
        assertEquals("US visa", search.historyAdapter.items.get(0).p_name);
    }

    @Test
    public void aCardTemplateGoesBackToTheCameraInTheShapeItReads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Permissions.writeStoragePermission);
        // The card screen is built with no intent extras, so it runs with whatever it does by
        // default.
        ZjzTypes2Activity cards = Robolectric.buildActivity(ZjzTypes2Activity.class).setup().get();
        RecyclerView list = await(() -> cards.viewPager.getChildCount() > 0
                ? (RecyclerView) cards.viewPager.getChildAt(0).findViewById(R.id.zjz_recycler) : null);
        // The first page's list fills later; it holds 3 templates, and the first is labelled
        // 85.6x54mm.
        await(() -> list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("85.6x54mm", ((TextView) list.getChildAt(0).findViewById(R.id.item_px)).getText().toString());
        list.getChildAt(0).findViewById(R.id.item_root).performClick();

        assertTrue(cards.isFinishing());
        // Clicking a template ends the screen with RESULT_OK and puts the chosen ZjzItem2Bean
        // under "data".
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        ZjzItem2Bean chosen = (ZjzItem2Bean) shadowOf(cards).getResultIntent().getSerializableExtra("data");
        // CameraActivity turns the template into JSON and reads its pages and pictures
        JSONObject template = new JSONObject(new Gson().toJson(chosen));
        // Gson keeps the field names, so "title", "page", "items" and "width" are read as the
        // camera reads them. The first page has 2 items, and the first item is 85 wide.
        assertEquals("ID card", template.getString("title"));
        assertEquals(2, template.getJSONArray("page").getJSONObject(0).getJSONArray("items").length());
        assertEquals(85, template.getJSONArray("page").getJSONObject(0).getJSONArray("items").getJSONObject(0).getInt("width"));
    }
}
