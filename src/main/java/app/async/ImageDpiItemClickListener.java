package app.async;

import android.view.View;
import android.widget.AdapterView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageDpiActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.OptionsPopup;

/**
 * Handles clicks on an item within the DPI selection popup menu.
 * When an item is selected, it updates the text view on the main layout
 * to display the selected DPI value and dismisses the popup menu.
 */
public final class ImageDpiItemClickListener implements AdapterView.OnItemClickListener {
    /** The parent activity instance, used to access the DPI display text view. */
    public final ImageDpiActivity activity;
    /** The custom popup menu instance. */
    public final OptionsPopup popup;

    /**
     * Constructs a new item click listener.
     * @param activity The parent {@link ImageDpiActivity} instance.
     * @param popup The custom popup menu instance.
     */
    public ImageDpiItemClickListener(ImageDpiActivity activity, OptionsPopup popup) {
        this.activity = activity;
        // The popup is kept so that the listener can close it once a value is picked.
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Get the DPI value string from the selected item's content.
        Object item = parent.getItemAtPosition(position);
        // The shown text is the adapter item's toString(), so the adapter's items decide what
        // dpiText displays.
        String val = item.toString();
        
        // Update the display TextView with the selected value.
        activity.dpiText.setText(val);
        
        // Dismiss the popup after selecting an item.
        popup.dismiss(true);
    }
}
