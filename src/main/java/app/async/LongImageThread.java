/*
 * Stitches the images in ImageLongActivity2's imagePaths into one tall JPEG on a background thread
 * and reports to LongImageHandler. Each page is scaled to a common width, stacked top to bottom,
 * and saved under the title text plus ".jpg". On success the output path is sent in a message with
 * what 0. Any Throwable sends an empty message with what 1.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageLongActivity2;

import com.obmeren.publicklib.model.UserResultData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import app.log.LogFacade;
import app.util.ImageFileUtils;

/**
 * Thread for creating long image from multiple images
 */
public final class LongImageThread extends Thread {
    public final ImageLongActivity2 activity;
    public final Handler handler;

    public LongImageThread(ImageLongActivity2 activity, LongImageHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Handler handler = this.handler;
        ImageLongActivity2 activity = this.activity;

        try {
            Bitmap bitmap;
            ArrayList<Bitmap> bitmapList = new ArrayList();
            // The width starts at 3000 and drops to the narrowest page. Example: pages 1200 and
            // 2400 wide give 1200; one 2000 and one 3500 wide give 2000.
            int minWidth = 3000;
            for (int index = 0; index < activity.imagePaths.size(); index++) {
                bitmap = ImageFileUtils.decodeBitmap(activity.imagePaths.get(index));
                minWidth = Math.min(minWidth, bitmap.getWidth());
                bitmapList.add(bitmap);
            }

            // Non-VIP users get a watermark image appended at the bottom
            if (!UserResultData.isVip()) {
                try (InputStream inputStream = this.activity.getAssets().open("pdf_mark2.png")) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
                bitmapList.add(bitmap);
            }

            int totalHeight = 0;
            Iterator iterator = bitmapList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                bitmap = (Bitmap) iterator.next();
                // Heights are scaled by width ratio and truncated. Example: a 2400x3000 page at
                // width 1200 gets scale 0.5 and height 1500. The draw loop repeats the same
                // formula, so the rectangles fill totalHeight exactly.
                float scale = (float) minWidth / bitmap.getWidth();
                int height = (int) (bitmap.getHeight() * scale);
                totalHeight += height;
            }
            // One ARGB_8888 canvas holds every page at once, so many pages can run out of memory;
            // that error is also caught below.
            bitmap = Bitmap.createBitmap(minWidth, totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();

            int yOffset = 0;
            // Each page is stretched into a rectangle of full width at the running offset. Pages
            // keep list order, with the watermark last.
            for (Bitmap page : bitmapList) {
                Rect srcRect = new Rect(0, 0, page.getWidth(), page.getHeight());
                float scale = (float) minWidth / page.getWidth();
                int scaledHeight = (int) (page.getHeight() * scale);
                Rect dstRect = new Rect(0, yOffset, minWidth, yOffset + scaledHeight);
                canvas.drawBitmap(page, srcRect, dstRect, paint);
                yOffset += scaledHeight;
            }
            CharSequence title = this.activity.titleView.getText();
            String fileName = title + ".jpg";
            String outputPath = ImageFileUtils.getTempFilePath(fileName);
            ImageFileUtils.saveBitmap100(outputPath, bitmap);
            Message message = new Message();
            message.obj = outputPath;
            handler.sendMessage(message);
            return;
        } catch (Throwable throwable) {
            LogFacade.errorWithThrowable("", throwable);
            handler.sendEmptyMessage(1);
        }
    }
}
