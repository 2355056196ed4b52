/*
 * Reads the recent-tools list stored as JSON under _recent_tool_ in the user_settings preferences
 * and deserialises it with Gson into ToolBean objects; returns null when nothing is stored.
 */
package app.util;

import android.content.Context;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class RecentTools {

    public static List<ToolBean> loadRecentTools(Context c) {
        String s = c.getSharedPreferences("user_settings", Context.MODE_PRIVATE)
                .getString("_recent_tool_", "");
        if (s.equals("")) {
            s = null;
        }
        if (s != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the generic List<ToolBean> type that Gson
            // needs.
            Type type = new TypeToken<List<ToolBean>>() {
            }.getType();
            List<ToolBean> lst = gson.fromJson(s, type);
            return lst;
        } else {
            return null;
        }
    }
}
