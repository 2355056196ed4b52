/*
 * Maps positions of the more-options popup on ImageListTwoV2 to actions, logging an analytics
 * event before each one. Position 0 retakes with the camera, 1 asks to delete the image, 2 opens
 * the page editor and 3 saves to the album.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV2;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOrderActivity;

import app.dialogs.PopupListDialog;

public final class MoreMenuListener implements PopupListDialog.ItemSelectListener {
    public final ImageListTwoV2 v;

    public MoreMenuListener(ImageListTwoV2 imageListTwoV2) {
        this.v = imageListTwoV2;
    }

    @Override 
    public final void onSelect(int i) {
        ImageListTwoV2 imageListTwoV2 = this.v;
        if (i == 0) {
            imageListTwoV2.logEvent("click_page2_menu_more_chongpai");
            imageListTwoV2.retakeWithCamera();
        } else if (i == 1) {
            imageListTwoV2.logEvent("click_page2_menu_more_delete");
            imageListTwoV2.confirmDeleteImage();
        } else if (i == 2) {
            imageListTwoV2.logEvent("click_page2_menu_more_share");
            imageListTwoV2.openPageEditor();
        } else if (i == 3) {
            imageListTwoV2.logEvent("click_page2_menu_more_save2album");
            imageListTwoV2.saveToAlbum();
        } else {
            imageListTwoV2.logEvent("click_page2_menu_more_sort");
            imageListTwoV2.startActivity(new Intent(imageListTwoV2, ImageOrderActivity.class));
        }
    }
}
