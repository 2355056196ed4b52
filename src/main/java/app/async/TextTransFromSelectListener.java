/*
 * Picker listener for the source language. The langList entry at the picked position gives its
 * "value" field, which becomes fromLang and is saved under "_key_trans_lang_from". loadLangList
 * then runs.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextTransActivity;

import org.json.JSONException;

import app.dialogs.StringPickerDialog;
import app.util.PrefsHelper;

public final class TextTransFromSelectListener implements StringPickerDialog.OnSelectListener {
    public final TextTransActivity activity;

    public TextTransFromSelectListener(TextTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        try {
            // Position maps straight to langList, so position 0 reads entry 0; the target picker
            // offsets by one.
            activity.fromLang = activity.langList.getJSONObject(position).getString("value");
            PrefsHelper.getInstance(activity).putString3("_key_trans_lang_from", activity.fromLang);
            activity.loadLangList();
        } catch (JSONException e) {
            // A bad index or missing "value" is only printed, and the earlier choice stays.
            e.printStackTrace();
        }
    }
}
