package app.ui.switches;

import android.content.Intent;

import app.dialogs.PopupListDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipSignActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MakeSignActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfPreviewActivity;

/**
 * New signature: 0 draws one (MakeSignActivity, result 111 with its path), 1 takes a photo of one
 * and 2 picks one from the album; both are clipped and come back through the clip listener.
 */
public final class SignCreateOptionListener implements PopupListDialog.ItemSelectListener {
    public final PdfPreviewActivity activity;

    public SignCreateOptionListener(PdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        if (position == 0) {
            activity.startActivityForResult(new Intent(activity, MakeSignActivity.class), 111);
        } else if (position == 1 || position == 2) {
            MainActivity.getParams(activity).put("image_clip_listner", activity.imageClipListener);
            MainActivity.getParams(activity).put("sign_get_type", position == 1 ? "camera" : "photo");
            MainActivity.getParams(activity).remove("image_clip_list");
            activity.startActivity(new Intent(activity, ImageClipSignActivity.class));
        }
    }
}
