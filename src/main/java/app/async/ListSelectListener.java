/*
 * Applies an OCR language chosen in the string picker. The chosen row's value is stored in the
 * shared CrashConfig.ocrLanguage, and the activity then reloads its languages.
 */
package app.async;

import app.config2.CrashConfig;
import app.dialogs.StringPickerDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountPreviewActivity;

import org.json.JSONException;

public final class ListSelectListener implements StringPickerDialog.OnSelectListener {
    public final ImageCountPreviewActivity activity;

    public ListSelectListener(ImageCountPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        ImageCountPreviewActivity activity = this.activity;
        try {
            // A row without a value string throws here, which keeps the previous language and
            // skips the reload.
            CrashConfig.ocrLanguage = activity.langList.getJSONObject(position).getString("value");
            activity.loadLanguages();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
