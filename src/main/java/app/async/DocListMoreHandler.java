/*
 * Ends a background task for the document list screen: when any message arrives, the handler hides
 * the activity's loading view and shows a short success toast. The message's what value and
 * contents are not read.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseActivity;

public final class DocListMoreHandler extends Handler {
    public final DocListMoreActivity activity;

    public DocListMoreHandler(DocListMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        PubBaseActivity activity = this.activity;
        activity.hiddenLoading();
        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
    }
}
