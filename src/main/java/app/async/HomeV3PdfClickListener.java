/*
 * Maps the index field of the clicked funcAdapter item to an action. Index 0 opens the camera with
 * the HOME_App_pic2pdf tag and logs no event. Indexes 1 and 2 log an event first and then open the
 * camera with HOME_App_paper. Index 3 starts PdfV2Activity with the extra showBack set to true.
 * Any other value returns without acting.
 */
package app.async;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV3Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfV2Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;

public final class HomeV3PdfClickListener implements OnItemClickListener {
    public final HomeV3Activity activity;

    public HomeV3PdfClickListener(HomeV3Activity homeV3Activity) {
        this.activity = homeV3Activity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        HomeV3Activity homeV3Activity = activity;
        // The item comes from funcAdapter, the adapter the V3 grid listener also reads, and not
        // from the baseQuickAdapter passed in.
        int index = homeV3Activity.funcAdapter.getItem(position).index;
        if (index == 0) {
            homeV3Activity.openCamera(2, 11, homeV3Activity.getString(R.string.app_title_2_0), "HOME_App_pic2pdf");
            return;
        }
        if (index == 1) {
            PaySEventUtils.onEvent("HOME_Custom_word");
            homeV3Activity.openCamera(11, 23, homeV3Activity.getString(R.string.doc_img_word), "HOME_App_paper");
            return;
        }
        if (index == 2) {
            PaySEventUtils.onEvent("HOME_Custom_sj");
            homeV3Activity.openCamera(8, 20, homeV3Activity.getString(R.string.camera_type_55), "HOME_App_paper");
        } else {
            if (index != 3) {
                return;
            }
            Intent intent = new Intent(homeV3Activity, PdfV2Activity.class);
            intent.putExtra("showBack", true);
            homeV3Activity.startActivity(intent);
        }
    }
}
