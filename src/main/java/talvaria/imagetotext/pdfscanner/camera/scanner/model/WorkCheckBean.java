package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import android.graphics.Rect;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One sum of a checked homework page, as the quick-calculation service lists it under "Items":
 * the sum as written, the right answer, the written result, whether it is wrong, and where it
 * stands on the page (pixels).
 */
public class WorkCheckBean {
    public String itemString;
    public String answer;
    public String result;
    public boolean error;
    /** The older screen's mark: "NO" for a wrong sum. */
    public String item;
    /** The item's place in the page's list, set when the older screen's view is tapped on it. */
    public int aPos;
    @SerializedName("rect")
    public ItemCoordBean itemCoord;

    public static class ItemCoordBean {
        public float x;
        public float y;
        public float width;
        public float height;
    }

    /** The items of a stored result; an empty or unreadable one gives no items. */
    public static List<WorkCheckBean> getListData(String json) {
        List<WorkCheckBean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<WorkCheckBean>>() {}.getType());
        } catch (RuntimeException ignored) {
        }
        return list == null ? new ArrayList<>() : list;
    }

    public boolean isError() {
        return error;
    }

    /**
     * The item's place in view pixels, for a page imageW x imageH drawn viewW wide at scale with
     * its top-left corner at (left, top).
     */
    public Rect getRect(double imageW, double imageH, double viewW, double scale, float left, float top) {
        double k = viewW * scale / imageW;
        return new Rect((int) (left + itemCoord.x * k), (int) (top + itemCoord.y * k),
                (int) (left + (itemCoord.x + itemCoord.width) * k), (int) (top + (itemCoord.y + itemCoord.height) * k));
    }
}
