/*
 * Receives the signal that the count types have loaded, hands the activity's type list to its
 * adapter, and logs the list.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.log.LogFacade;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountSelectTypeActivity;

public final class CountTypeHandler extends Handler {
    public final ImageCountSelectTypeActivity activity;

    public CountTypeHandler(ImageCountSelectTypeActivity imageCountSelectTypeActivity) {
        this.activity = imageCountSelectTypeActivity;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        // Any message triggers this, whatever its what value; the list must already be assigned by
        // the loading thread, which sets it before sending.
        this.activity.typeAdapter.setNewInstance(this.activity.typeList);
        LogFacade.log("loadData: " + this.activity.typeList.toString());
    }
}
