// Stand-in for com.scanlibrary.ScanActivity (the AndroidScannerDemo scan module with its native library; not
// served): its two calls, handed on to the Java document code in com.auto.crop.SmartCropper.
package com.scanlibrary;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.auto.crop.SmartCropper;

public class ScanActivity {
    /** The page's corners as the four x values, then the four y values. */
    public float[] getPoints(Bitmap bitmap) {
        Point[] corners = SmartCropper.scan(bitmap);
        float[] points = new float[8];
        for (int i = 0; i < 4; i++) {
            points[i] = corners[i].x;
            points[i + 4] = corners[i].y;
        }
        return points;
    }

    /** The page within the four corners, straightened. */
    public Bitmap getScannedBitmap(Bitmap bitmap, float x1, float y1, float x2, float y2, float x3, float y3,
                                   float x4, float y4) {
        return SmartCropper.crop(bitmap, new Point[]{new Point((int) x1, (int) y1), new Point((int) x2, (int) y2),
                new Point((int) x3, (int) y3), new Point((int) x4, (int) y4)});
    }
}
