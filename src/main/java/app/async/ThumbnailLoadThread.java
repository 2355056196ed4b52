package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.util.ImageFileUtils;

import java.io.File;

/**
 * Decodes a thumbnail off the UI thread. It prefers the _edit file, then the _crop file, and
 * otherwise uses the original image.
 */
public final class ThumbnailLoadThread extends Thread {
    public final String imagePath;
    public final Handler handler;

    public ThumbnailLoadThread(String str, ThumbnailHandler thumbnailHandler) {
        this.imagePath = str;
        this.handler = thumbnailHandler;
    }

    @Override
    public final void run() {
        String jsonImagePath = ImageFileUtils.getJsonImagePath(this.imagePath);
        String concat = StringUtils.concat(jsonImagePath, "_edit");
        if (StringUtils.fileExists(concat)) {
            jsonImagePath = concat;
        } else if (new File(StringUtils.concat(jsonImagePath, "_crop")).exists()) {
            jsonImagePath = StringUtils.concat(jsonImagePath, "_crop");
        }
        Bitmap decodeSampled = ImageFileUtils.decodeSampled(100, jsonImagePath);
        Message message = new Message();
        message.obj = decodeSampled;
        // A null result from decodeSampled is sent as well, so the ImageView is cleared.
        this.handler.sendMessage(message);
    }
}
