/*
 * Writes the final edited version of every page of the multi-image clip screen on a worker thread.
 * It then saves the document JSON and sends an empty message to the handler. A page is taken from
 * its pager view when a view with that page's tag is found, so the layout's own bitmap and crop
 * are used. Otherwise the file is decoded and the item's stored rotation and corner points are
 * applied directly. Results are saved beside the source file, with the activity's edit suffix in
 * place of the original suffix.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import app.async.ClipMoreHandler;
import app.log.LogFacade;
import app.util.ImageUtils;
import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

import com.auto.crop.SmartCropper;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveCropThread extends Thread {
        public final ImageClipMoreActivity activity;
        public final Handler handler;

        public SaveCropThread(ImageClipMoreActivity activity, ClipMoreHandler handler) {
            this.activity = activity;
            this.handler = handler;
        }

        @Override
        public final void run() {
            for (int i = 0; i < activity.images.size(); i++) {
                ImageClipMoreActivity.ImageClipItem item = (ImageClipMoreActivity.ImageClipItem) activity.images.get(i);
                // findViewWithTag returns null when no view in the pager carries this page's tag,
                // which selects the decode branch below.
                ScannerImageLayout layout = (ScannerImageLayout) activity.pager.findViewWithTag(ImageClipMoreActivity.keyForPage(i));
                Bitmap bitmap;
                LogFacade.debugObject("saveData111111111");

                if (layout != null) {
                    LogFacade.debugObject("saveData2222222222222");
                    // A page that is rotated or flipped has the layout's full bitmap written to
                    // the edit path before the cropped result is produced.
                    if (item.rotation != 0 || activity.flipped) {
                        bitmap = layout.getBitmap();
                        ImageFileUtils.saveBitmap100(ImageFileUtils.stripSuffix(item.path) + activity.editSuffix, bitmap);
                    }
                    // Cropping here relies on the layout's state, not on item.points.
                    bitmap = layout.getCroppedBitmap();
                } else {
                    LogFacade.debugObject("saveData3333333333333");
                    bitmap = ImageFileUtils.decodeBitmap(item.path);
                    if (item.rotation != 0 || activity.flipped) {
                        bitmap = ImageUtils.rotateBitmap(bitmap, item.rotation, activity.flipped);
                        ImageFileUtils.saveBitmap100(ImageFileUtils.stripSuffix(item.path) + activity.editSuffix, bitmap);
                        LogFacade.debugObject("saveData4444444444");

                    }
                    if (item.points != null) {
                        LogFacade.debugObject("saveData5555555555555");
                        // item.points holds four x,y pairs flattened into eight floats, read in
                        // pair order 0, 1, 3, 2. For example, points[2] takes indexes 6 and 7. The
                        // int casts drop fractions, so 12.9 becomes 12.
                        Point[] points = new Point[4];
                        points[0] = new Point((int) item.points[0], (int) item.points[1]);
                        points[1] = new Point((int) item.points[2], (int) item.points[3]);
                        points[2] = new Point((int) item.points[6], (int) item.points[7]);
                        points[3] = new Point((int) item.points[4], (int) item.points[5]);
                        bitmap = SmartCropper.crop(bitmap, points);
                        LogFacade.debugObject("points:" + points);
                    }
                }
                // The file's base name is the key for this page's entry in the filter object.
                String pathId = ImageFileUtils.getBaseName(item.path);
                ImageFileUtils.saveBitmap100(ImageFileUtils.stripSuffix(item.path) + activity.editSuffix, bitmap);
                LogFacade.debugObject("saveData88888:" + item.path);

                // When the JSON is being updated, this page's filter entry is set to -1.
                if (activity.isJsonUpdate()) {
                    int filter = -1;
                    try {
                        ImageFileUtils.getFilterObject(activity.json).put(pathId, filter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new JSONObject();
                    }
                }
            }
            LogFacade.debugObject("saveData9999999:");
            // The JSON is written once, after the loop, so message 0 is sent only after every page
            // and the list file have been saved.
            ImageFileUtils.writeFileData(activity.openListPath, activity.json.toString());
            handler.sendEmptyMessage(0);
        }
    }
