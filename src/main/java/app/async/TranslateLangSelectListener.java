/*
 * Stores the translation target language chosen in the picker, saves it under "_key_trans_lang_to"
 * and reloads the language labels.
 */
package app.async;

import app.dialogs.StringPickerDialog;
import app.util.PrefsHelper;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import org.json.JSONException;

public final class TranslateLangSelectListener implements StringPickerDialog.OnSelectListener {
    public final CameraActivity activity;

    public TranslateLangSelectListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int position) {
        CameraActivity a = activity;
        try {
            // The picker position is offset by one, so position 0 reads index 1 of langList.
            a.toLang = a.langList.getJSONObject(position + 1).getString("value");
            PrefsHelper.getInstance(a).putString3("_key_trans_lang_to", a.toLang);
            a.loadLanguageLabels();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
