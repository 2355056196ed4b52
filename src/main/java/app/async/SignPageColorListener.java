package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignPageActivity;

/**
 * Handles color selection from the color picker for the sign pages activity.
 * When a new color is chosen, this listener passes it to the parent activity.
 */
public final class SignPageColorListener extends top.defaults.colorpicker.ColorPickerPopup.ColorPickerObserver {

    /** The parent activity instance, used to update the sign color. */
    public final SignPageActivity activity;

    /**
     * Constructs a new color listener.
     * @param signPageActivity The parent {@link SignPageActivity} instance.
     */
    public SignPageColorListener(SignPageActivity signPageActivity) {
        this.activity = signPageActivity;
    }

    @Override
    public void onColorPicked(int color) {
        // Each picked color int is applied to the sign at once, with no range check or conversion.
        
        // Apply the new color.
        activity.setSignColor(color);
    }
}
