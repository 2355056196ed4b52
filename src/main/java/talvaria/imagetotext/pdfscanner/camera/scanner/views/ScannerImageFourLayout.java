/*
 * Shows a bitmap fitted inside this layout with a margin, lays a four-corner point view over it,
 * and converts those corners between view coordinates and bitmap pixels. setImage has to run
 * before any mapping. It saves the bitmap, works out the fitted size and offsets, writes them into
 * the image view's layout params and gives the same rectangle to the point view. mapToView and
 * mapToBitmap then read those params and offsets. The same bitmap is also shown as a preview at
 * three times the fitted width, inside a clip layout with a rounded outline. getPoints returns
 * null when the corners sit exactly on the bitmap's corners.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import ui.DialogStyler;
import app.util.AppUtils;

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
import com.obmeren.publicklib.model.PubDevice;

public class ScannerImageFourLayout extends RelativeLayout {

    public ImageView imageView;
    public ScannerImageFourPointView pointView;

    public RelativeLayout previewLayout;
    public LinearLayout clipLayout;
    public ImageView previewImage;

    /**
     * Space of 20dp kept on each side of the fitted image.
     */
    public float margin;

    /**
     * Position of the fitted image's top-left corner inside this layout, set by setImage.
     */
    public float offsetLeft;
    public float offsetTop;

    public Bitmap bitmap;

    public float bitmapWidth;
    public float bitmapHeight;

    public boolean pointsLocked = false;

    public ScannerImageFourLayout(Context context) {
        super(context);
        initViews();
    }

    public ScannerImageFourLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.hl, this);
        margin = PubDevice.dip2px(getContext(),20.0F);
        imageView = findViewById(com.yalantis.ucrop.R.id.imageview);
        pointView = findViewById(R.id.a4r);
        previewLayout = findViewById(R.id.a7h);
        clipLayout = findViewById(R.id.a7i);
        previewImage = findViewById(R.id.a7j);
        // The listener is given this layout so that point events can reach it.
        pointView.setPointListner(new LayoutPointListener(this));
    }

    /**
     * Changes the point in place from bitmap pixels to view coordinates: it scales by displayed
     * size over bitmap size, adds the offset and truncates to int. Example: a 2000 px wide bitmap
     * shown 500 wide at offsetLeft 40 maps x=1000 to 40 + 0.25*1000 = 290.
     */
    public final void mapToView(Point point) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        point.x = (int) (offsetLeft + (params.width / bitmapWidth) * point.x);
        point.y = (int) (offsetTop + (params.height / bitmapHeight) * point.y);
    }

    /**
     * Maps the four bitmap corners into view coordinates and compares them exactly with the point
     * view's corners. Point.equals checks x and y, so a difference of one pixel gives false.
     */
    public final boolean isAtFullBounds() {

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        Point topLeft = new Point(0, 0);
        mapToView(topLeft);

        Point topRight = new Point(bitmap.getWidth(), 0);
        mapToView(topRight);

        Point bottomRight = new Point(bitmap.getWidth(), bitmap.getHeight());
        mapToView(bottomRight);

        Point bottomLeft = new Point(0, bitmap.getHeight());
        mapToView(bottomLeft);

        return topLeft.equals(pointView.topLeft) &&
                topRight.equals(pointView.topRight) &&
                bottomRight.equals(pointView.bottomRight) &&
                bottomLeft.equals(pointView.bottomLeft);

    }

    /**
     * Reverse of mapToView. It returns a new point and leaves the argument unchanged. Example:
     * x=290 minus 40 is 250, and 250*2000/500 = 1000. Truncation to int on each direction can move
     * a corner by a pixel.
     */
    public final Point mapToBitmap(Point point) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        Point newPoint  = new Point(point);

        newPoint.x -= offsetLeft;
        newPoint.y -= offsetTop;

        newPoint.x = (int) ((float) newPoint.x * bitmap.getWidth() / params.width);
        newPoint.y = (int) ((float) newPoint.y * bitmap.getHeight() / params.height);

        return newPoint;
    }

    /**
     * Puts a 100x60dp frame at the centre of the screen. The size comes from the screen, not from
     * the image.
     */
    public final void resetPoints() {
        int screenWidth = AppUtils.getScreenWidth(getContext());
        int screenHeight = AppUtils.getScreenHeight(getContext());

        int frameHeight = DialogStyler.dip2px(getContext(), 60.0F);
        int frameWidth = DialogStyler.dip2px(getContext(), 100.0F);

        // Frame of frameWidth x frameHeight centered on the screen
        int left = screenWidth / 2 - frameWidth / 2;
        int right = screenWidth / 2 + frameWidth / 2;

        int top = screenHeight / 2 - frameHeight / 2;
        int bottom = screenHeight / 2 + frameHeight / 2;

        Point bottomLeft   = new Point(left, bottom);
        Point topLeft      = new Point(left, top);
        Point topRight     = new Point(right, top);
        Point bottomRight  = new Point(right, bottom);

        pointView.topLeft = topLeft;
        pointView.topRight = topRight;
        pointView.bottomLeft = bottomLeft;
        pointView.bottomRight = bottomRight;
        // Brings the side midpoints in line with the new corners before the redraw.
        pointView.updateMidPoints();
        pointView.invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns bitmap coordinates in clockwise order (topLeft, topRight, bottomRight, bottomLeft),
     * or null while no corners are set.
     */
    public Point[] getPointArray() {
        if (pointView.topLeft == null) {
            return null;
        }
        Point topLeft = mapToBitmap(pointView.topLeft);
        Point topRight = mapToBitmap(pointView.topRight);
        Point bottomLeft = mapToBitmap(pointView.bottomLeft);
        Point bottomRight = mapToBitmap(pointView.bottomRight);
        return new Point[] {topLeft, topRight, bottomRight, bottomLeft};
    }

    /**
     * Flat x,y pairs in the order topLeft, topRight, bottomLeft, bottomRight. That order is not
     * the one getPointArray uses.
     */
    public float[] getPoints() {
        if (pointView.topLeft == null) {
            return null;
        }

        if (isAtFullBounds()) {
            return null;
        }

        Point topLeft = mapToBitmap(pointView.topLeft);
        Point topRight = mapToBitmap(pointView.topRight);
        Point bottomLeft = mapToBitmap(pointView.bottomLeft);
        Point bottomRight = mapToBitmap(pointView.bottomRight);

        float[] points = {
                topLeft.x, topLeft.y,
                topRight.x, topRight.y,
                bottomLeft.x, bottomLeft.y,
                bottomRight.x, bottomRight.y
        };

        return points;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        imageView.setImageBitmap(bitmap);

        previewImage.setImageBitmap(bitmap);

        // Reads this layout's measured size, so it is only correct after layout. The image is
        // first fitted to the full available width. If that makes it too tall, it is fitted to the
        // height instead. Example: a 1080x1600 layout with a 60 px margin leaves 960x1480. A
        // 3000x4000 bitmap then comes out at 960x1280, with offsets 60 and 160.
        float availableWidth = getWidth() - margin * 2;
        float availableHeight = getHeight() - margin * 2;

        float height = bitmap.getHeight() * (availableWidth / bitmap.getWidth());

        float width;

        if (height > availableHeight) {
            height = availableHeight;
            width = availableHeight / bitmap.getHeight() * bitmap.getWidth();
        } else {
            width = availableWidth;
        }

        float offsetLeft = (getWidth() - width) / 2;
        float offsetTop = (getHeight() - height) / 2;
        this.offsetLeft = offsetLeft;
        this.offsetTop = offsetTop;
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.leftMargin = (int) offsetLeft;
        params.topMargin = (int) offsetTop;
        params.width = (int) width;
        params.height = (int) height;
        imageView.setLayoutParams(params);

        RectF rectF = new RectF(
                offsetLeft,
                offsetTop,
                offsetLeft + width,
                offsetTop + height
        );

        // The point view gets the exact fitted rectangle that mapToView and mapToBitmap use.
        pointView.setImageRect(rectF);

        // The preview is three times the fitted width and keeps the bitmap's aspect ratio.
        width = width * 3;
        height = bitmap.getHeight() * (width / bitmap.getWidth());

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) previewImage.getLayoutParams();
        params2.width = (int) width;
        params2.height = (int) height;
        previewImage.setLayoutParams(params2);
        clipLayout.setClipToOutline(true);
        // The corner radius is half of clipLayout's width at the time of this call.
        clipLayout.setOutlineProvider(new RoundOutlineProvider(clipLayout.getWidth() / 2));
    }

    public void setShowPoint(boolean show) {
        pointView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSlow(float points) {
        // The value is saved as the point view's zoomRatio.
        pointView.zoomRatio = points;
    }

    public final static class RoundOutlineProvider extends ViewOutlineProvider {
        public final float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public final void getOutline(View view, Outline outline) {
            // The outline has the size of the view's visible area on screen and is placed at the
            // view's own origin.
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            Rect selfRect = new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top);
            outline.setRoundRect(selfRect, radius);
        }
    }

    /** Hands the point view this layout, whose magnifier it moves while a point is dragged. */
    public static final class LayoutPointListener implements ScannerImageFourPointView.PointListener {
        public final ScannerImageFourLayout layout;

        public LayoutPointListener(ScannerImageFourLayout layout) {
            this.layout = layout;
        }
    }
}
