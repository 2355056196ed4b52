/*
 * Applies one enhancement filter in the background to every image named in the activity's document
 * JSON. Each result is written beside its source with an _edit suffix. Names resolve in the temp
 * image folder when the document is the camera file, and in the JSON image folder otherwise. When
 * the loop ends, or when the JSON cannot be read, empty message 0 goes to the handler so the
 * activity can react.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;

import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;

import com.auto.crop.SmartCropper;

import org.json.JSONArray;
import org.json.JSONException;

public final class ImageFilterThread extends Thread {
    public final Handler handler;
    public final ImagePintuActivity activity;
    /**
     * Filter index from the picker: values 1 to 6 select a SmartCropper filter, and any other
     * value saves the image unchanged.
     */
    public final int mode;

    public ImageFilterThread(ImagePintuActivity activity, int mode, PintuMessageHandler handler) {
        this.activity = activity;
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        final ImagePintuActivity context = this.activity;
        final int type = this.mode;
        try {
            JSONArray imgArr = context.docJson.getJSONArray("img");
            for (int i = 0; i < imgArr.length(); ++i) {
                String imgPath;
                // Whether the document is the camera capture decides which folder the listed names
                // resolve against.
                if (context.docPath.equals(context.cameraFilePath)) {
                    imgPath = ImageFileUtils.getTempImagePath(imgArr.getString(i));
                } else {
                    imgPath = ImageFileUtils.getJsonImagePath(imgArr.getString(i));
                }
                Bitmap bitmap = ImageFileUtils.decodeBitmap(imgPath);
                // An image that fails to decode is skipped and gets no _edit file.
                if (bitmap != null) {
                    switch (type) {
                        case 1:
                            bitmap = SmartCropper.zengqiangV2(bitmap);
                            break;
                        case 2:
                            bitmap = SmartCropper.heibai(bitmap);
                            break;
                        case 3:
                            bitmap = SmartCropper.zengqiangV2Color(bitmap);
                            break;
                        case 4:
                            bitmap = SmartCropper.shengmo(bitmap);
                            break;
                        case 5:
                            bitmap = SmartCropper.zengliang(bitmap);
                            break;
                        case 6:
                            bitmap = SmartCropper.huidu(bitmap);
                            break;
                        default:
                            break;
                    }
                    // The output path is the source path after stripSuffix, plus _edit.
                    final String outPath = ImageFileUtils.stripSuffix(imgPath) + "_edit";
                    ImageFileUtils.saveBitmap100(outPath, bitmap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is sent after the try block, so the handler still hears back when reading the img
        // array fails partway.
        handler.sendEmptyMessage(0);
    }
}
