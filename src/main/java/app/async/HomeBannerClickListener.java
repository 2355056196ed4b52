/*
 * Handles taps on the home banner pages, and each page position starts one action on the activity.
 * Positions other than 0 to 3 do nothing.
 */
package app.async;

import android.content.Intent;
import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfV2Activity;

import com.me.maccount.PaySEventUtils;
import com.zhouwei.mzbanner.MZBannerView;

public final class HomeBannerClickListener implements MZBannerView.BannerPageClickListener {

    public final DocListV2Activity activity;

    public HomeBannerClickListener(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageClick(View v, int position) {
        DocListV2Activity self = activity;
        // pendingAction is set before openAppPage, the same pairing HomeFunctionClickListener uses
        // for index 1.
        if (position == 0) {
            self.pendingAction = 1;
            self.openAppPage();
        } else if (position == 1) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            // This is the same event and camera mode as function index 0 on the home grid.
            self.startCamera(2, 0);
        } else if (position == 2) {
            Intent intent = new Intent(self, PdfV2Activity.class);
            intent.putExtra("showBack", true);
            self.startActivity(intent);
        } else if (position == 3) {
            PaySEventUtils.onEvent("VIP_FROM_V2_BANNER");
            self.openVipPage();
        }
    }
}
