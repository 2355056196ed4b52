/*
 * Writes every annotated page to disk on a background thread, then signals ImageAnnotSaveHandler.
 * Pages opened from the image list are saved as _temp copies and marked in the shared listJson as
 * changed but not saved. Other pages are saved as _edit copies. In both modes listJson is written
 * to openListPath after the loop, before the empty message 0 is sent.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogFacade;
import app.util.ImageFileUtils;

public final class ImageAnnotSaveThread extends Thread {
    public final ImageAnnotActivity activity;

    public final Handler handler;

    public ImageAnnotSaveThread(ImageAnnotActivity activity, ImageAnnotSaveHandler h) {
        this.activity = activity;
        this.handler = h;
    }

    @Override
    public final void run() {
        ImageAnnotActivity activity = this.activity;
        for (int i = 0; i < activity.pageItems.size(); i++) {
            AnnotPageView view = (AnnotPageView) activity.viewPager.findViewWithTag(i);
            Bitmap bitmap = view.composeBitmap();
            if (bitmap != null) {
                String name = view.getModel().imagePath;
                if (activity.isFromImageList()) {
                    LogFacade.d("onCheck111: " + name);
                    ImageFileUtils.saveBitmap100(ImageFileUtils.stripSuffix(name) + "_temp", bitmap);
                    // Remember that this image was changed but not saved yet
                    JSONObject history = activity.listJson;
                    String key = ImageFileUtils.getBaseName(name);
                    try {
                        JSONObject imgChange = ImageFileUtils.getImgChange(history);
                        // The image's base name is the key and 1 the value. Putting the object
                        // back under img_change keeps listJson holding the updated map. A
                        // JSONException is only printed, and the page's bitmap stays saved.
                        imgChange.put(key, 1);
                        history.put("img_change", imgChange);
                        LogFacade.d("updateImgChangeHistoryNotSave: " + history.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogFacade.d("onCheck222: " + name);
                    ImageFileUtils.saveBitmap100(ImageFileUtils.stripSuffix(name) + "_edit", bitmap);
                }
            }
        }
        // This write happens even when no page produced a bitmap.
        ImageFileUtils.writeTextFile(activity.openListPath, activity.listJson.toString());
        this.handler.sendEmptyMessage(0);
    }
}
