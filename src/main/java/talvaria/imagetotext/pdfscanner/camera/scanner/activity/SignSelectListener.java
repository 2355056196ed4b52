/*
 * Acts on the item chosen in a PopupListDialog for SignActivity. Item 0 opens MakeSignActivity for
 * a result with request code 111, and item 1 calls launchCamera. Item 2 puts the activity's
 * imageClipListener and the type "photo" into the shared params map, drops any "image_clip_list"
 * entry and opens ImageClipSignActivity. Other indexes do nothing.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.content.Intent;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

public final class SignSelectListener implements PopupListDialog.ItemSelectListener  {
    public final SignActivity activity;

    public SignSelectListener(SignActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSelect(int i) {
        SignActivity act = activity;
        if (i == 0) {
            act.startActivityForResult(new Intent(act, MakeSignActivity.class), 111);
        }
        if (i == 1) {
            act.launchCamera();
        } else if (i == 2) {
            MainActivity.getParams(act).put("image_clip_listner", act.imageClipListener);
            MainActivity.getParams(act).put("sign_get_type", "photo");
            MainActivity.getParams(act).remove("image_clip_list");
            act.startActivity(new Intent(act, ImageClipSignActivity.class));
        }
    }
}
