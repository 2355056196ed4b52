/*
 * Re-renders the page the pager currently shows, on a background thread, and hands the finished
 * bitmap to the handler. It reads the current index, the matching ImageItem and the PhotoView
 * tagged with that index, and adds the page's image path to clipList in every case. When the
 * view's filter id, brightness, contrast or saturation differ from the item's, the image is
 * decoded again from the item's path. The item's filter is then applied, followed by the colour
 * adjustment. The result goes to updateCachedImage and to the handler, and needsRefresh is cleared
 * whether or not a view was found.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageLoadHandler;
import app.log.LogFacade;
import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;

import com.auto.crop.SmartCropper;
import com.camera.scanner.imagetotext.pdfcreator.R;

public final class ImageListDrawThread extends Thread {
    public final ImageListActivity activity;
    public final Handler handler;

    public ImageListDrawThread(ImageListActivity activity, ImageLoadHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        boolean decoded = false;
        int currentItem = activity.imagePager.getCurrentItem();
        ImageListActivity.ImageItem imageItem = activity.imageList.get(currentItem);
        PhotoView child = (PhotoView) activity.imagePager.findViewWithTag(currentItem);
        activity.clipList.add(imageItem.imagePath);
        // When findViewWithTag returns null, no bitmap is built, cached or sent, but needsRefresh
        // is still cleared below.
        if (child != null) {
            bitmap = child.bitmap;
            if (!(child.filterId == imageItem.filterId && child.brightness == imageItem.brightness && child.contrast == imageItem.contrast && child.saturation == imageItem.saturation)) {
                String imagePath = imageItem.imagePath;
                activity.imageList.size();
                bitmap = ImageFileUtils.decodeSampled(2448, imagePath);
                decoded = true;
                child.filterId = R.id.nt;
                LogFacade.debugObject("drawPagerImage xiaoguo: 00000");
            }
            // When all four values match, this filter is applied to the view's current bitmap
            // rather than to a fresh decode.
            if (bitmap != null) {
                int filterId = imageItem.filterId;
                if (filterId == R.id.o1) {
                	LogFacade.debugObject("drawPagerImage xiaoguo: 111111");
                    bitmap = SmartCropper.zengliang(bitmap);
                } else if (filterId == R.id.o2) {
                    LogFacade.debugObject("drawPagerImage xiaoguo: 22222");
                    bitmap = SmartCropper.zengqiangV2(bitmap);
                } else if (filterId == R.id.o3) {
                    LogFacade.debugObject("drawPagerImage xiaoguo: 333333");
                    bitmap = SmartCropper.zengqiangV2Color(bitmap);
                } else if (filterId == R.id.np) {
                    LogFacade.debugObject("drawPagerImage xiaoguo: 44444");
                    bitmap = SmartCropper.huidu(bitmap);
                } else if (filterId == R.id.no) {
                    LogFacade.debugObject("drawPagerImage xiaoguo: 55555");
                    bitmap = SmartCropper.heibai(bitmap);
                } else if (filterId == R.id.nw) {
                    LogFacade.debugObject("drawPagerImage xiaoguo: 66666");
                    bitmap = SmartCropper.shengmo(bitmap);
                } else if (filterId == R.id.nu) {
                	LogFacade.debugObject("drawPagerImage xiaoguo: 777777");
                    bitmap = SmartCropper.tiaoseban(SmartCropper.zengqiangV2(bitmap), 1.2f, 0.0f, 0.0f);
                }
            }
            // The colour adjustment runs when the image was decoded again, or when brightness,
            // contrast or saturation differ from the view's values.
            if (!(bitmap == null || (!decoded && child.brightness == imageItem.brightness && child.contrast == imageItem.contrast && child.saturation == imageItem.saturation))) {
                // decoded is false only when all four values matched, so this step runs exactly
                // when the image was decoded again and is non-null. Contrast is passed as an
                // offset from 1, so a stored contrast of 0.2 is passed as 1.2.
                bitmap = SmartCropper.tiaoseban(bitmap, imageItem.contrast + 1.0f, imageItem.brightness, imageItem.saturation);
                LogFacade.debugObject("drawPagerImage xiaoguo: 688");
            }
            Bitmap resultBitmap = bitmap;
            activity.updateCachedImage(imageItem, resultBitmap);
            Message message = new Message();
            // what carries the page index and obj the bitmap, which is null if neither the view
            // nor the decode produced one.
            message.what = currentItem;
            message.obj = resultBitmap;
            handler.sendMessage(message);
        }
        activity.needsRefresh = false;
    }
}
