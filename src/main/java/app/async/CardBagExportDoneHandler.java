/*
 * Runs on the handler's thread when the export thread signals, hiding the activity's loading
 * indicator and showing a short success toast. The message is not read, so any what value or
 * payload gives the same result.
 */
package app.async;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseActivity;

public final class CardBagExportDoneHandler extends Handler {
    public final DocListMoreCardBagActivity activity;

    public CardBagExportDoneHandler(DocListMoreCardBagActivity docListMoreCardBagActivity) {
        this.activity = docListMoreCardBagActivity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        PubBaseActivity pubBaseActivity = this.activity;
        pubBaseActivity.hiddenLoading();
        Toast.makeText(pubBaseActivity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
    }
}
