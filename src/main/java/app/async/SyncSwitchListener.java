/*
 * Saves a sync switch on SyncSettingsActivity through the AppSettings preferences editor, choosing
 * the key by index. Index 0 writes _sync_wifi_, 1 writes _sync_4g_, and any other index writes
 * _sync_private_. Each key gets the switch's new checked state.
 */
package app.async;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SyncSettingsActivity;

// ── SyncSettingsActivity: sync preference change listener ──
public final class SyncSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    public final SyncSettingsActivity activity;

    public SyncSwitchListener(SyncSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (index) {
            case 0: {
                SharedPreferences.Editor editor = AppSettings.getSettingInstance(activity).prefs.editor;
                editor.putBoolean("_sync_wifi_", isChecked);
                // apply makes the value visible in memory at once and writes it to disk
                // asynchronously.
                editor.apply();
                break;
            }
            case 1: {
                SharedPreferences.Editor editor = AppSettings.getSettingInstance(activity).prefs.editor;
                editor.putBoolean("_sync_4g_", isChecked);
                editor.apply();
                break;
            }
            // The default covers index 2 and every other value, so an unexpected index still
            // changes the private key.
            default: {
                SharedPreferences.Editor editor = AppSettings.getSettingInstance(activity).prefs.editor;
                editor.putBoolean("_sync_private_", isChecked);
                editor.apply();
                break;
            }
        }
    }
}
