/*
 * Handles the end of the PDF or image selection work in PdfSelectInterfaceActivity. It dismisses
 * the progress dialog, then picks the next screen from appType. Data passes to the next screen
 * through the shared map from MainActivity.getParams, not through intent extras. The selection
 * list given at construction decides whether the crop screen opens. Each branch except one
 * finishes the activity; an appType outside the listed values only dismisses the dialog.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageToTextActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handler for PdfSelectInterfaceActivity - opens the next screen depending on the app type
 */
public final class PdfSelectHandler2 extends Handler {
    public final PdfSelectInterfaceActivity activity;
    public final ProgressDialogHelper loadingDialog;
    public final List list;

    public PdfSelectHandler2(PdfSelectInterfaceActivity activity, ProgressDialogHelper loadingDialog, ArrayList list) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.list = list;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        this.loadingDialog.dismiss();
        int appType = activity.appType;

        // fromWx sends the flow here whatever appType is, and the checks below never run.
        if (appType == 0 || activity.fromWx || appType == 11 || appType == 10) {
            String path = (String) msg.obj;
            Map params = MainActivity.getParams(activity);
            params.put("open_list_path", path);
            // Type 11 also sets show_select in the shared map for ImageListOne to read.
            if (activity.appType == 11) {
                Map showSelectParams = MainActivity.getParams(activity);
                showSelectParams.put("show_select", true);
            }
            Intent intent = new Intent(activity, ImageListOne.class);
            activity.startActivity(intent);
            // The crop screen opens only for 10 or fewer images. Because it starts after
            // ImageListOne, it sits on top and the list shows once cropping closes.
            if (list.size() <= 10) {
                Map clipParams = MainActivity.getParams(activity);
                clipParams.put("image_clip_list", list);
                Intent clipIntent = new Intent(activity, ImageClipActivity.class);
                activity.startActivity(clipIntent);
            }
            activity.finish();
        } else if (appType == 1) {
            String path = (String) msg.obj;
            Map params = MainActivity.getParams(activity);
            params.put("open_list_path", path);
            Intent intent = new Intent(activity, ImageToTextActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (appType == 2) {
            String path = (String) msg.obj;
            Map params = MainActivity.getParams(activity);
            params.put("open_list_path", path);
            Intent intent = new Intent(activity, PDFPreviewRecycleActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (appType == 100) {
            ArrayList<String> result = (ArrayList<String>) msg.obj;
            Intent intent = new Intent();
            intent.putStringArrayListExtra("select_result", result);
            activity.setResult(0, intent);
            activity.finish();
        }
    }
}
