/*
 * Maps taps on the V4 home function grid to actions keyed by each bean's index. Indexes 0 to 2
 * open the camera, passing openCamera a pair of integer modes, a title string and an event name.
 * Index 3 starts PdfV2Activity. Unknown indexes are ignored.
 */
package app.async;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfV2Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;

/**
 * Routes taps on the V4 function grid; the bean comes from activity.funcAdapter, not from the
 * adapter argument.
 */
public final class HomeV4ItemClickListener3 implements OnItemClickListener {
    public final HomeV4Activity activity;

    public HomeV4ItemClickListener3(HomeV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        HomeV4Activity activity = this.activity;
        int index = activity.funcAdapter.getItem(position).index;
        if (index == 0) {
            // Index 0 sends no separate event; indexes 1 and 2 log their own event before
            // openCamera.
            activity.openCamera(2, 11, activity.getString(R.string.app_title_2_0), "HOME_App_pic2pdf");
        } else if (index == 1) {
            PaySEventUtils.onEvent("HOME_Custom_word");
            // Indexes 1 and 2 pass the same event name to openCamera but log different events
            // before the call.
            activity.openCamera(11, 23, activity.getString(R.string.doc_img_word), "HOME_App_paper");
        } else if (index == 2) {
            PaySEventUtils.onEvent("HOME_Custom_sj");
            activity.openCamera(8, 20, activity.getString(R.string.camera_type_55), "HOME_App_paper");
        } else if (index == 3) {
            Intent intent = new Intent(activity, PdfV2Activity.class);
            // The showBack extra is passed as true; startActivity is used, so no result comes back
            // to this activity.
            intent.putExtra("showBack", true);
            activity.startActivity(intent);
        }
    }
}
