/*
 * Applies a choice from the string picker on the translation preview screen. The picked index
 * selects an entry in languageList, and that entry's "value" becomes the global
 * CrashConfig.ocrLanguage before the language names are reloaded.
 */
package app.async;

import app.config2.CrashConfig;

import app.dialogs.StringPickerDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import org.json.JSONException;

public final class SelectItemListener implements StringPickerDialog.OnSelectListener {

    public final ImageTransPreviewActivity activity;

    public SelectItemListener(ImageTransPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int i) {
        ImageTransPreviewActivity activity = this.activity;
        try {
            // If the entry has no "value", getString throws before the assignment, so ocrLanguage
            // keeps its previous value and the reload is skipped.
            CrashConfig.ocrLanguage = activity.languageList.getJSONObject(i).getString("value");
            activity.loadLanguageNames();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
