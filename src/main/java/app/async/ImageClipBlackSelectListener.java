/*
 * Applies a language chosen in a string picker. The selected position indexes the activity's
 * langList array, and that entry's value becomes the global OCR language before the shown name is
 * refreshed.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

import org.json.JSONException;

import app.config2.CrashConfig;
import app.dialogs.StringPickerDialog;

public final class ImageClipBlackSelectListener implements StringPickerDialog.OnSelectListener {
    public final ImageClipBlackActivity activity;

    public ImageClipBlackSelectListener(ImageClipBlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int i) {
        ImageClipBlackActivity activity = this.activity;
        try {
            CrashConfig.ocrLanguage = activity.langList.getJSONObject(i).getString("value");
            activity.showLanguageName();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
