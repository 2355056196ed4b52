/*
 * Makes sure every page in the activity's image list has a filtered temp image, working on a
 * background thread. For each page it looks for a file at the page's temp path. When none exists,
 * it decodes the crop image sampled at 2448, applies the SmartCropper filter chosen by the page's
 * filterId and saves the result with saveTempPic. The temp path of every page is appended to the
 * shared list in page order, and one empty message 0 to the handler marks the end.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListHandler;
import app.async.StringUtils;
import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.auto.crop.SmartCropper;
import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;
import java.util.List;

// Builds the filtered image for every page that has none yet
public final class ImageListCropThread extends Thread {
    public final ImageListActivity activity;
    public final Handler handler;
    /**
     * Caller-owned list that receives one temp path per page, whether the file was just made or
     * already existed; it is complete only once message 0 is sent.
     */
    public final List list;

    public ImageListCropThread(ImageListActivity activity, ArrayList list, ImageListHandler handler) {
        this.activity = activity;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public final void run() {
        for (int i = 0; i < activity.imageList.size(); i++) {
            String editPath = ImageFileUtils.getTempPath(activity.imageList.get(i).imagePath);
            if (!StringUtils.fileExists(editPath)) {
                ImageListActivity.ImageItem item = activity.imageList.get(i);
                String cropPath = ImageFileUtils.getCropPath(item.imagePath);
                activity.imageList.size();
                Bitmap bitmap = ImageFileUtils.decodeSampled(2448, cropPath);
                int id = item.filterId;
                // A filterId that matches none of these ids leaves the decoded crop image
                // unchanged before it is saved.
                if ( id == R.id.o1) {
                    bitmap = SmartCropper.zengliang(bitmap);
                } else if ( id == R.id.o2) {
                    bitmap = SmartCropper.zengqiangV2(bitmap);
                } else if ( id == R.id.o3) {
                    bitmap = SmartCropper.zengqiangV2Color(bitmap);
                } else if ( id == R.id.np) {
                    bitmap = SmartCropper.huidu(bitmap);
                } else if ( id == R.id.no) {
                    bitmap = SmartCropper.heibai(bitmap);
                } else if ( id == R.id.nw) {
                    bitmap = SmartCropper.shengmo(bitmap);
                } else if ( id == R.id.nu) {
                    bitmap = SmartCropper.zengqiangV2(bitmap);
                    bitmap = SmartCropper.tiaoseban(bitmap, 1.2f, 0.0f, 0.0f);
                }

                ImageFileUtils.saveTempPic(item.imagePath, bitmap);
            }
            list.add(editPath);
        }
        handler.sendEmptyMessage(0);
    }
}
