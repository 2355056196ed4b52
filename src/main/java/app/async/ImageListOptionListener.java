/*
 * Menu mapping for the same list screen in a different order. Position 0 saves for printing, 1
 * calls openPintu, 2 locks with a password, 3 enters sort selection, and 4 shows the
 * clear-picture-data dialog, logged as batch edit.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

import com.me.maccount.R;

import app.util.ToastUtil;
import app.dialogs.PopupListDialog;

public final class ImageListOptionListener implements PopupListDialog.ItemSelectListener {
    public final ImageListOne listActivity;

    public ImageListOptionListener(ImageListOne imageListOne) {
        this.listActivity = imageListOne;
    }

    @Override
    public final void onSelect(int i) {
        ImageListOne imageListOne = this.listActivity;
        if (i == 0) {
            imageListOne.logEvent("click_page1_menu_more_print");
            imageListOne.saveEditedImages(true);
        } else if (i == 1) {
            // Position 1 is the only branch here that logs no event.
            imageListOne.openPintu();
        } else if (i == 2) {
            imageListOne.logEvent("click_page1_menu_more_lock");
            ImageListOne.showPasswordConfirm(imageListOne);
        } else if (i == 3) {
            imageListOne.logEvent("click_page1_menu_more_sort");
            // -1 is passed as the position, as in the other menu listener, followed by the
            // long-press hint toast.
            imageListOne.enterSelectionMode(-1);
            ToastUtil.showMessageIfNotEmpty(imageListOne, imageListOne.getString(R.string.long_press_sort));
        } else {
            // Positions above 4 or below 0 return doing nothing.
            if (i != 4) {
                return;
            }
            imageListOne.logEvent("click_page1_menu_more_batchedit");
            ImageListOne.showClearPicDataDialog(imageListOne);
        }
    }
}
