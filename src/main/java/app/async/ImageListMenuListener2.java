/*
 * Maps a popup menu position from ImageListOne's "more" menu to an action on that activity,
 * logging one analytics event per item first. Positions 0 to 7 each run one branch and return. Any
 * other position does nothing. Some actions stay inside the activity (selection mode, grid toggle,
 * dialogs). Others start TagAddActivity or hand off to SaveImagesThread, which runs after the
 * loading indicator is shown.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

import com.me.maccount.R;

import app.base2.VipConfig;
import app.dialogs.PopupListDialog;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import java.util.ArrayList;

/**
 * Handler for ImageListOne menu - handles menu item selection
 */
public final class ImageListMenuListener2 implements PopupListDialog.ItemSelectListener {
    public final ImageListOne activity;

    public ImageListMenuListener2(ImageListOne activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int position) {
        ImageListOne activity = this.activity;

        // Positions must match the order of the menu entries; reordering the menu without updating
        // these checks runs the wrong action.
        if (position == 0) {
            activity.enterSelectionMode(-1);
            activity.logEvent("click_page1_menu_more_select");
            return;
        }

        if (position == 1) {
            activity.logEvent("click_page1_menu_more_grid");
            // The flag is flipped before updateViewMode so the view rebuilds in the new mode, then
            // the same value is written to preferences so the choice survives a restart.
            activity.gridMode = !activity.gridMode;
            activity.updateViewMode();
            PrefsHelper prefs = PrefsHelper.getInstance(activity);
            boolean isGrid = activity.gridMode;
            prefs.putBoolean2("_key_list_one_is_grid", isGrid);
            return;
        }

        if (position == 2) {
            activity.logEvent("click_page1_menu_more_label");
            Intent intent = new Intent(activity, TagAddActivity.class);
            activity.startActivity(intent);
            return;
        }

        if (position == 3) {
            activity.logEvent("click_page1_menu_more_lock");
            ImageListOne.showPasswordConfirm(activity);
            return;
        }

        if (position == 4) {
            activity.logEvent("click_page1_menu_more_print");
            activity.saveEditedImages(true);
            return;
        }

        if (position == 5) {
            activity.logEvent("click_page1_menu_more_save2album");
            // When forced login is on, openLogin returning false stops the save, so no loading
            // indicator is shown and no thread starts.
            if (VipConfig.isForceLogin && !activity.openLogin()) {
                return;
            }
            // The image names are gathered on the UI thread before the worker starts, and loading
            // is shown first so the user sees progress while SaveImagesThread runs.
            ArrayList imageNames = activity.getAllImageNames();
            activity.showLoading();
            Thread saveThread = new SaveImagesThread(activity, imageNames);
            saveThread.start();
            return;
        }

        if (position == 6) {
            activity.logEvent("click_page1_menu_more_sort");
            // Sorting reuses selection mode; the toast tells the user that a long press reorders
            // items.
            activity.enterSelectionMode(-1);
            String toastMsg = activity.getString(R.string.long_press_sort);
            ToastUtil.showMessageIfNotEmpty(activity, toastMsg);
            return;
        }

        if (position == 7) {
            activity.logEvent("click_page1_menu_more_batchedit");
            ImageListOne.showClearPicDataDialog(activity);
        }
    }
}
