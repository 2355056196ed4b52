package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.async.StringUtils;

/**
 * Creates a subdirectory for each title in the cached format data,
 * plus the ID photo directory.
 */
public final class CacheDirCreator extends Thread {

    public final Context context;
    public final String syncPath;

    public CacheDirCreator(Context context, String syncPath) {
        this.context = context;
        this.syncPath = syncPath;
    }

    /**
     * Runs on its own thread when start() is called. Index 0 of the format array is skipped, and
     * entries with an empty or missing title are skipped. The English file replaces the Chinese
     * one unless the current language string equals the Chinese one.
     */
    @Override
    public final void run() {
        String path = syncPath;
        String fileData = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/formatdata"));
        Context ctx = this.context;
        if (!ctx.getString(R.string.language_cur).equals(ctx.getString(R.string.language_cn))) {
            fileData = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/formatdata_en"));
        }

        try {
            JSONArray jSONArray = new JSONArray(fileData);
            for (int i = 1; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.optJSONObject(i);
                String optString = jSONObject.optString("title", "");
                if (!TextUtils.isEmpty(optString)) {
                    File file = new File(path + "/" + optString);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after the catch, so the directory exists even when the format data fails to
        // parse.
        File file2 = new File(StringUtils.joinPath(path, "/证件照"));
        if (!file2.exists()) {
            file2.mkdirs();
        }
    }
}
