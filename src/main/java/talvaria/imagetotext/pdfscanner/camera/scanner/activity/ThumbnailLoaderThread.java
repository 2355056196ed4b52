/*
 * Background thread that decodes a downscaled bitmap for each image name and posts it to a
 * ThumbnailHandler, one message per name. It then sends an empty message with what 1 as the end
 * marker.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.async.StringUtils;
import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ThumbnailLoaderThread extends Thread {
    public final List paths;
    public final Handler resultHandler;

    public ThumbnailLoaderThread(final ArrayList paths, final ThumbnailHandler resultHandler) {
        this.paths = paths;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void run() {
        for (Iterator iterator = paths.iterator(); iterator.hasNext(); ) {
            String imgName = (String) iterator.next();

            String path = ImageFileUtils.getJsonImagePath(imgName);
            // The _edit file is preferred over the _crop file, and the _crop file over the
            // original path.
            String editPath = StringUtils.appendSuffix(path,"_edit");
            if(StringUtils.isExistingFile(editPath)){
                path = editPath ;
            }else{
                String cropPath = StringUtils.appendSuffix(path,"_crop");
                if(new File(cropPath).exists()){
                    path = cropPath ;
                }
            }
            Bitmap bitmap = ImageFileUtils.decodeSampled(100, path);
            Map<String, Object> dto = new HashMap<>();
            dto.put("bitmap", bitmap);
            dto.put("name", imgName);
            // A new Message has what 0, so ThumbnailHandler treats it as a thumbnail rather than
            // the end marker.
            Message message = new Message();
            message.obj = dto;
            resultHandler.sendMessage(message);
        }
        resultHandler.sendEmptyMessage(1);
    }
}
