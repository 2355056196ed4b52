/*
 * Runs on a worker thread over the images held by the batch editor's adapter. Each image is
 * decoded, given its stored rotation when that is non-zero, and passed through the SmartCropper
 * method chosen by its filter mode. The result is saved under the stripped path plus "_edit", and
 * the source is then removed with deleteTemp. A null bitmap skips the filter, save and delete
 * steps for that image. After the loop, one empty message with what 0 goes to the handler, so the
 * UI learns of completion once for the whole batch, not once per image.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;

import app.util.ImageUtils;
import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.BatchEditActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.BatchImageBean;

import com.auto.crop.SmartCropper;

import java.util.Objects;
import java.util.List;

public final class BatchImageProcessor extends Thread {

    public final BatchEditActivity activity;
    public final Handler handler;

    public BatchImageProcessor(BatchEditActivity activity, BatchEditHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        BatchEditActivity activity = this.activity;
        // The adapter's own list is walked by index from this thread, and size() is read again on
        // every pass.
        List<BatchImageBean> images = activity.adapter.images;
        for (int i = 0; i < images.size(); i++) {
            BatchImageBean bean = images.get(i);
            Bitmap bitmap = ImageFileUtils.decodeBitmap(bean.path);
            if (bean.rotate != 0) {
                bitmap = ImageUtils.rotateBitmap(bitmap, bean.rotate, false);
            }
            if (bitmap != null) {
                // Mode 0, or any value outside 1 to 6, falls to default and keeps the bitmap as
                // decoded and rotated.
                switch (bean.filterMode) {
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
                Objects.requireNonNull(activity);
                // The output name is whatever stripSuffix returns for the source path, with
                // "_edit" appended, so the edited copy sits beside its input.
                ImageFileUtils.saveBitmap100(
                        ImageFileUtils.stripSuffix(bean.path) + "_edit", bitmap);
                // The source is deleted only after saveBitmap100 returns, so the edited copy is
                // written before its input is removed.
                ImageFileUtils.deleteTemp(bean.path);
            }
        }
        handler.sendEmptyMessage(0);
    }
}
