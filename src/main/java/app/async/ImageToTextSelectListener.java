package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageToTextActivity;

import app.config2.CrashConfig;
import app.dialogs.StringPickerDialog;

import org.json.JSONException;

/**
 * Handles the selection of an OCR language from the {@link StringPickerDialog}.
 */
public final class ImageToTextSelectListener implements StringPickerDialog.OnSelectListener{

    /** The parent activity, used to update the OCR language. */
    public final ImageToTextActivity activity;

    /**
     * Constructs a new select listener.
     * @param activity The parent {@link ImageToTextActivity} instance.
     */
    public ImageToTextSelectListener(ImageToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int whichId) {
        try {
            // whichId is the picked index in languageList, and its "value" becomes the global OCR
            // language. A missing key throws JSONException, which is logged and skips the view
            // refresh.
            CrashConfig.ocrLanguage = activity.langList.getJSONObject(whichId).getString("value");
            activity.loadLanguages();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
