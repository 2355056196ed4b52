/*
 * Maps taps on the full V4 function list to camera modes on the activity, reading the item from
 * the activity's funcAdapter by position.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV4Bean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class HomeV4ItemClickListener implements OnItemClickListener {

    public final DocListV4Activity activity;

    public HomeV4ItemClickListener(DocListV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        DocListV4Activity self = activity;
        HomeV4Bean bean = self.funcAdapter.getItem(position);
        // Modes pair up by index: 0 gives 11, 1 and 2 give 2, and 3 and 4 give 6. Any other index
        // does nothing.
        switch (bean.index) {
            case 0:
                self.openCamera(11);
                break;
            case 1:
                self.openCamera(2);
                break;
            case 2:
                self.openCamera(2);
                break;
            case 3:
                self.openCamera(6);
                break;
            case 4:
                self.openCamera(6);
                break;
        }
    }
}
