/*
 * Applies a source language chosen in a picker by storing its value on the camera activity, saving
 * it to preferences and reloading the labels.
 */
package app.async;

import app.dialogs.StringPickerDialog;
import app.util.PrefsHelper;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LanguageSelectListener implements StringPickerDialog.OnSelectListener {

    public final CameraActivity activity;

    public LanguageSelectListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        CameraActivity self = activity;
        try {
            // The index must match an entry in langList, whose objects need a "value" key;
            // otherwise the JSONException is printed and nothing is stored or reloaded.
            JSONObject lang = self.langList.getJSONObject(index);
            self.fromLang = lang.getString("value");
            PrefsHelper.getInstance(self).putString3("_key_trans_lang_from", self.fromLang);
            self.loadLanguageLabels();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
