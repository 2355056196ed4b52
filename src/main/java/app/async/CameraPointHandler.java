/*
 * Draws detection results on the camera's point view on the handler's thread. A message with what
 * 0 carries four corner points, which the activity adjusts before they are drawn; any other what
 * clears the overlay and restarts the count. tempIndex on the activity counts consecutive
 * detections and triggers a capture, and isFlagged is cleared after every message.
 */
package app.async;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;

import java.util.List;

public final class CameraPointHandler extends Handler {
    public final CameraActivity activity;

    public CameraPointHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        if (msg.what == 0) {
            // msg.obj must be a list of at least four points; a shorter list throws
            // IndexOutOfBoundsException.
            List<Point> points = (List<Point>) msg.obj;
            Point point0 = points.get(0);
            CameraActivity.adjustPoint(activity, point0);
            Point point1 = points.get(1);
            CameraActivity.adjustPoint(activity, point1);
            Point point2 = points.get(2);
            CameraActivity.adjustPoint(activity, point2);
            Point point3 = points.get(3);
            CameraActivity.adjustPoint(activity, point3);
            activity.pointView.setPoints(point0, point1,
                point2, point3);

            // After several consecutive detections the helper is notified and the counter restarts
            if (activity.tempIndex >= 5) {
                // Counting from zero, five detections raise tempIndex to 5 and the sixth in a row
                // triggers the capture.
                activity.cameraHelper.takePicture();
                activity.tempIndex = 0;
            } else {
                activity.tempIndex++;
            }
        } else {
            activity.pointView.setPoints(null, null, null, null);
            activity.tempIndex = 0;
        }
        activity.isFlagged = false;
    }
}
