/*
 * Routes a tap on the top menu by the tapped bean's index field, not by its list position. Index 0
 * opens the DialogSelectWxType picker with a WxTypeSelectListener. Index 1 opens image selection
 * once the write storage permission is held. Index 2 opens PDF import for a result, and other
 * values do nothing.
 */
package app.async;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogSelectWxType;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV5Bean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import pub.devrel.easypermissions.EasyPermissions;

import app.util.Permissions;

// Item click listener for the HomeV5Bean menu.
public final class HomeItemClickListener implements OnItemClickListener {
    public final DocListV5Activity mainActivity;

    public HomeItemClickListener(DocListV5Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        DocListV5Activity activity = this.mainActivity;
        // The position is looked up in the activity's topAdapter rather than in the adapter passed
        // in.
        HomeV5Bean selected = activity.topAdapter.getItem(position);
        int type = selected.index;

        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    Intent pdfImport = new Intent(activity, PdfSelectInterfaceActivity.class);
                    pdfImport.putExtra("app_type", 10);
                    pdfImport.putExtra("title", activity.getString(R.string.camera_import_doc));
                    // The intent carries app_type 10 and a title string. Request code 0 is
                    // delivered back to this activity's onActivityResult.
                    activity.startActivityForResult(pdfImport, 0);
                }
            } else {
                boolean hasPermissions = EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission);
                if (!hasPermissions) {
                    // Without the permission only the request is made and no screen opens in this
                    // call. The request goes through the static PubBaseMainActivity.activity, not
                    // this activity.
                    PermissionUtils.requestStorage(PubBaseMainActivity.activity);
                } else {
                    activity.startActivity(new Intent(activity, ImageSelectInterfaceActivity.class));
                }
            }
        } else {
            // The dialog is built on PubBaseMainActivity.activity, while its listener holds this
            // activity.
            DialogSelectWxType dialog = new DialogSelectWxType(PubBaseMainActivity.activity);
            dialog.listener = new WxTypeSelectListener(activity);
            dialog.show();
        }
    }
}
