/*
 * Receives the photo picker's result for the document list. A non-empty selection shows a progress
 * dialog, records the filter and crop choice in the shared MainActivity map, and starts a
 * DocCreateTask that builds a document from the photos. Cancelling only logs.
 */
package app.async;

import android.app.Activity;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import java.util.ArrayList;

import app.log.LogFacade;
import com.huantansheng.easyphotos.callback.SelectCallback;

public final class DocPickCallback extends SelectCallback {
    public final DocListMoreActivity activity;

    public DocPickCallback(DocListMoreActivity activity) {
        this.activity = activity;  }

    @Override
    public void onCancel() {
        LogFacade.debugObject("cancel --");
    }

    @Override
    public void onResult(ArrayList photos, int filter, boolean crop) {
        LogFacade.debugObject("onresult --");
        // A null or empty result does nothing: no dialog and no task.
        if (photos != null && photos.size() > 0) {
            final DocListMoreActivity ac = DocPickCallback.this.activity;
            final Activity cxt = ac.mActivity;
            final ProgressDialogHelper dialog = new ProgressDialogHelper();
            dialog.show2(cxt);
            // The counter starts at 0 and is increased once per copied photo by
            // DocProgressRunnable.
            final int[] counter = new int[]{0};
            // The choice is kept in the shared map as well as being passed to the task.
            MainActivity.getParams(cxt).put("select_filter", filter);
            MainActivity.getParams(cxt).put("is_crop", crop);
            new DocCreateTask(ac, photos, counter, dialog, filter, crop, cxt).execute();
        }
    }

}
