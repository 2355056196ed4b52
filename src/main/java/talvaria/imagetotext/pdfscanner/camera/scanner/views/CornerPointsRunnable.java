/*
 * Pushes the scanner layout's detected corners to its point overlay. Unless a scan is running, it
 * reads the corner array as x,y pairs, maps each point with imageToView, and passes the four
 * points to pointView.setPoints.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.graphics.Point;

public final class CornerPointsRunnable implements Runnable {

    public final ScannerImageLayout layout;

    public CornerPointsRunnable(final ScannerImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        final ScannerImageLayout self = this.layout;
        if (!self.scanning) {
            // Pairs are indexed top-left 0-1, top-right 2-3, bottom-right 4-5 and bottom-left 6-7.
            // Coordinates are truncated to int before mapping.
            final float[] cornerPoints = self.cornerPoints;
            final Point topLeft = new Point((int) cornerPoints[0], (int) cornerPoints[1]);
            self.imageToView(topLeft);
            final float[] cornerPoints2 = self.cornerPoints;
            final Point topRight = new Point((int) cornerPoints2[2], (int) cornerPoints2[3]);
            self.imageToView(topRight);
            final float[] cornerPoints3 = self.cornerPoints;
            final Point bottomLeft = new Point((int) cornerPoints3[6], (int) cornerPoints3[7]);
            self.imageToView(bottomLeft);
            final float[] cornerPoints4 = self.cornerPoints;
            final Point bottomRight = new Point((int) cornerPoints4[4], (int) cornerPoints4[5]);
            self.imageToView(bottomRight);

            self.pointView.setPoints(topLeft, topRight, bottomLeft, bottomRight);
        }
    }
}
