/*
 * Runs as a thread: it picks the Chinese or English cached format list, makes one folder under
 * syncPath for each non-empty title, then makes the fixed ID photo folder, which is created even
 * when the JSON fails to parse.
 */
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

    @Override
    public final void run() {
        // The Chinese list is read first and replaced by the English one whenever the
        // current-language resource differs from the Chinese one.
        String fileData = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/formatdata"));
        if (!context.getString(R.string.language_cur).equals(context.getString(R.string.language_cn))) {
            fileData = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/formatdata_en"));
        }

        try {
            JSONArray formats = new JSONArray(fileData);
            // Starts at index 1, so the first entry gets no folder.
            for (int i = 1; i < formats.length(); i++) {
                JSONObject format = formats.optJSONObject(i);
                String title = format.optString("title", "");
                if (!TextUtils.isEmpty(title)) {
                    File titleDir = new File(syncPath + "/" + title);
                    if (!titleDir.exists()) {
                        // mkdirs also creates syncPath if it is absent; its boolean result is
                        // ignored.
                        titleDir.mkdirs();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        File idPhotoDir = new File(StringUtils.joinPath(syncPath, "/证件照"));
        if (!idPhotoDir.exists()) {
            idPhotoDir.mkdirs();
        }
    }
}
