/*
 * Decodes a small thumbnail for one image off the UI thread and hands the bitmap to a
 * ThumbnailHandler. The file follows a fixed order of preference: an "_edit" copy first, then a
 * "_crop" copy, then the original. For ".../p1" it tries ".../p1_edit", then ".../p1_crop", then
 * ".../p1".
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.util.ImageFileUtils;

import java.io.File;

public final class ThumbnailLoadThread extends Thread {
    public final String imagePath;
    public final Handler handler;

    public ThumbnailLoadThread(String imageName, ThumbnailHandler thumbnailHandler) {
        this.imagePath = imageName;
        this.handler = thumbnailHandler;
    }

    @Override
    public final void run() {
        String jsonImagePath = ImageFileUtils.getJsonImagePath(this.imagePath);
        String editPath = StringUtils.concat(jsonImagePath, "_edit");
        if (StringUtils.fileExists(editPath)) {
            jsonImagePath = editPath;
        } else if (new File(StringUtils.concat(jsonImagePath, "_crop")).exists()) {
            jsonImagePath = StringUtils.concat(jsonImagePath, "_crop");
        }
        Bitmap thumbnail = ImageFileUtils.decodeSampled(100, jsonImagePath);
        // A new Message is created for each run with only obj set; the receiving handler does not
        // read what.
        Message message = new Message();
        message.obj = thumbnail;
        this.handler.sendMessage(message);
    }
}
