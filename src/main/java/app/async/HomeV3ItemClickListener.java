/*
 * Handles clicks in the V3 home function grid. It reads the index field of the clicked funcAdapter
 * item and, for indexes 0 to 2, logs an analytics event and opens the camera. Each of those camera
 * calls passes its own fixed pair of numbers, a title string and the tag HOME_App_paper. Index 3
 * starts ZjzTypesActivity without logging an event, and any other index does nothing.
 */
package app.async;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV3Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.module.zjz.ZjzTypesActivity;

public final class HomeV3ItemClickListener implements OnItemClickListener {
    public final HomeV3Activity activity;

    public HomeV3ItemClickListener(HomeV3Activity homeV3Activity) {
        this.activity = homeV3Activity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        HomeV3Activity homeV3Activity = activity;
        // The action follows the item's own index rather than its position, so reordering the list
        // keeps each action tied to its item. For example, an item with index 2 opens the camera
        // with 1 and 0 at any position.
        int index = homeV3Activity.funcAdapter.getItem(position).index;
        if (index == 0) {
            PaySEventUtils.onEvent("HOME_Custom_normal");
            homeV3Activity.openCamera(6, 17, homeV3Activity.getString(R.string.camera_type_2), "HOME_App_paper");
        } else if (index == 1) {
            PaySEventUtils.onEvent("HOME_Custom_zjz");
            homeV3Activity.openCamera(3, 24, homeV3Activity.getString(R.string.camera_type_1), "HOME_App_paper");
        } else if (index == 2) {
            PaySEventUtils.onEvent("HOME_Custom_txt");
            homeV3Activity.openCamera(1, 0, homeV3Activity.getString(R.string.app_title_0_0), "HOME_App_paper");
        } else {
            if (index != 3) {
                return;
            }
            homeV3Activity.startActivity(new Intent(homeV3Activity, ZjzTypesActivity.class));
        }
    }
}
