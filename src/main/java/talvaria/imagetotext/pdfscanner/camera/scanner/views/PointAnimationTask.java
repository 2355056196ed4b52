/*
 * Timer task that animates the scanner point overlay. Each run moves the four displayed corners
 * toward their alternate corners through StringUtils.stepToward with a step argument of 10. It
 * then recomputes the midpoints and requests a redraw.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.async.StringUtils;

import android.graphics.Point;

import java.util.TimerTask;

public final class PointAnimationTask extends TimerTask {

    public final ScannerImagePointView view;

    public PointAnimationTask(final ScannerImagePointView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Step each shown corner toward its target corner, then redraw
        final Point topLeft = this.view.topLeft;
        // Only topLeft and alternateTopLeft are null-checked. Once both exist, the other displayed
        // and alternate corners are dereferenced directly and must already be set.
        if (topLeft != null) {
            final Point alternateTopLeft = this.view.alternateTopLeft;
            if (alternateTopLeft != null) {
                final int x = topLeft.x;
                final int x2 = alternateTopLeft.x;
                // Coordinates already equal to their target are left alone, so stepToward is
                // called only for axes still moving.
                if (x != x2) {
                    topLeft.x = StringUtils.stepToward(x2, x, 10, x);
                }
                final int y = topLeft.y;
                final int y2 = alternateTopLeft.y;
                if (y != y2) {
                    topLeft.y = StringUtils.stepToward(y2, y, 10, y);
                }
                final Point pointTopRight = this.view.topRight;
                final Point alternateTopRight = this.view.alternateTopRight;
                final int x3 = pointTopRight.x;
                final int x4 = alternateTopRight.x;
                if (x3 != x4) {
                    pointTopRight.x = StringUtils.stepToward(x4, x3, 10, x3);
                }
                final int y3 = pointTopRight.y;
                final int y4 = alternateTopRight.y;
                if (y3 != y4) {
                    pointTopRight.y = StringUtils.stepToward(y4, y3, 10, y3);
                }
                // The pairing here is crosswise: the displayed bottomRight follows
                // alternateBottomLeft, and pointBottomLeft below follows alternateBottomRight.
                final Point pointBottomRight = this.view.bottomRight;
                final Point alternateBottomLeft = this.view.alternateBottomLeft;
                final int x5 = pointBottomRight.x;
                final int x6 = alternateBottomLeft.x;
                if (x5 != x6) {
                    pointBottomRight.x = StringUtils.stepToward(x6, x5, 10, x5);
                }
                final int y5 = pointBottomRight.y;
                final int y6 = alternateBottomLeft.y;
                if (y5 != y6) {
                    pointBottomRight.y = StringUtils.stepToward(y6, y5, 10, y5);
                }
                final Point bottomLeft = this.view.pointBottomLeft;
                final Point alternateBottomRight = this.view.alternateBottomRight;
                final int x7 = bottomLeft.x;
                final int x8 = alternateBottomRight.x;
                if (x7 != x8) {
                    bottomLeft.x = StringUtils.stepToward(x8, x7, 10, x7);
                }
                final int y7 = bottomLeft.y;
                final int y8 = alternateBottomRight.y;
                if (y7 != y8) {
                    bottomLeft.y = StringUtils.stepToward(y8, y7, 10, y7);
                }
                // Midpoints derive from the corners, so they are recomputed after all four corners
                // move and before invalidate, keeping the drawn midpoints in step with the moved
                // corners.
                this.view.updateMidpoints();
                this.view.invalidate();
            }
        }
    }
}
