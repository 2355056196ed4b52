/*
 * Dispatches taps on the V2 home function list to an action chosen by the tapped item's index
 * field rather than its list position. Indexes 0 and 1 both log the same camera event and open the
 * camera with the same arguments. Index 2 shows a type-selection dialog and index 3 a folder-name
 * input dialog; each dialog hands its result to a listener that holds the activity. Any other
 * index does nothing.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.DocV2FunctionAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogSelectWxType;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeFunctionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

public final class HomeV2ItemClickListener implements OnItemClickListener {
    public final HomeV2Activity activity;

    public final DocV2FunctionAdapter adapter;

    public HomeV2ItemClickListener(HomeV2Activity activity, DocV2FunctionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The item is read from the adapter given at construction, not from the one passed in, so
        // position must be valid in that adapter.
        int index = ((HomeFunctionBean) this.adapter.getItem(position)).index;
        HomeV2Activity activity = this.activity;
        if (index == 0) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            activity.openCamera(2, 0);
        } else if (index == 1) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            activity.openCamera(2, 0);
        } else if (index == 2) {
            // Dialogs are built on the static PubBaseMainActivity.activity, while their strings
            // and listeners use this listener's activity.
            DialogSelectWxType type = new DialogSelectWxType(PubBaseMainActivity.activity);
            type.listener = new WxTypeSelectListener2(activity);
            type.show();
        } else if (index == 3) {
            // Ask for the name of a new folder
            DialogInputMore more = new DialogInputMore(PubBaseMainActivity.activity);
            more.titleText = activity.getString(R.string.input_title_new_folder);
            more.addItem(0, activity.getString(R.string.input_hint_new_folder), "");
            more.listener = new CreateFolderListener2(activity, more);
            more.show();
        }
    }
}
