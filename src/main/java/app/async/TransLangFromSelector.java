/*
 * Sets the source language from the picker. The position indexes languageList directly, and the
 * entry's value is stored in fromLanguage and in preferences. The labels are then reloaded and
 * translation restarts. A JSONException is logged, and fromLanguage stays unchanged.
 */
package app.async;

import app.dialogs.StringPickerDialog;
import app.util.PrefsHelper;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import org.json.JSONException;

// ── ImageTransPreviewActivity: source language selector callback ──
public final class TransLangFromSelector implements StringPickerDialog.OnSelectListener {

    public final ImageTransPreviewActivity activity;

    public TransLangFromSelector(ImageTransPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int position) {
        try {
            // No offset is applied here, so picker position 0 maps to the first languageList
            // entry.
            activity.fromLanguage = activity.languageList.getJSONObject(position).getString("value");
            PrefsHelper.getInstance(activity).putString3("_key_trans_lang_from", activity.fromLanguage);
            activity.loadLanguageNames();
            ImageTransPreviewActivity.startImageTrans(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
