/*
 * Saves a captured camera bitmap on a worker thread and sends it to the next step. The bitmap is
 * first turned to undo the device rotation, then stored under a freshly generated id. The camera
 * format JSON selects the route: signing, external calls and app type 270 write to the crop path
 * and pass the bitmap back on the UI thread. All other captures write the source file, put the id
 * list, multi-select flag and listener into the shared params, and open the clip activity.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

import app.config.AppConfig;
import app.log.LogFacade;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.ImageFileUtils;

import java.util.ArrayList;

import org.json.JSONException;

public final class PhotoSaveThread extends Thread {
    public final CameraActivity cameraActivity;
    public final Bitmap bitmap;

    public PhotoSaveThread(CameraActivity activity, Bitmap bitmap) {
        this.cameraActivity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        super.run();
        Bitmap baseBitmap = bitmap;
        if (cameraActivity.deviceRotation != 0) {
            // A device rotation of 90 turns the image by -90 degrees; any other non-zero value,
            // such as 180 or 270, turns it by +90.
            float angle = cameraActivity.deviceRotation == 90 ? -90 : 90;
            baseBitmap = ImageUtils.rotateBitmap(baseBitmap, angle, false);
        }
        // The same id gives the source path and, through getCropPath, the crop path, and it is the
        // value passed on to the next screen.
        String saveId = ImageFileUtils.generateId();
        String srcPath = ImageFileUtils.getJsonImagePath(saveId);

        // Signing, external calls and app type 270 skip the clip screen
        boolean useCropPath = cameraActivity.cameraFormat.has("is_sign") || cameraActivity.fromExternalCall;
        if (!useCropPath && cameraActivity.cameraFormat.has("app_type")) {
            // A non-numeric app_type throws JSONException, which is only printed, so the
            // clip-screen route stays selected.
            try {
                useCropPath = cameraActivity.cameraFormat.getInt("app_type") == 270;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (useCropPath) {
            String cropPath = ImageFileUtils.getCropPath(srcPath);
            int quality = AppConfig.compressQuality;
            ImageFileUtils.saveBitmapQuality(baseBitmap, cropPath, quality);

            // The anonymous runnable needs an effectively final reference, and baseBitmap may have
            // been reassigned by the rotation above.
            Bitmap finalBitmap = baseBitmap;
            cameraActivity.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs inside runOnUiThread because the activity callback and the loading view
                    // are touched here, not on this worker thread.
                    CameraActivity.onPhotoCaptured(cameraActivity, finalBitmap, true, saveId);
                    cameraActivity.hiddenLoading();
                }
            });
        } else {
            int quality = AppConfig.compressQuality;
            ImageFileUtils.saveBitmapQuality(baseBitmap, srcPath, quality);
            LogFacade.debugObject("拍照原始图片压缩后大小 ---" + FileUtils.getFileSizeText(srcPath));
            // The list holds just this one id, and the params are filled before the intent is
            // started.
            ArrayList<String> paths = new ArrayList<>();
            paths.add(saveId);

            MainActivity.getParams(cameraActivity).put("image_clip_list", paths);
            MainActivity.getParams(cameraActivity).put("is_mul", cameraActivity.isMultiSelect);
            MainActivity.getParams(cameraActivity).put("image_clip_listner", cameraActivity.imageClipListener);
            Intent intent = new Intent(cameraActivity, ImageClipActivity.class);
            // needClip is false only when cardBagType is -1.
            intent.putExtra("needClip", (cameraActivity.cardBagType == -1) ? false : true);
            cameraActivity.startActivity(intent);
            cameraActivity.hiddenLoading();
        }
    }
}
