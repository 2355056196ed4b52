/*
 * Renders each page's image centred on a white canvas sized from the page's width and height, and
 * saves it to the page's temp path. Pages with a non-positive width or height are skipped. The
 * canvas is 5.9 times the page size. The image is scaled to fit inside it with its aspect ratio
 * kept, then multiplied by the page's own scale and centred. One message 0 reaches the handler
 * after all pages.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.FinishHandler;
import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import java.util.Iterator;

public final class ImageResizeThread extends Thread {
    public final ImageResizeActivity activity;
    public final Handler handler;

    // 构造方法，传入 Activity 和 Handler
    public ImageResizeThread(ImageResizeActivity activity, FinishHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }
    @Override
    public final void run() {
        // 遍历所有页面项，生成带边框的图片
        Iterator<ImageResizeActivity.PageItem> iterator = activity.items.iterator();

        while (iterator.hasNext()) {
            ImageResizeActivity.PageItem item = iterator.next();

            // 检查宽高是否有效
            if (item.width <= 0 || item.height <= 0) continue;

            // 缩放比例
            float scale = 5.9f;

            // 新图片的尺寸（真实像素）
            int newWidth = (int) (item.width * scale);
            // Both sizes are truncated, so a 100 x 141 page gives a 590 x 831 canvas, since 141 x
            // 5.9 = 831.9.
            int newHeight = (int) (item.height * scale);

            // 获取原始图片路径
            String originalPath = item.path;
            String outputPath = ImageFileUtils.getTempPath(originalPath);

            // 从磁盘读取原始图片
            Bitmap originalBitmap = ImageFileUtils.decodeBitmap(originalPath);

            // 获取缩放比例
            float scaleFactor = item.scale;

            // 计算适应新尺寸的缩放
            float viewWidth = newWidth;
            float viewHeight = newHeight;
            float bitmapWidth = originalBitmap.getWidth();
            float bitmapHeight = originalBitmap.getHeight();
            float initialScale;

            // A canvas narrower in proportion than the bitmap binds the width, otherwise the
            // height. For example, a 1000 x 1000 bitmap on a 590 x 831 canvas gets 590 / 1000 =
            // 0.59 and becomes 590 x 590.
            if (viewWidth / viewHeight < bitmapWidth / bitmapHeight) {
                initialScale = viewWidth / bitmapWidth;
                bitmapWidth *= initialScale;
                bitmapHeight *= initialScale;
            } else {
                initialScale = viewHeight / bitmapHeight;
                bitmapWidth *= initialScale;
                bitmapHeight *= initialScale;
            }

            // 应用缩放比例
            bitmapWidth *= scaleFactor;
            // A scale above 1 makes the image larger than the fitted size, and any part beyond the
            // canvas is not drawn.
            bitmapHeight *= scaleFactor;

            // 计算居中位置
            float x = (newWidth / 2) - (bitmapWidth / 2);
            // newWidth / 2 is integer division; in the example, x = 295 - 295 = 0 and y = 415 -
            // 295 = 120.
            float y = (newHeight / 2) - (bitmapHeight / 2);


            Rect srcRectAfterMatrix = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            Rect dstRectAfterMatrix = new Rect(
                    (int) x,
                    (int) y,
                    (int) (x + bitmapWidth),
                    (int) (y + bitmapHeight)
            );

            // 创建新图片
            Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);

            // 填充背景
            canvas.drawColor(Color.WHITE); // 设置背景为白色
            // 绘制缩放后的图片
            canvas.drawBitmap(originalBitmap, srcRectAfterMatrix, dstRectAfterMatrix, new Paint());
            ImageFileUtils.saveBitmap100(outputPath, newBitmap);

        }
        handler.sendEmptyMessage(0);
    }
}
