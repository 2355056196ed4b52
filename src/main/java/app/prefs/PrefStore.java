/*
 * Wraps one private SharedPreferences file chosen by name: reads strings with an empty-string
 * fallback, and queues key removals on an editor that is created once and reused. Nothing queued
 * is saved until commitAndReload commits the editor and fetches the preferences again by name.
 */
package app.prefs;

import app.async.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {

    public String name = "";
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor editor = null;
    public Context context = null;
    public boolean synced = false;

    public PrefStore(Context context, String name) {
        this.synced = true;
        this.name = name;
        this.context = context;

        // With a null context, prefs stays null, so getString returns "" and remove queues
        // nothing.
        if (context != null)
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final String getString(String key) {
        if (prefs != null) {
            String value = prefs.getString(key, "");
            if (!StringUtils.isEmpty(value)) return value;
            return "";
        }
        return "";
    }

    public final void commitAndReload() {
        long now = System.currentTimeMillis();
        if (editor != null) {
            // The constructor sets synced to true, so the timestamp is written only after a caller
            // clears it.
            if (!synced && prefs != null) {
                // "t" holds the time of the last commit
                editor.putLong("t", now);
            }
            editor.commit();
        }
        if (prefs != null && context != null) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public final void remove(String key) {
        // the timestamp key "t" is never removed
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            // The editor is kept after commit, so later removals go through the same editor.
            if (editor == null && prefs != null) editor = prefs.edit();
            if (editor != null) {
                editor.remove(key);
            }
        }
    }
}
