/*
 * Loads the card template groups for CameraActivity on a worker thread and fills its typeObjects
 * list. It reads the cached Chinese or English template file, keeping all groups or only the one
 * at cardBagType. If none is kept and a title is set, it searches the bundled asset for items with
 * that title. The handler is always told when the load ends.
 */
package app.async;

import android.os.Handler;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import com.google.gson.Gson;
import com.me.maccount.R;
import com.module.zjz.bean.ZjzItem2Bean;
import com.module.zjz.bean.ZjzType2Bean;
import com.obmeren.publicklib.model.PubDevice;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.FileUtils;
import app.util.ImageFileUtils;

public final class TemplateLoadThread extends Thread {
    public final CameraActivity activity;
    public final Handler handler;

    public TemplateLoadThread(CameraActivity activity, CameraCardsHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The Chinese cache is read first and replaced by the English one whenever the UI language
        // is not Chinese.
        String jsonString = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/formatdata"));
        CameraActivity self = activity;
        // Non-Chinese UI languages use the English template data
        if (!self.getString(R.string.language_cur)
                .equals(self.getString(R.string.language_cn))) {
            jsonString = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/formatdata_en"));
        }
        try {
            JSONArray jArray = new JSONArray();
            // An empty or unreadable cache leaves an empty array, which can lead to the asset
            // fallback.
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    jArray = new JSONArray(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The activity's list is cleared and filled on this worker thread, and the handler
            // message comes only after that.
            self.typeObjects.clear();
            for (int i = 0; i < jArray.length(); i++) {
                // A cardBagType of -1 keeps every group; otherwise only that index is kept, so 2
                // keeps the third group.
                if (self.cardBagType == -1 || i == self.cardBagType) {
                    JSONObject object = jArray.optJSONObject(i);
                    self.typeObjects.add(object);
                }
            }
            // Fall back to the bundled templates, matched by title
            if (self.typeObjects.isEmpty()
                    && !TextUtils.isEmpty(self.cardBagTypeStr)) {
                String jsonString2 = FileUtils.readAssetText(
                        self, "formatdata_all.json");
                if (!TextUtils.isEmpty(jsonString2)) {
                    Gson gson = new Gson();
                    List<ZjzType2Bean> type2Beans = gson.fromJson(jsonString2,
                            new TemplateListTypeToken().getType());
                    // Each matching item is turned back into a JSONObject so it has the same form
                    // as the cached entries.
                    for (ZjzType2Bean typeBean : type2Beans) {
                        for (ZjzItem2Bean itemBean : typeBean.photos) {
                            if (itemBean.title.equals(self.cardBagTypeStr)) {
                                String itemJson = gson.toJson(itemBean);
                                JSONObject object = new JSONObject(itemJson);
                                self.typeObjects.add(object);
                                // The break keeps at most the first item with that title in each
                                // group, though several groups can each add one.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is sent even after a JSON failure, so the handler always gets a message, possibly
        // with typeObjects empty.
        handler.sendEmptyMessage(0);
    }
}
