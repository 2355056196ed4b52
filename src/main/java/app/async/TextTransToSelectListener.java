/*
 * Picker listener for the target language. It stores the "value" of langList entry position + 1 as
 * toLang, saves it under "_key_trans_lang_to" and reloads the language list.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextTransActivity;

import org.json.JSONException;

import app.dialogs.StringPickerDialog;
import app.util.PrefsHelper;

public final class TextTransToSelectListener implements StringPickerDialog.OnSelectListener {
    public final TextTransActivity activity;

    public TextTransToSelectListener(TextTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        try {
            // Position p reads entry p + 1; for example, picking position 0 stores the value of
            // langList entry 1.
            activity.toLang = activity.langList.getJSONObject(position + 1).getString("value");
            PrefsHelper.getInstance(activity).putString3("_key_trans_lang_to", activity.toLang);
            activity.loadLangList();
        } catch (JSONException e) {
            // JSON errors are only printed; toLang and the saved preference keep their earlier
            // values.
            e.printStackTrace();
        }
    }
}
