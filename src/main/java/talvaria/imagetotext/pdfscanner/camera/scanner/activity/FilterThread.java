/*
 * Builds filter previews for one ImagePaperActivity page on a background thread and hands each
 * result to a Handler. The page file is decoded at a sampled size and stored on the activity as
 * both its source and cached bitmap. A copy at most 300 px wide is then posted, followed by five
 * SmartCropper results in a fixed order, each under its own message id. A last empty message with
 * what set to -1 marks the end.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImagePaperHandler3;
import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.auto.crop.SmartCropper;
import com.camera.scanner.imagetotext.pdfcreator.R;

public final class FilterThread extends Thread {
    public final ImagePaperActivity activity;
    public final ImagePaperActivity.PaperItem item;
    public final Handler handler;

    public FilterThread(ImagePaperActivity activity, ImagePaperActivity.PaperItem item, ImagePaperHandler3 handler) {
        this.activity = activity;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String originalPath;
        originalPath = this.item.path;

        this.activity.pageItems.size();

        // A null decode is still written to both activity fields. The thread then returns without
        // posting any message, not even -1.
        Bitmap sampled = ImageFileUtils.decodeSampled(2448, originalPath);
        ImagePaperActivity imagePaperActivity = this.activity;
        imagePaperActivity.sourceBitmap = sampled;
        imagePaperActivity.cachedBitmap = sampled;

        if (sampled == null) {
            return;
        }

        // Previews are built from a copy at most 300px wide
        int reqWidth = 300;
        // The height keeps the aspect ratio: a 600 x 800 bitmap becomes 300 x 400 (800 * 300/600).
        // Bitmaps 300 px wide or narrower are used as they are.
        sampled = sampled.getWidth() > reqWidth
                ? ImageFileUtils.scaleBitmap(sampled, reqWidth, (int) (sampled.getHeight() * ((float) reqWidth / sampled.getWidth())))
                : sampled;

        Handler handler = this.handler;
        Message msg2 = new Message();
        msg2.what = R.id.nt;
        msg2.obj = sampled;
        handler.sendMessage(msg2);

        // Each filter gets the 300 px copy, not the full decoded bitmap.
        Bitmap brightBitmap = SmartCropper.zengliang(sampled);
        Message msg3 = new Message();
        msg3.what = R.id.o1;
        msg3.obj = brightBitmap;
        this.handler.sendMessage(msg3);

        Bitmap enhancedBitmap = SmartCropper.zengqiang(sampled);
        Message msg4 = new Message();
        msg4.what = R.id.o2;
        msg4.obj = enhancedBitmap;
        this.handler.sendMessage(msg4);

        Bitmap grayBitmap = SmartCropper.huidu(sampled);
        Message msg5 = new Message();
        msg5.what = R.id.np;
        msg5.obj = grayBitmap;
        this.handler.sendMessage(msg5);

        Bitmap blackWhiteBitmap = SmartCropper.heibai(sampled);
        Message msg6 = new Message();
        msg6.what = R.id.no;
        msg6.obj = blackWhiteBitmap;
        this.handler.sendMessage(msg6);

        Bitmap inkBitmap = SmartCropper.shengmo(sampled);
        Message msg7 = new Message();
        msg7.what = R.id.nw;
        msg7.obj = inkBitmap;
        this.handler.sendMessage(msg7);

        this.handler.sendEmptyMessage(-1);
    }
}
