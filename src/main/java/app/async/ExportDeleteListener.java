/*
 * When the first popup item is chosen, removes entries from the stored convert list. It rebuilds
 * the JSON array without the entries whose convert_key equals convertKey, saves it under
 * "pdf_convert_list" and reloads the activity's data. Any other position does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;

import app.dialogs.PopupListDialog;
import app.util.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExportDeleteListener implements PopupListDialog.ItemSelectListener {
    public final ExportListActivity activity;
    public final String convertKey;

    public ExportDeleteListener(ExportListActivity exportListActivity, String convertKey) {
        this.activity = exportListActivity;
        this.convertKey = convertKey;
    }

    @Override
    public final void onSelect(int position) {
        if (position == 0) {
            String key = this.convertKey;
            ExportListActivity exportListActivity = this.activity;
            try {
                JSONArray convertList = PrefsUtils.getConvertList(exportListActivity);
                JSONArray remaining = new JSONArray();
                // Every matching entry is dropped, so duplicates of the key all go. An unknown key
                // leaves the list unchanged, but the list is still written back and reloaded.
                for (int i = 0; i < convertList.length(); i++) {
                    JSONObject item = convertList.getJSONObject(i);
                    // An entry without convert_key makes getString throw a JSONException. Control
                    // then jumps to the catch, so nothing is saved and the data is not reloaded.
                    if (!item.getString("convert_key").equals(key)) {
                        remaining.put(item);
                    }
                }
                PrefsUtils.putString2(exportListActivity, "pdf_convert_list", remaining.toString());
                exportListActivity.reloadData();
            }
            catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }
}
