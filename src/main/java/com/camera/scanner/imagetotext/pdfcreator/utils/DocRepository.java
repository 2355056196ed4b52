/*
 * Keeps settings and two document lists in one private SharedPreferences file. Ints read 0 and
 * strings "" when unset, so an unset key can't be told from a stored 0 or "". Each list is a JSON
 * array kept as one string: add rewrites the whole string with the new item first, and list turns
 * each object back into a DocItem.
 */
package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.camera.scanner.imagetotext.pdfcreator.model.DocItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older version's settings (ints and strings, "" when unset) and its two lists of made files:
 * the PDFs (save/loadAll) and the long pictures (addDocument/getDocuments), newest first.
 */
public class DocRepository {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("scanner_old", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int loadInt(Context context, String key) {
        return getInt(context, key);
    }

    public static int getCount(Context context, String key) {
        return getInt(context, key);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setCount(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, DocItem item) {
        add(context, "pdf_docs", item);
    }

    public static List<DocItem> loadAll(Context context) {
        return list(context, "pdf_docs");
    }

    public static void addDocument(Context context, DocItem item) {
        add(context, "long_pic_docs", item);
    }

    public static List<DocItem> getDocuments(Context context) {
        return list(context, "long_pic_docs");
    }

    static void add(Context context, String key, DocItem item) {
        try {
            // A missing key reads as "[]", so the first add starts an empty list; a stored string
            // that isn't valid JSON throws here and the item is not saved.
            JSONArray old = new JSONArray(prefs(context).getString(key, "[]"));
            // A fresh array puts the new item at index 0 and the older ones after it in order,
            // which keeps the list newest first.
            JSONArray all = new JSONArray();
            all.put(new JSONObject().put("title", item.title).put("subtitle", item.subtitle)
                    .put("path", item.path).put("iconRes", item.iconRes).put("time", item.time));
            for (int i = 0; i < old.length(); i++) all.put(old.get(i));
            // apply writes to disk later but updates the in-memory preferences at once, so an
            // immediate list already sees the item.
            prefs(context).edit().putString(key, all.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static List<DocItem> list(Context context, String key) {
        List<DocItem> items = new ArrayList<>();
        try {
            JSONArray all = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < all.length(); i++) {
                // A non-object entry throws and ends the loop; the items read before it are still
                // returned.
                JSONObject o = all.getJSONObject(i);
                DocItem item = new DocItem();
                // Missing fields read as "" or 0 rather than throwing.
                item.title = o.optString("title");
                item.subtitle = o.optString("subtitle");
                item.path = o.optString("path");
                item.iconRes = o.optInt("iconRes");
                item.time = o.optLong("time");
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
