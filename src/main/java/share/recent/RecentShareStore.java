/*
 * Reads the recent-share list, stored as a JSON array of strings, from the user_settings
 * preferences.
 */
package share.recent;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 最近分享记录的读取
 */
public final class RecentShareStore {

    public static ArrayList<String> loadRecentShares(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        String jsonString = preferences.getString("_recent_share_", "");
        // An empty value, which is also what a missing key returns, is turned into null so it goes
        // to the empty-list branch.
        if (jsonString.equals("")) {
            jsonString = null;
        }
        if (jsonString != null) {
            Gson gson = new Gson();
            // The type token keeps the generic ArrayList<String> type, so Gson builds a list of
            // strings.
            return gson.fromJson(jsonString, new StringListTypeToken().getType());
        }
        // Each call returns a new empty list when nothing is stored.
        return new ArrayList<>();
    }

}
