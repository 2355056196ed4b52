/*
 * Maps positions in the list screen's "more" popup to actions, logging an event for each. Position
 * 0 opens tag adding, 1 enters sort selection, 2 saves edited images for printing, and 3 asks for
 * a password to lock.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

import com.me.maccount.R;

import app.util.ToastUtil;
import app.dialogs.PopupListDialog;

public final class ImageListMenuListener implements PopupListDialog.ItemSelectListener {
    public final ImageListOne listActivity;

    public ImageListMenuListener(ImageListOne imageListOne) {
        this.listActivity = imageListOne;
    }

    @Override
    public final void onSelect(int i) {
        ImageListOne imageListOne = this.listActivity;
        if (i == 0) {
            imageListOne.logEvent("click_page1_menu_more_label");
            imageListOne.startActivity(new Intent(imageListOne, TagAddActivity.class));
        } else if (i == 1) {
            imageListOne.logEvent("click_page1_menu_more_sort");
            // -1 is passed as the selection position, and a toast then tells the user to
            // long-press to reorder.
            imageListOne.enterSelectionMode(-1);
            ToastUtil.showMessageIfNotEmpty(imageListOne, imageListOne.getString(R.string.long_press_sort));
        } else if (i == 2) {
            imageListOne.logEvent("click_page1_menu_more_print");
            // Passes true, the same value the other menu listener uses for its print entry.
            imageListOne.saveEditedImages(true);
        } else {
            // Positions outside 0 to 3, including negative ones, return without logging or acting.
            if (i != 3) {
                return;
            }
            imageListOne.logEvent("click_page1_menu_more_lock");
            ImageListOne.showPasswordConfirm(imageListOne);
        }
    }
}
