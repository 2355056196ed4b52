/*
 * Maps taps on the compact V4 function list to camera modes on the activity. The item is read from
 * the activity's funcAdapter, not from the adapter given to the callback.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV4Bean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class HomeV4CompactItemClickListener implements OnItemClickListener {

    public final DocListV4Activity activity;

    public HomeV4CompactItemClickListener(DocListV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        DocListV4Activity self = activity;
        HomeV4Bean bean = self.funcAdapter.getItem(position);
        // Indexes 0 and 1 both open mode 8 and index 2 opens mode 2, so two entries lead to the
        // same camera mode. Other indexes do nothing.
        switch (bean.index) {
            case 0:
                self.openCamera(8);
                break;
            case 1:
                self.openCamera(8);
                break;
            case 2:
                self.openCamera(2);
                break;
        }
    }
}
