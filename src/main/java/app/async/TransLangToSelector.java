/*
 * Sets the target language from the picker and restarts translation. It works like the source
 * selector but writes toLanguage and _key_trans_lang_to.
 */
package app.async;

import app.dialogs.StringPickerDialog;
import app.util.PrefsHelper;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import org.json.JSONException;

// ── ImageTransPreviewActivity: target language selector callback ──
public final class TransLangToSelector implements StringPickerDialog.OnSelectListener {

    public final ImageTransPreviewActivity activity;

    public TransLangToSelector(ImageTransPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int i) {
        try {
            // The index is shifted by one: position 0 maps to the second entry, so the first entry
            // is never chosen here. The last picker position must still have an entry at i + 1.
            activity.toLanguage = activity.languageList.getJSONObject(i + 1).getString("value");
            PrefsHelper.getInstance(activity).putString3("_key_trans_lang_to", activity.toLanguage);
            activity.loadLanguageNames();
            ImageTransPreviewActivity.startImageTrans(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
