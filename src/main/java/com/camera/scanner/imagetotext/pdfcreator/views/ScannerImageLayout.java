/*
 * Shows a bitmap fitted and centred inside a padded area, overlays a draggable four-corner point
 * view, and crops the chosen quadrilateral from the source bitmap through ScanActivity. setImage
 * must come first: it stores the bitmap and runs layoutImage, which records imageLeft and imageTop
 * and sizes the image view, the point view's bounds and a magnifier copy three times wider.
 * toViewPoint and toImagePoint convert points between bitmap and layout coordinates using those
 * offsets and the image view's size. While a point is dragged, the listener shifts the enlarged
 * copy so the spot under the finger sits at the magnifier's centre, and it hides the magnifier on
 * release.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.scanlibrary.ScanActivity;

public class ScannerImageLayout extends RelativeLayout {

    ImageView imageView;
    ScannerImagePointView pointView;
    Bitmap sourceBitmap;
    ScanActivity scanner;
    /**
     * Holds 20dp in pixels, the margin layoutImage keeps free on every side of the fitted image.
     */
    float padding;
    /**
     * With imageTop, this is the image's top-left offset inside this layout, set by layoutImage
     * and read by both coordinate conversions and the magnifier.
     */
    float imageLeft;
    float imageTop;

    RelativeLayout magnifierFrame;
    LinearLayout magnifier;
    ImageView magnifierImage;

    public ScannerImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_scanner_image, this);

        padding = DisplayUtils.dpToPx(context, 20.0F);
        imageView = findViewById(R.id.imageView);
        pointView = findViewById(R.id.pointView);


        magnifierFrame = findViewById(R.id.magnifierFrame);
        magnifier = findViewById(R.id.magnifier);
        magnifierImage = findViewById(R.id.magnifierImage);
        scanner = new ScanActivity();


        pointView.setPointListner(new ScannerImagePointView.PointListener() {
            @Override
            public void onPointMoved(Point point) {
                // Turns the touch point from layout coordinates into coordinates relative to the
                // displayed image.
                float x = point.x - imageLeft;
                float y = point.y - imageTop;

                // The rate is about 3 because layoutImage makes the magnifier image three times
                // wider. Negative margins place the enlarged pixel under the finger at the
                // magnifier centre: with x=100, rate 3 and a 200-wide magnifier, the margin is
                // -300+100=-200, so enlarged pixel 300 lands at 100.
                float rate = (float) magnifierImage.getWidth() / imageView.getWidth();
                float magnifierX = -(x * rate) + magnifier.getWidth() / 2;
                float magnifierY = -(y * rate) + magnifier.getHeight() / 2;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) magnifierImage.getLayoutParams();
                layoutParams.leftMargin = (int) magnifierX;
                layoutParams.topMargin = (int) magnifierY;
                magnifierImage.setLayoutParams(layoutParams);

                float left;
                // This local 40 shadows the dp-based field, so the magnifier inset is in raw
                // pixels.
                int padding = 40;

                // Keep the magnifier on the side opposite to the dragged point
                if (point.x < getWidth() / 2) {
                    // For example, a 1000-wide layout and a 300-wide magnifier give left =
                    // 1000-40-300 = 660.
                    left = getWidth() - padding - magnifier.getWidth();
                } else {
                    left = padding;
                }

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) magnifier.getLayoutParams();
                layoutParams2.leftMargin = (int) left;
                layoutParams2.topMargin = padding;
                magnifier.setLayoutParams(layoutParams2);

                // The frame gets the very same LayoutParams object, so it always shares the
                // magnifier's margins.
                magnifierFrame.setLayoutParams(layoutParams2);
                magnifierFrame.setVisibility(View.VISIBLE);
                magnifier.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPointReleased() {
                magnifierFrame.setVisibility(View.INVISIBLE);
                magnifier.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Scales the bitmap to fit the padded box while keeping its aspect ratio. It needs a non-null
     * sourceBitmap and a measured layout.
     */
    private void layoutImage() {
        float parentWidth = getWidth();
        float parentHeight = getHeight();

        float viewWidth = parentWidth - padding * 2;
        float viewHeight = parentHeight - padding * 2;

        // Scales to full width first and switches to full height only if that height overflows.
        // For example, a 1000x1000 layout gives a 960x960 box, and a 2000x1000 bitmap gives rate
        // 0.48 and height 480, so the image is 960x480 at left 20, top 260.
        float rate = viewWidth / sourceBitmap.getWidth();
        float desiredHeightRate = sourceBitmap.getHeight() * rate;

        float imageWidth;
        float imageHeight;
        if (desiredHeightRate > viewHeight) {
            imageHeight = viewHeight;
            imageWidth = viewHeight / sourceBitmap.getHeight() * sourceBitmap.getWidth();
        } else {
            imageWidth = viewWidth;
            imageHeight = desiredHeightRate;
        }

        float left = (parentWidth - imageWidth) / 2;
        float top = (parentHeight - imageHeight) / 2;


        imageLeft = left;
        imageTop = top;
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin = (int) left;
        layoutParams.topMargin = (int) top;
        layoutParams.width = (int) (imageWidth);
        layoutParams.height = (int) (imageHeight);
        imageView.setLayoutParams(layoutParams);

        // Gives the point view the image bounds in layout coordinates.
        RectF rectF = new RectF(left, top, left + imageWidth, top + imageHeight);
        pointView.setImageRect(rectF);

        // The height uses the same scale factor as the width, so the magnifier copy keeps the
        // bitmap's aspect ratio.
        float magnifyWidth = imageWidth * 3;
        float magnifyRate = magnifyWidth / sourceBitmap.getWidth();
        float magnifyHeight = sourceBitmap.getHeight() * magnifyRate;
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) magnifierImage.getLayoutParams();
        layoutParams2.width = (int)magnifyWidth;
        layoutParams2.height = (int)magnifyHeight;
        magnifierImage.setLayoutParams(layoutParams2);


        magnifier.setClipToOutline(true);
        // The radius is half the magnifier's current width, so a square magnifier is clipped to a
        // circle.
        magnifier.setOutlineProvider(new RoundRectOutlineProvider(magnifier.getWidth() / 2));
    }

    /**
     * Builds an outline anchored at the view's origin, sized to its on-screen visible rectangle,
     * with a fixed corner radius.
     */
    public static class RoundRectOutlineProvider extends ViewOutlineProvider {
        private float radius;

        public RoundRectOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View v, Outline outline) {

            final Rect rect = new Rect();
            // Only the visible part is measured, so a partly clipped view gets a smaller outline.
            v.getGlobalVisibleRect(rect);
            outline.setRoundRect(0, 0,
                    rect.right-rect.left - 0,
                    rect.bottom-rect.top - 0, radius
                    );
        }
    }

    // Orders the detected corners as top-left, top-right, bottom-right, bottom-left
    public void applyDetectedPoints() {
        // The array holds four x values followed by four y values, so corner i is (ps[i],
        // ps[i+4]).
        float[] ps = scanner.getPoints(sourceBitmap);
        Point[] points = new Point[4];
        points[0] = new Point((int) ps[0], (int) ps[4]);
        points[1] = new Point((int) ps[1], (int) ps[5]);
        points[2] = new Point((int) ps[2], (int) ps[6]);
        points[3] = new Point((int) ps[3], (int) ps[7]);

        // a and b become the two points with the smallest x, swapped so that a is the upper one.
        Point a = points[0];
        for (int i = 0; i < 4; i++) {
            if (points[i].x < a.x) {
                a = points[i];
            }
        }
        // b starts at a point other than a, so the second scan can never pick a again.
        Point b = a == points[0] ? points[1] : points[0];
        for (int i = 0; i < 4; i++) {
            if (points[i].x < b.x && points[i] != a) {
                b = points[i];
            }
        }
        if (b.y < a.y) {
            Point tmp = a;
            a = b;
            b = tmp;
        }

        Point c = null;
        Point d = null;
        for (int i = 0; i < 4; i++) {
            if (points[i] != a && points[i] != b) {
                if (c == null) {
                    c = points[i];
                } else {
                    d = points[i];
                }
            }
        }
        // The two remaining points are ordered so that c has the larger y. For (10,10), (90,12),
        // (88,95), (8,90) this gives a=(10,10), b=(8,90), c=(88,95), d=(90,12).
        if (c.y <= d.y) {
            Point tmp = c;
            c = d;
            d = tmp;
        }
        a = toViewPoint(a);
        d = toViewPoint(d);
        c = toViewPoint(c);
        b = toViewPoint(b);

        // The points are passed clockwise from the top-left: a, d, c, b.
        pointView.setPoints(a, d, c, b);
    }

    public Bitmap getCroppedBitmap() {
        Point a = pointView.cornerOne;
        // Copies are converted because toImagePoint changes its argument, and this keeps the point
        // view's own corners untouched.
        a = toImagePoint(new Point(a));

        Point b = pointView.cornerTwo;
        b = toImagePoint(new Point(b));

        Point c = pointView.cornerThree;
        c = toImagePoint(new Point(c));

        Point d = pointView.cornerFour;
        d = toImagePoint(new Point(d));

        // Bitmap coordinates are passed in cornerOne to cornerFour order, the same order setPoints
        // received.
        return scanner.getScannedBitmap(sourceBitmap, a.x, a.y, b.x, b.y, c.x, c.y, d.x, d.y);
    }

    public void selectFullImage() {
        scanner.getPoints(sourceBitmap);
        // Uses the bitmap's four corners clockwise from the top-left, the same order
        // applyDetectedPoints uses.
        Point p1 = new Point(0, 0);
        p1 = toViewPoint(p1);
        Point p2 = new Point(sourceBitmap.getWidth(), 0);
        p2 = toViewPoint(p2);
        Point p3 = new Point(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        p3 = toViewPoint(p3);
        Point p4 = new Point(0, sourceBitmap.getHeight());
        p4 = toViewPoint(p4);

        pointView.setPoints(p1, p2, p3, p4);
    }

    public Bitmap getBitmap() {
        return sourceBitmap;
    }

    public void setImage(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        imageView.setImageBitmap(sourceBitmap);
        magnifierImage.setImageBitmap(sourceBitmap);
        layoutImage();
    }

    public void setShowPoint(boolean show) {
        pointView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSlow(float isSlow) {
        // Stores the value as the point view's drag ratio unchanged.
        pointView.dragRatio = isSlow;
    }


    /**
     * Reverses toViewPoint: it removes the offset, then scales each axis by bitmap size over
     * displayed size, truncating to int at every step. With imageLeft 20, displayed width 960 and
     * bitmap width 2000, view x 500 becomes 480 and then 1000. It changes and returns the same
     * Point.
     */
    private Point toImagePoint(Point p) {
        p.x = (int) (p.x - imageLeft);
        p.y = (int) (p.y - imageTop);
        p.x = (int) ((float) p.x * sourceBitmap.getWidth() / imageView.getWidth());
        p.y = (int) ((float) p.y * sourceBitmap.getHeight() / imageView.getHeight());
        return p;
    }


    /**
     * Scales each axis by displayed size over bitmap size, then adds the offset. Bitmap x 1000
     * with rate 0.48 and imageLeft 20 becomes 500. It changes and returns the same Point.
     */
    private Point toViewPoint(Point p) {
        float rate = (float) imageView.getWidth() / sourceBitmap.getWidth();
        p.x = (int) (imageLeft + p.x * rate);
        rate = (float) imageView.getHeight() / sourceBitmap.getHeight();
        p.y = (int) (imageTop + p.y * rate);
        return p;
    }
}
