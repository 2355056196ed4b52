/*
 * Maps the entries of the page-two "more" popup menu to actions on the ImageListTwoV5 screen,
 * logging a named analytics event before each action.
 */
package app.async;

import android.content.Intent;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOrderActivity;

public final class ImageMenuListener implements PopupListDialog.ItemSelectListener {
    public final ImageListTwoV5 activity;
    public ImageMenuListener(ImageListTwoV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        // Index 0 retakes the page with the camera, 1 opens the delete dialog, 2 calls openEditor
        // and 3 saves to the album.
        if (index == 0) {
            this.activity.logEvent("click_page2_menu_more_chongpai");
            this.activity.retakeWithCamera();
            return;
        }
        if (index == 1) {
            this.activity.logEvent("click_page2_menu_more_delete");
            this.activity.showDeleteDialog();
        } else if (index == 2) {
            this.activity.logEvent("click_page2_menu_more_share");
            this.activity.openEditor();
        } else if (index == 3) {
            this.activity.logEvent("click_page2_menu_more_save2album");
            this.activity.saveToAlbum();
        } else {
            this.activity.logEvent("click_page2_menu_more_sort");
            this.activity.startActivity(new Intent(this.activity, ImageOrderActivity.class));
        }
    }
}
