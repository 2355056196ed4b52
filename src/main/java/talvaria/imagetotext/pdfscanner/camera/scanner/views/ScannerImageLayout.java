/*
 * Shows a bitmap scaled to fit inside this layout with a fixed margin, overlays a point view
 * holding four crop corners, and sizes a magnifier image at three times the displayed scale.
 * setImage computes the fitted size and the offsets of the image inside the layout. imageToView
 * and viewToImage use those offsets, with the bitmap size, to map between bitmap pixels and view
 * pixels. Corners come from resetCorners, which puts them on the bitmap's own corners, or from
 * autoDetectCorners, which runs SmartCropper.scan on a worker thread and orders the result on the
 * calling thread. getCroppedBitmap, getPoints and getPointArray map the point view's corners back
 * into bitmap pixels, so setImage has to have run first.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.auto.crop.SmartCropper;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubDevice;

import app.log.LogFacade;

public class ScannerImageLayout extends RelativeLayout {

    public ImageView            previewImage;
    public Bitmap               bitmap;
    public ScannerImagePointView pointView;
    /**
     * True while an automatic corner scan is in flight; autoDetectCorners and resetCorners both
     * return at once while it is set, so a running scan is neither doubled nor overwritten by a
     * reset.
     */
    public boolean scanning;

    public boolean shouldAutoScan;
    /**
     * Margin in pixels kept free on every side of the fitted image, converted from 20 dp in
     * initViews.
     */
    public float padding;
    /**
     * Left and top position of the displayed image inside this layout, written by setImage and
     * added or subtracted by the coordinate conversions.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Bitmap size in pixels, used as the divisor in imageToView; callers refresh these from the
     * bitmap before converting.
     */
    public float imageWidth;
    public float imageHeight;
    /**
     * When non-null at setImage time, a CornerPointsRunnable is posted after the image is laid
     * out.
     */
    public float[] cornerPoints = null;
    public boolean pointsDetected = false;
    /** Set once the user has moved a point by hand. */
    public boolean pointDragged = false;


    public final void initViews() {
        // Inflation must come first, since every findViewById below searches the inflated
        // children.
        inflate(getContext(), R.layout.hk, this);
        padding = PubDevice.dip2px(getContext(), 20.0F);
        previewImage = findViewById(com.yalantis.ucrop.R.id.imageview);
        pointView = findViewById(R.id.a4r);
        magnifierLayout = findViewById(R.id.a7h);
        magnifierContainer = findViewById(R.id.a7i);
        magnifierImage = findViewById(R.id.a7j);

        pointView.setPointListner(new PointListener(this));
    }

    public RelativeLayout magnifierLayout;
    public LinearLayout magnifierContainer;
    public ImageView magnifierImage;

    public ScannerImageLayout(Context context) {
        super(context);
        initViews();
    }

    public ScannerImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Maps the four bitmap corners into view pixels and compares them with the point view's
     * corners as integer points, so a corner one pixel away counts as a custom crop.
     */
    public final boolean isCropFullImage() {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        Point tLPoint = new Point(0, 0);
        imageToView(tLPoint);

        Point tRPoint = new Point(bitmap.getWidth(), 0);
        imageToView(tRPoint);

        Point bRPoint = new Point(bitmap.getWidth(), bitmap.getHeight());
        imageToView(bRPoint);

        Point bLPoint = new Point(0, bitmap.getHeight());
        imageToView(bLPoint);
        return tLPoint.equals(pointView.topLeft)
                && tRPoint.equals(pointView.topRight)
                && bRPoint.equals(pointView.pointBottomLeft)
                && bLPoint.equals(pointView.bottomRight);
    }


    /**
     * 图像坐标转View坐标
     */
    public final void imageToView(Point point) {
        LayoutParams layoutParams = (LayoutParams) previewImage.getLayoutParams();

        // Scales by displayed size over bitmap size, then shifts by the offset; for a 3000 px wide
        // bitmap shown 960 px wide at offsetX 60, x 1500 becomes 1500 * 0.32 + 60 = 540. The point
        // passed in is changed in place and truncated to int.
        float x = layoutParams.width / imageWidth * point.x;
        point.x = (int) (x + offsetX);

        float y = layoutParams.height / imageHeight * point.y;
        point.y = (int) (y + offsetY);
    }

    /**
     * View坐标Image图像坐标
     */
    public final Point viewToImage(Point point) {
        LayoutParams layoutParams = (LayoutParams) previewImage.getLayoutParams();
        Point resultPoint = new Point(point);
        // Undoes imageToView on a copy: the offset is removed first, then scaled by bitmap size
        // over displayed size, so 540 becomes (540 - 60) * 3000 / 960 = 1500. Truncation in both
        // directions can move a round-tripped point by a pixel.
        resultPoint.x = (int) (resultPoint.x - offsetX);
        resultPoint.y = (int) (resultPoint.y - offsetY);

        resultPoint.x = (int) ((float) (resultPoint.x) * bitmap.getWidth() / layoutParams.width);
        resultPoint.y = (int) ((float) (resultPoint.y) * bitmap.getHeight() / layoutParams.height);

        return resultPoint;
    }

    /**
     * 得到裁剪的bitmap
     */
    public final Bitmap getCroppedBitmap() {

        // When the corners cover the whole bitmap, the same bitmap object this layout holds is
        // returned uncropped.
        if (isCropFullImage())
            return bitmap;

        Point    leftTopPoint      = viewToImage(pointView.topLeft);
        Point    rightTopPoint     = viewToImage(pointView.topRight);
        Point    rightBottomPoint  = viewToImage(pointView.bottomRight);
        Point    leftBottomPoint   = viewToImage(pointView.pointBottomLeft);
        // Order handed to the cropper is top-left, top-right, bottom-left, bottom-right.
        Point[]  points            = {leftTopPoint, rightTopPoint, leftBottomPoint, rightBottomPoint};
        Bitmap   croppedBitmap     = null;

        try {
            //对bitmap进行裁剪
            croppedBitmap = SmartCropper.crop(bitmap, points);
        } catch (Exception e) {
            // On a cropping failure the trace is printed and null is returned, so callers must
            // handle a null bitmap.
            e.printStackTrace();
        }
        return croppedBitmap;
    }

    /**
     * 自动识别四角
     */
    public final void autoDetectCorners() {
        if (scanning)
            return;
        scanning = true;
        // The a_t view stays visible from here until the handler has placed the points.
        findViewById(R.id.a_t).setVisibility(View.VISIBLE);
        // The no-argument Handler binds to the looper of the calling thread, so handleMessage runs
        // back on that thread, where the point view can be updated.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                Point[] points = (Point[]) msg.obj;
                //各象限内只需要找到一个最合适的点
                Point topLeftPoint = points[0];
                // Picks the point with the smallest x as the first corner, skipping null entries.
                for (Point point2 : points) {
                    if (point2 != null && point2.x < topLeftPoint.x) {
                        topLeftPoint = point2;
                    }
                }

                // Starts from an entry other than the first pick and takes the smallest remaining
                // x, so the two picks are the two leftmost points.
                Point topRightPoint = topLeftPoint == points[0] ? points[1] : points[0];
                for (Point point : points) {
                    if (point != null && point.x < topRightPoint.x && point != topLeftPoint) {
                        topRightPoint = point;
                    }
                }
                // Of the two leftmost points, the one with the smaller y stays in topLeftPoint and
                // the lower one moves to topRightPoint.
                if (topRightPoint.y < topLeftPoint.y) {
                    Point tmp = topLeftPoint;
                    topLeftPoint = topRightPoint;
                    topRightPoint = tmp;
                }
                Point   bR    = null;
                Point   bL    = null;
                // The two remaining points fill bR then bL by identity; after the swap below, bL
                // holds the one with the smaller y.
                for (Point point : points) {
                    if (point == topLeftPoint || point == topRightPoint)
                        continue;
                    if (bR == null) {
                        bR = point;
                    } else {
                        bL = point;
                    }
                }
                if(bL.y >= bR.y ){
                    Point tmp = bL;
                    bL = bR;
                    bR = tmp;
                }

                ScannerImagePointView pointView1 = pointView;
                imageToView(topLeftPoint);
                imageToView(bL);
                imageToView(bR);
                imageToView(topRightPoint);
                // Corners go in clockwise from upper left: scan points (100,120), (900,100),
                // (950,1200), (80,1250) arrive here in that order, and each is converted to view
                // pixels first.
                pointView1.setPoints(topLeftPoint, bL, bR, topRightPoint);
                findViewById(R.id.a_t).setVisibility(View.GONE);
                scanning = false;
            }
        };
        new Thread() {
            @Override
            public void run() {

                // Set before scanning because imageToView on the handler side divides by them.
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                Point[] points = SmartCropper.scan(bitmap);

                Message message = new Message();
                message.obj = points;
                // The worker thread only passes the raw Point array along and does no view work
                // itself.
                handler.sendMessage(message);
            }
        }.start();
    }

    public final void resetCorners() {
        if (scanning)
            return;
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        Point tLPoint = new Point(0, 0);
        imageToView(tLPoint);

        Point tRPoint = new Point(bitmap.getWidth(), 0);
        imageToView(tRPoint);

        Point bRPoint = new Point(bitmap.getWidth(), bitmap.getHeight());
        imageToView(bRPoint);

        Point bLPoint = new Point(0, bitmap.getHeight());
        imageToView(bLPoint);

        ScannerImagePointView pointView1 = pointView;
        // Passed clockwise from top-left, the same order autoDetectCorners uses.
        pointView1.setPoints(tLPoint, tRPoint, bRPoint, bLPoint);
    }


    /**
     * 设置图像和是否开始自动识别
     *
     * @param bitmap
     */
    public final void setImageAndScan(Bitmap bitmap) {
        // The flag is raised before setImage so that setImage posts the scan.
        shouldAutoScan = true;
        setImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 获取四点坐标
     *
     * @return 四点坐标, 顺序为：左上角，右上角，右下角，左下角
     */
    public Point[] getPointArray() {

        if (pointView.topLeft == null)
            return null;

        Point leftTopPoint = viewToImage(pointView.topLeft);
        Point rightTopPoint = viewToImage(pointView.topRight);
        Point rightBottomPoint = viewToImage(pointView.bottomRight);
        Point leftBottomPoint = viewToImage(pointView.pointBottomLeft);
        // Returns top-left, top-right, bottom-left, bottom-right in bitmap pixels, matching the
        // order getCroppedBitmap hands to SmartCropper.crop.
        return new Point[]{leftTopPoint, rightTopPoint, leftBottomPoint, rightBottomPoint};
    }

    public float[] getPoints() {

        // Null also means the corners span the whole bitmap, so callers can read null as no crop.
        if (pointView.topLeft == null || isCropFullImage()) {
            return null;
        }
        Point leftTopPoint = viewToImage(pointView.topLeft);
        Point rightTopPoint = viewToImage(pointView.topRight);
        Point rightBottomPoint = viewToImage(pointView.bottomRight);
        Point leftBottomPoint = viewToImage(pointView.pointBottomLeft);
        // Eight values as x,y pairs going clockwise: top-left, top-right, bottom-right,
        // bottom-left.
        return new float[]{leftTopPoint.x, leftTopPoint.y,
                rightTopPoint.x, rightTopPoint.y,
                rightBottomPoint.x, rightBottomPoint.y,
                leftBottomPoint.x, leftBottomPoint.y};
    }


    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageWidth = this.bitmap.getWidth();
        imageHeight = this.bitmap.getHeight();
        previewImage.setImageBitmap(this.bitmap);
        LogFacade.i("setImage----");
        // getWidth and getHeight are zero until this layout has been laid out, so an earlier call
        // yields a negative fit.
        float w = getWidth();
        float h = getHeight();

        float wt = w - (padding * 2);
        float wh = h - (padding * 2);

        // Fits to the width first and falls back to the height when the scaled height overflows; a
        // 1080 x 1920 layout with 60 px padding and a 3000 x 4000 bitmap gives 960 x 1280, which
        // fits under 1800, then left 60 and top 320.
        float rw = wt;
        float rh = rw / this.bitmap.getWidth() * this.bitmap.getHeight();
        if (rh > wh) {
            rh = wh;
            rw = rh / this.bitmap.getHeight() * this.bitmap.getWidth();
        }

        float left = (w - rw) / 2;
        float top = (h - rh) / 2;

        offsetX = left;
        offsetY = top;

        LayoutParams layoutParams = (LayoutParams) previewImage.getLayoutParams();
        layoutParams.leftMargin = (int) left;
        layoutParams.topMargin = (int) top;
        layoutParams.width = (int) rw;
        layoutParams.height = (int) rh;

        previewImage.setLayoutParams(layoutParams);

        RectF rect = new RectF(left, top, left + rw, top  + rh);
        pointView.setImageRect(rect);
        // The magnifier image is three times the displayed size, 2880 x 3840 in the example above.
        float rwc = rw * 3;
        float mr = rwc / this.bitmap.getWidth();
        float rhc = this.bitmap.getHeight() * mr;
        LinearLayout.LayoutParams layoutParamsc = (LinearLayout.LayoutParams) magnifierImage.getLayoutParams();
        layoutParamsc.width = (int) rwc;
        layoutParamsc.height = (int) rhc;
        magnifierImage.setLayoutParams(layoutParamsc);
        magnifierContainer.setClipToOutline(true);
        // The radius is half the container width, so a square container is clipped to a circle;
        // the width is read now and is zero if the container has not been laid out.
        magnifierContainer.setOutlineProvider(new RoundOutlineProvider(magnifierContainer.getWidth() / 2));
        if (shouldAutoScan) {
            // Posting runs the work after the new layout params have been applied.
            previewImage.post(new ScannerLayoutRunnable(this));
        }
        if (cornerPoints != null) {
            previewImage.post(new CornerPointsRunnable(this));
        }


    }

    public static final class RoundOutlineProvider extends ViewOutlineProvider {
        public final float radius;

        /**
         * Constructor
         *
         * @param radius corner radius in pixels
         */
        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // Only the size of the on-screen visible rect is used, placed at the view's own
            // origin, so a view partly off screen gets a smaller outline.
            view.getGlobalVisibleRect(rect);
            Rect selfRect = new Rect(0, 0,
                    rect.right - rect.left - 0,
                    rect.bottom - rect.top - 0);
            outline.setRoundRect(selfRect, radius);
        }
    }

    public void setShowPoint(boolean show) {
        // GONE also removes the point view from layout, unlike INVISIBLE.
        pointView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSlow(float touchScale) {
        pointView.touchScale = touchScale;
    }


    /** Hands the point view this layout, whose magnifier it moves while a point is dragged. */
    public static final class PointListener implements ScannerImagePointView.OnPointChangeListener {
        public final ScannerImageLayout layout;

        public PointListener(ScannerImageLayout layout) {
            this.layout = layout;
        }
    }
}
