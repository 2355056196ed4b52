/*
 * Handles the import popup. Index 0 opens the PDF picker once write-storage permission is held,
 * index 1 opens image selection, and index 2 selects every document and enters edit mode.
 */
package app.async;

import android.content.Intent;

import app.util.Permissions;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

import app.dialogs.PopupListDialog;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import pub.devrel.easypermissions.EasyPermissions;

public final class ImportMenuListener implements PopupListDialog.ItemSelectListener {

    public final DocListV2Activity activity;

    public ImportMenuListener(DocListV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        if (index == 0) {
            // Without the permission, the request is made with code 13 through
            // PubBaseMainActivity.activity, and this call does not open the picker.
            if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
                PermissionUtils.requestStorageFileWithCode(PubBaseMainActivity.activity, 13);
            } else {
                Intent intent = new Intent(activity, PdfSelectInterfaceActivity.class);
                intent.putExtra("app_type", 0);
                intent.putExtra("title", activity.getString(R.string.camera_import_doc));
                activity.startActivity(intent);
            }
        }
        if (index == 1) {
            activity.openImageSelect();
        }
        if (index == 2) {
            // The flag is set before toggleSelectAll runs; edit mode and then the selection bar
            // are updated after it, in that order.
            activity.allSelected = true;
            activity.toggleSelectAll();
            activity.setEditMode(true);
            activity.updateSelectionBar();
        }
    }
}
