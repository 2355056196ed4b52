/*
 * Grabs the current preview frame on a worker thread and records its width and height on the
 * activity as previewScaleX and previewScaleY. It then orders the points from SmartCropper.scan as
 * top-left, top-right, bottom-right, bottom-left. The ordered points go to the handler as an
 * ArrayList in a what-0 message.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import com.auto.crop.SmartCropper;

import java.util.ArrayList;

public final class CornerDetectThread extends Thread {
    public final CameraActivity activity;
    public final Handler handler;

    public CornerDetectThread(CameraActivity activity, CameraPointHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        CameraActivity activity = this.activity;
        Bitmap bitmap = activity.textureView.getBitmap();
        activity.previewScaleX = bitmap.getWidth();
        activity.previewScaleY = bitmap.getHeight();
        Point[] points = SmartCropper.scan(bitmap);
        Point topLeft = points[0];
        for (Point p : points) {
            if (p.x < topLeft.x) {
                topLeft = p;
            }
        }
        // The two smallest-x points form the left side, and the starting value is chosen so that
        // it is not topLeft again.
        Point bottomLeft = points[0] == topLeft ? points[1] : points[0];
        for (Point p : points) {
            if (p.x < bottomLeft.x && p != topLeft) {
                bottomLeft = p;
            }
        }
        // Screen y grows downward, so of the left pair the point with the smaller y becomes
        // topLeft.
        if (bottomLeft.y < topLeft.y) {
            Point tmp = bottomLeft;
            bottomLeft = topLeft;
            topLeft = tmp;
        }
        Point topRight = null;
        Point bottomRight = null;
        for (Point p : points) {
            if (p != topLeft && p != bottomLeft) {
                if (bottomRight == null) {
                    bottomRight = p;
                } else {
                    topRight = p;
                }
            }
        }
        // Example: for the points (10,10), (12,90), (80,8) and (85,95), the left pair is (10,10)
        // and (12,90). The remaining points fill bottomRight as (80,8) and then topRight as
        // (85,95). Because 95 >= 8, they are swapped, giving topRight (80,8) and bottomRight
        // (85,95).
        if (topRight.y >= bottomRight.y) {
            Point tmp = bottomRight;
            bottomRight = topRight;
            topRight = tmp;
        }
        ArrayList sorted = new ArrayList<>();
        sorted.add(topLeft);
        sorted.add(topRight);
        sorted.add(bottomRight);
        sorted.add(bottomLeft);
        Message message = new Message();
        message.obj = sorted;
        message.what = 0;
        handler.sendMessage(message);
    }
}
