/*
 * Wraps one named private preferences file and keeps a single editor. Reads go straight to the
 * preferences, while writes reuse that editor.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public SharedPrefs(Context context, String name) {
        Context appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor is created up front and shared by every write, instead of calling edit() each
        // time.
        editor = preferences.edit();
    }

    public final boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public final int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public final void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }
}
