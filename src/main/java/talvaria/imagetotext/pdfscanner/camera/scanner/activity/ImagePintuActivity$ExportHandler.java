/*
 * Runs on the looper of the thread that built it, which is the UI thread when exportImages creates
 * it. It receives the single empty message the export worker sends after writing every page. The
 * message's contents are ignored: any message ends the export state and shows a confirmation
 * dialog.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;

public final class ImagePintuActivity$ExportHandler extends Handler {
    public final ImagePintuActivity activity;

    public ImagePintuActivity$ExportHandler(ImagePintuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        // Clearing the flag first lets a later export tap go ahead again; the loading indicator is
        // then hidden before the dialog appears.
        this.activity.exporting = false;
        this.activity.hiddenLoading();
        DialogCheck dialog = new DialogCheck((Context) this.activity);
        dialog.setDialogTitle(this.activity.getString(R.string.pop_export_title));
        dialog.setContent(this.activity.getString(R.string.pop_export_content));

        dialog.listener = new ImagePintuActivity$ExportHandler$ExportConfirmListener(this);
        dialog.show();
    }

}
