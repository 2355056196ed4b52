/*
 * Background thread that crops the activity's image to the points chosen in its layout. It saves
 * the result under a timestamp-named file in the question image folder. It then sends the saved
 * path as message.obj to the handler.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SelectWrongQuestionActivity;

import com.auto.crop.SmartCropper;
import com.obmeren.publicklib.model.PubDevice;

public final class ImageCropThread3 extends Thread {
    public final SelectWrongQuestionActivity activity;
    public final Handler handler;

    public ImageCropThread3(SelectWrongQuestionActivity selectWrongQuestionActivity, WrongQuestionSaveHandler croppedImageHandler) {
        this.activity = selectWrongQuestionActivity;
        this.handler = croppedImageHandler;
    }

    @Override
    public final void run() {
        Handler handler = this.handler;
        // The bitmap and the point array are both read from the layout view on this background
        // thread.
        Bitmap crop = SmartCropper.crop(this.activity.imageLayout.getBitmap(), this.activity.imageLayout.getPointArray());
        String nowTimeStr = String.valueOf(System.currentTimeMillis());
        StringUtils.logMessage("zipFilePath: ", nowTimeStr);
        String path = PubDevice.getPath("jsonData/question/image");
        // currentTimeMillis always yields a non-empty string, so the timestamp is always appended
        // and becomes the file name under the folder.
        if (!nowTimeStr.equals("")) {
            path = StringUtils.concat(path, "/", nowTimeStr);
        }
        ImageFileUtils.saveBitmap100(path, crop);
        // Only the path travels in the message; the cropped bitmap is not passed on.
        Message message = new Message();
        message.obj = path;
        handler.sendMessage(message);
    }
}
