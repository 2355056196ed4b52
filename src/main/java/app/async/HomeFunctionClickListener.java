/*
 * Dispatches taps on the home function grid to the matching screen, camera mode or event. The item
 * is looked up in the adapter given to the constructor, and the action is chosen by its index
 * field rather than by its list position, so reordering items keeps each action. Several branches
 * repeat the banner actions in HomeBannerClickListener.
 */
package app.async;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import app.events.PinEvent;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util.Permissions;
import app.util.AppUtils;
import app.util.ToolNavigator;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountSelectTypeActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeFunctionAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeFunctionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.module.zjz.ZjzTypesActivity;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import miniprogram.MiniProgramLauncher;
import pub.devrel.easypermissions.EasyPermissions;

public final class HomeFunctionClickListener implements OnItemClickListener {

    public final DocListV2Activity activity;
    public final HomeFunctionAdapter adapter;

    public HomeFunctionClickListener(DocListV2Activity activity, HomeFunctionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adp, @NonNull View view, int position) {
        DocListV2Activity self = activity;
        // The adapter passed in the constructor is used, not the adp parameter of the callback.
        HomeFunctionBean bean = adapter.getItem(position);
        // Indexes 40, 41 and 2 are not in numeric order, and index 2 comes last, so when adding a
        // case, check the existing values rather than assuming a sequence.
        switch (bean.index) {
            case 0:
                PaySEventUtils.onEvent("HOME_Button_camera");
                self.startCamera(2, 0);
                break;
            case 1:
                self.pendingAction = 1;
                self.openAppPage();
                break;
            case 3: {
                Intent intent = new Intent(self, PdfV2Activity.class);
                intent.putExtra("showBack", true);
                self.startActivity(intent);
                break;
            }
            case 4:
                self.startActivity(new Intent(self, ZjzTypesActivity.class));
                break;
            case 5:
                // This branch only posts a PinEvent with value 2, so whatever reacts to it lives
                // with the event's subscribers.
                AppUtils.post(new PinEvent(2));
                break;
            case 6:
                // Request the missing permissions (request code 666) before launching
                if (!EasyPermissions.hasPermissions(self, Permissions.writeStoragePermission)) {
                    // After the request, the tap ends without launching, so the mini program opens
                    // only on a later tap once permission is held.
                    PermissionUtils.requestStorageWithCode(self.mActivity, 666);
                    break;
                }
                MiniProgramLauncher.launch(self, "");
                break;
            case 7:
                PaySEventUtils.onEvent("HOME_Custom_word");
                self.startCamera(11, 0);
                break;
            case 40:
                PaySEventUtils.onEvent("HOME_Custom_trans");
                // Index 40 passes its own value as the third argument, along with the item's title
                // resolved from its string resource.
                self.startCameraWithOptions(21, 0, 40, self.getString(bean.title));
                break;
            case 41:
                self.startActivity(new Intent(self, ImageCountSelectTypeActivity.class));
                break;
            case 2:
                self.pendingAction = 2;
                // Unlike the other branches, this uses the static PubBaseMainActivity.activity
                // instead of self as the context.
                ToolNavigator.openCameraWithTitle(
                        PubBaseMainActivity.activity,
                        self.getString(R.string.app_title_1_2),
                        4, 12, "HOME_App_pic2excel");
                break;
            // Index values not listed are ignored.
            default:
                break;
        }
    }
}
