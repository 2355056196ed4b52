/*
 * Handles a tap on an option list shown in a popup on the picture-compress screen. The tapped
 * item's text is copied into one of two activity views, and then the popup is dismissed.
 */
package app.async;

import android.view.View;
import android.widget.AdapterView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PicCompressActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.OptionsPopup;

public final class CompressOptionItemListener implements AdapterView.OnItemClickListener {
    public final PicCompressActivity activity;
    public final int type;
    public final OptionsPopup popup;

    public CompressOptionItemListener(PicCompressActivity activity, int type, OptionsPopup popup) {
        this.activity = activity;
        this.type = type;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String content = adapterView.getItemAtPosition(position).toString();
        // Type 2 writes to the size-limit view; every other type value writes to the format view.
        if (type == 2) {
            activity.sizeLimitView.setText(content);
        } else {
            activity.formatView.setText(content);
        }
        popup.dismiss(true);
    }
}
