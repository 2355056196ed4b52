/*
 * Shows one document page scaled to fit and lets the user lay images, text bitmaps, converted pen
 * drawings and a qfz image with a dashed guide over it as PintuImageItem children of
 * itemContainer, each tagged with an ItemTag or EmptyTag that the PageModel also lists. setModel
 * must run first: the add methods, touch handling and export read model or pageBitmap, and its
 * posted runnable gives the page, draw, item and overlay layers one shared box, so their
 * coordinates coincide. onTouchEvent either picks colors under a magnifier or edits items;
 * composeBitmap flattens items and watermark onto the full-size page, and createQfzBean detaches
 * the qfz item.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.async.SignPageListener;

import app.log.LogFacade;

import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.ImageFileUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.QfzBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AnnotPageView extends FrameLayout {
    public ImageView pageImage, overlayImage;
    public FrameLayout itemContainer;
    public AnnotDrawView drawView;
    public RelativeLayout magnifierLayout;
    public ImageView magnifierImage;
    public Bitmap pageBitmap;
    /**
     * Starts as Normal in initViews. In Xiguan, onTouchEvent does nothing but color picking, and
     * setPageState enables drawing on drawView only for Pan and Xiangpi.
     */
    public PageState pageState;
    public ScaleLayout scaleLayout;
    public AnnotPageListener annotPageListener;
    /**
     * Null until setModel is called; the add methods, composeBitmap, cropQfz and updateText all
     * dereference it.
     */
    public PageModel model;
    public QfzListener qfzListener;
    /**
     * Number of equal vertical slices cropQfz cuts the qfz bitmap into, and the divisor for the
     * width of the part it places; it must be at least 1 because both are integer divisions by it.
     */
    public int totalCount = 2;

    /**
     * onColorPicked fires on every touch event while the state is Xiguan, with the page pixel
     * under the finger or -1 when the finger is off the bitmap; onTouchUp follows it on ACTION_UP
     * only.
     */
    public interface AnnotPageListener {
        void onColorPicked(int color);

        void onTouchUp();
    }

    public void setAnnotPageListner(AnnotPageListener listener) {
        this.annotPageListener = listener;
    }

    public AnnotPageView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AnnotPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Per-page data. imagePath is fixed at construction; shapeTags holds the EmptyTag of each text
     * item and itemTags the ItemTag of each image, drawing and qfz item. Closing an item removes
     * its tag from both lists, which works by identity because neither tag class overrides equals.
     */
    public static final class PageModel {
        public String text;
        public float textSize, textSpacing;
        public int textColor;
        public final String imagePath;

        public final ArrayList<EmptyTag> shapeTags;
        public final ArrayList<ItemTag> itemTags;

        public PageModel(String imagePath) {
            this.imagePath = imagePath;
            shapeTags = new ArrayList<>();
            itemTags = new ArrayList<>();
        }
    }

    public enum PageState {
        Normal, Pan, Xiangpi, Xiguan
    }

    /**
     * Called from both constructors, so every view field is bound before any other method runs.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.gm, this);
        pageImage = findViewById(R.id.sk);
        overlayImage = findViewById(R.id.sa);
        itemContainer = findViewById(R.id.va);
        drawView = findViewById(R.id.pm);
        magnifierLayout = findViewById(R.id.a7k);
        magnifierImage = findViewById(R.id.sh);
        scaleLayout = findViewById(R.id.a9m);
        pageState = PageState.Normal;
    }

    /**
     * Has no methods; onTouchEvent casts it to SignPageListener to reach its activity, so a
     * listener passed to setOnQfzListener must be of that type or the cast throws
     * ClassCastException.
     */
    public interface QfzListener {
    }

    /**
     * qfzFlag 为 true 表示骑缝章
     */
    public static final class ItemTag {
        public boolean qfzFlag;

        public ItemTag() {
        }

        /**
         * The argument is ignored, so this leaves qfzFlag false; the instance matters only as the
         * identity stored both as the view tag and in model.itemTags.
         */
        public ItemTag(int type) {
        }

        public ItemTag(Boolean qfzFlag) {
            this.qfzFlag = qfzFlag;
        }
    }

    /**
     * Marker tag for text items. Since it is not an ItemTag, onTouchEvent treats such items as
     * having qfzFlag false.
     */
    public static final class EmptyTag {
    }

    /**
     * Set when ACTION_DOWN hits an item and cleared on every ACTION_UP; MOVE and UP act on it.
     */
    public PintuImageItem itemTouched = null;

    /**
     * 取消其他item的选中状态，选中并置顶 item
     */
    public final void selectItem(PintuImageItem item) {
        // getClass equality matches only exact PintuImageItem children, so the dashed qfz layout
        // and any subclass are skipped.
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View child = itemContainer.getChildAt(i);
            if (child.getClass() == PintuImageItem.class) {
                PintuImageItem image = (PintuImageItem) child;
                //关闭操作
                image.setEditMode(false);
            }
        }
        // Passing null just clears edit mode on all items. bringToFront moves the item to the last
        // child index, the end of the scan order onTouchEvent uses for hit testing.
        if (item != null) {
            LogFacade.debugObject("selectItem setEditMode ");
            item.setEditMode(true);
            //显示在最前面
            item.bringToFront();
        }
    }

    /**
     * 在页面中央添加图片
     *
     * @imagepath 图片路径
     */
    public final void addCenteredImage(String imagePath) {
        Bitmap original = ImageFileUtils.decodeBitmap(imagePath);

        // A quarter of the screen width plus twice the padding that composeBitmap later insets.
        // With a 1080 px screen and dip2px returning 36, this gives 270 + 72 = 342.
        int targetWidth = AppUtils.getScreenWidth(itemContainer.getContext()) / 4 + PubDevice.dip2px(getContext(), 12) * 2;
        // Keeps the source aspect ratio, multiplying before dividing so integer math loses little:
        // an 800x600 image at width 342 gets 600 * 342 / 800 = 256.
        int targetHeight = original.getHeight() * targetWidth / original.getWidth();

        // Centers on the container's current size, so itemContainer must already be laid out by
        // setModel's posted runnable; before that its size is 0 and the margins go negative.
        int x = (AnnotPageView.this.itemContainer.getWidth() / 2) - targetWidth / 2;
        int y = (AnnotPageView.this.itemContainer.getHeight() / 2) - targetHeight / 2;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetWidth, targetHeight);
        params.leftMargin = x;
        params.topMargin = y;
        final PintuImageItem image = new PintuImageItem(AnnotPageView.this.getContext());
        image.setImageBitmap(original);
        image.setLayoutParams(params);
        Point point = new Point(params.leftMargin, params.topMargin);
        Size size = new Size(params.width, params.height);
        // The tag goes into model.itemTags as well as onto the view so the close gesture can
        // remove the same instance from the model.
        ItemTag qfzflag = new ItemTag(0);
        model.itemTags.add(qfzflag);
        image.setTag(qfzflag);
        itemContainer.addView(image);
        selectItem(image);
    }

    /**
     * 在页面右侧添加骑缝章图片及虚线
     *
     * @imagepath 骑缝章图片
     */
    public final void addQfzImage(String imagePath) {
        Bitmap original = ImageFileUtils.decodeBitmap(imagePath);

        int targetWidth = AppUtils.getScreenWidth(itemContainer.getContext()) / 4 + PubDevice.dip2px(getContext(), 12) * 2;
        int targetHeight = original.getHeight() * targetWidth / original.getWidth();

        // Puts the item flush against the right edge of the container instead of centering it
        // horizontally.
        int x = (AnnotPageView.this.itemContainer.getWidth() - targetWidth);
        int y = (AnnotPageView.this.itemContainer.getHeight() / 2) - targetHeight / 2;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetWidth, targetHeight);
        params.leftMargin = x;
        params.topMargin = y;
        final PintuImageItem image = new PintuImageItem(AnnotPageView.this.getContext());
        // Hides the resize handle; onTouchEvent also keeps the scale at 1 and skips rotation for
        // any item whose tag has qfzFlag set.
        image.imageResize.setVisibility(View.GONE);
        image.setImageBitmap(original);
        image.setLayoutParams(params);
        Point point = new Point(params.leftMargin, params.topMargin);
        Size size = new Size(params.width, params.height);
        // qfzFlag true is what createQfzBean searches for and what freezes the item's x position
        // while dragging.
        ItemTag qfzflag = new ItemTag(true);
        model.itemTags.add(qfzflag);
        image.setTag(qfzflag);
        itemContainer.addView(image);
        int margin = 20;
        int MAX = 11;

        // Width of each of the MAX dash segments: one tenth of the item width, e.g. 342 / 10 = 34
        // px.
        int dashGap = targetWidth / (MAX - 1);
        FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(itemContainer.getContext()).inflate(R.layout.hf, null);
        // The dashed strip is right-aligned, fills the container height and is 50 px narrower than
        // the item, with a 20 px right margin.
        FrameLayout.LayoutParams dashView = new FrameLayout.LayoutParams(targetWidth - 50, ViewGroup.LayoutParams.MATCH_PARENT);
        dashView.gravity = Gravity.END;
        dashView.setMargins(0, 0, margin, 0);
        // The "qfz" tag lets cropQfz and the close gesture find this layout with findViewWithTag,
        // which returns only the first match.
        itemLayout.setTag("qfz");
        itemLayout.setLayoutParams(dashView);

        LinearLayout dashLayout = itemLayout.findViewById(R.id.a0d);
        for (int i = 0; i < MAX; i++) {
            View view = new View(itemContainer.getContext());
            Drawable background = itemContainer
                    .getContext()
                    .getDrawable(i == 0 ? R.drawable.jc : R.drawable.jb);
            view.setBackground(background);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dashGap, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            dashLayout.addView(view, lp);
        }

        itemContainer.addView(itemLayout);

        selectItem(image);
        // Shifts only the page image left by 80 percent of the item width, e.g. 342 * 0.8 = 273
        // px; the item layer stays put. createQfzBean and closing an item while the dashed layout
        // exists reset it to 0.
        pageImage.setTranslationX(-(int) (targetWidth * 0.8));
    }

    /**
     * 添加文字图片，居中放置
     *
     * @text 文本内容
     */
    public final void addTextItem(String text, int color, float fontsize, float textSpacing) {
        // Null or empty text adds nothing and leaves the model unchanged.
        if (TextUtils.isEmpty(text)) return;
        Bitmap original = ImageUtils.createTextBitmap(text, color, fontsize, textSpacing);

        int targetWidth = original.getWidth();
        int targetHeight = original.getHeight();

        int x = (AnnotPageView.this.itemContainer.getWidth() / 2) - targetWidth / 2;
        int y = (AnnotPageView.this.itemContainer.getHeight() / 2) - targetHeight / 2;

        int imagePadding = PubDevice.dip2px(getContext(), 12);
        // The view is the text bitmap plus imagePadding on every side, the same inset
        // composeBitmap removes when it maps the view bounds back onto the page.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(original.getWidth() + 2 * imagePadding, original.getHeight() + 2 * imagePadding);
        params.leftMargin = x;
        params.topMargin = y;
        final PintuImageItem image = new PintuImageItem(AnnotPageView.this.getContext());
        image.setImageBitmap(original);
        image.setLayoutParams(params);
        Point point = new Point(params.leftMargin, params.topMargin);
        // Text items are tagged with an EmptyTag recorded in shapeTags rather than itemTags.
        EmptyTag emptyTag = new EmptyTag();
        Size size = new Size(params.width, params.height);
        model.shapeTags.add(emptyTag);
        image.setTag(emptyTag);
        itemContainer.addView(image);
        selectItem(image);
    }

    public final Bitmap composeBitmap() {
        // A cached file at the qfz path for this page is read once and deleted, so a second call
        // without a new file composes from the plain page image.
        String qfzBitmapPath = ImageFileUtils.getQfzPath(model.imagePath);
        Bitmap qFZBitmap = null;
        File cacheFile = new File(qfzBitmapPath);
        if (cacheFile.exists()) {
            qFZBitmap = ImageFileUtils.decodeLimited(qfzBitmapPath);
            cacheFile.delete();
        }
        // With no children and no watermark text the cached bitmap is returned as is, which is
        // null when no cached file existed. Otherwise the page image is decoded when there was no
        // cache.
        if (itemContainer.getChildCount() == 0 && (model.text == null || model.text.equals(""))) {
            //直接使用 骑缝章 图片
            return qFZBitmap;
        } else {
            if (qFZBitmap == null) {
                qFZBitmap = ImageFileUtils.decodeLimited(model.imagePath);
            }
        }
        // Maps display pixels to bitmap pixels: a 2400 px wide bitmap shown 800 px wide gives 3.
        // itemContainer has the same size and margins as pageImage, so item coordinates apply
        // directly.
        float scaleFactor = (float) qFZBitmap.getWidth() / pageImage.getWidth();
        int padding = PubDevice.dip2px(getContext(), 12);
        // Draws into a new ARGB_8888 copy the size of the base bitmap, so the base bitmap itself
        // is not drawn on.
        final Bitmap returnedBitmap = Bitmap.createBitmap(qFZBitmap.getWidth(), qFZBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawBitmap(qFZBitmap, 0, 0, null);

        //合成内容
        ArrayList<PintuImageItem> items = new ArrayList<>();
        // Collects only PintuImageItem children, leaving out the dashed qfz layout, in child
        // order, so items brought to front are drawn last.
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View child = itemContainer.getChildAt(i);
            if (child.getClass() == PintuImageItem.class) {
                items.add((PintuImageItem) child);
            }
        }
        //遍历
        for (PintuImageItem item : items) {
            Bitmap itemBitmap = item.bitmap;
            // The rotated bitmap is drawn into the axis-aligned box around the rotated corners, so
            // bitmap and box must be rotated by the same angle.
            if (item.getRotation() != 0) {
                itemBitmap = ImageUtils.rotateBitmap(itemBitmap, item.getRotation(), false);
            }
            //旋转或者缩放
            Point leftTopPoint = new Point(item.getLeft(), item.getTop());
            Point rightTopPoint = new Point(item.getRight(), item.getTop());
            Point leftBottomPoint = new Point(item.getLeft(), item.getBottom());
            Point rightBottomPoint = new Point(item.getRight(), item.getBottom());
            Point center = new Point(item.getLeft() + item.getWidth() / 2, item.getTop() + item.getHeight() / 2);
            if (item.getRotation() != 0) {
                leftTopPoint = ImageFileUtils.rotatePoint(center, leftTopPoint, item.getRotation());
                rightTopPoint = ImageFileUtils.rotatePoint(center, rightTopPoint, item.getRotation());
                leftBottomPoint = ImageFileUtils.rotatePoint(center, leftBottomPoint, item.getRotation());
                rightBottomPoint = ImageFileUtils.rotatePoint(center, rightBottomPoint, item.getRotation());
            }
            // These picks find the extreme corners of the rotated item, i.e. its axis-aligned
            // bounding box.
            Point top = leftTopPoint.y < rightTopPoint.y ? leftTopPoint : rightTopPoint;
            top = leftBottomPoint.y < top.y ? leftBottomPoint : top;
            top = rightBottomPoint.y < top.y ? rightBottomPoint : top;
            Point bottom = leftTopPoint.y > rightTopPoint.y ? leftTopPoint : rightTopPoint;
            bottom = leftBottomPoint.y > bottom.y ? leftBottomPoint : bottom;
            bottom = rightBottomPoint.y > bottom.y ? rightBottomPoint : bottom;
            Point left = leftTopPoint.x < rightTopPoint.x ? leftTopPoint : rightTopPoint;
            left = leftBottomPoint.x < left.x ? leftBottomPoint : left;
            left = rightBottomPoint.x < left.x ? rightBottomPoint : left;
            Point right = leftTopPoint.x > rightTopPoint.x ? leftTopPoint : rightTopPoint;
            right = leftBottomPoint.x > right.x ? leftBottomPoint : right;
            right = rightBottomPoint.x > right.x ? rightBottomPoint : right;

            //坐标转换成真实的裁剪比例
            float startX = (left.x + padding) * scaleFactor;
            float endX = (right.x - padding) * scaleFactor;
            float startY = (top.y + padding) * scaleFactor;
            float endY = (bottom.y - padding) * scaleFactor;
            Rect rect = new Rect(0, 0, itemBitmap.getWidth(), itemBitmap.getHeight());
            Rect canvasRect = new Rect((int) startX, (int) startY, (int) endX, (int) endY);
            canvas.drawBitmap(itemBitmap, rect, canvasRect, null); // Draw additional bitmap onto the canvas
        }

        if (model.text != null && !model.text.equals("")) {
            // The text size is scaled by scaleFactor so the watermark matches the overlay preview,
            // which updateText draws at display size; the spacing is passed unscaled.
            Bitmap b = PdfBitmapUtils.createWatermarkBitmap(qFZBitmap.getWidth(), qFZBitmap.getHeight(), model.text, model.textColor, model.textSize * scaleFactor, model.textSpacing);

            canvas.drawBitmap(b, 0, 0, new Paint());
        }

        return returnedBitmap;
    }

    public final QfzBean cropQfz(PintuImageItem item) {
        // Same empty check as composeBitmap: no children and no watermark text gives null.
        if (itemContainer.getChildCount() == 0 && (model.text == null || model.text.equals(""))) {
            return null;
        }
        Bitmap pageBitmap = ImageFileUtils.decodeLimited(model.imagePath);
        // Display-to-bitmap ratio of the page, used to place the cut strip in full-resolution
        // coordinates.
        float scaleFactor = (float) pageBitmap.getWidth() / pageImage.getWidth();
        int padding = PubDevice.dip2px(getContext(), 12);
        final Bitmap goalBitmap = Bitmap.createBitmap(pageBitmap.getWidth(), pageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(goalBitmap);
        canvas.drawBitmap(pageBitmap, 0, 0, null);

        //合成内容
        //遍历 骑缝章图片
        Bitmap itemBitmap = item.bitmap;
        int numberOfImages = totalCount; // # of bitmaps to split
        // Integer division drops leftover columns: a 301 px wide bitmap with totalCount 2 gives
        // two 150 px strips and ignores the last column.
        int imgWidth = itemBitmap.getWidth() / numberOfImages;
        int imgHeight = itemBitmap.getHeight();
        //将 骑缝章 生成图片绘制
        Bitmap[] imgs = new Bitmap[numberOfImages]; // Splitted Images array
        for (int i = 0; i < numberOfImages; i++) {
            // Split bitmaps
            imgs[i] = Bitmap.createBitmap(itemBitmap, i * imgWidth, 0, imgWidth, imgHeight);
        }
        //旋转或者缩放
        //保持和合成一致
        Bitmap thumb = imgs[0];
        if (item.getRotation() != 0) {
            thumb = ImageUtils.rotateBitmap(thumb, item.getRotation(), false);
        }

        //旋转或者缩放
        Point leftTopPoint = new Point(item.getLeft(), item.getTop());
        Point rightTopPoint = new Point(item.getRight(), item.getTop());
        Point leftBottomPoint = new Point(item.getLeft(), item.getBottom());
        Point rightBottomPoint = new Point(item.getRight(), item.getBottom());
        Point center = new Point(item.getLeft() + item.getWidth() / 2, item.getTop() + item.getHeight() / 2);
        if (item.getRotation() != 0) {
            leftTopPoint = ImageFileUtils.rotatePoint(center, leftTopPoint, item.getRotation());
            rightTopPoint = ImageFileUtils.rotatePoint(center, rightTopPoint, item.getRotation());
            leftBottomPoint = ImageFileUtils.rotatePoint(center, leftBottomPoint, item.getRotation());
            rightBottomPoint = ImageFileUtils.rotatePoint(center, rightBottomPoint, item.getRotation());
        }
        //选择四点
        Point top = leftTopPoint.y < rightTopPoint.y ? leftTopPoint : rightTopPoint;
        top = leftBottomPoint.y < top.y ? leftBottomPoint : top;
        top = rightBottomPoint.y < top.y ? rightBottomPoint : top;
        Point bottom = leftTopPoint.y > rightTopPoint.y ? leftTopPoint : rightTopPoint;
        bottom = leftBottomPoint.y > bottom.y ? leftBottomPoint : bottom;
        bottom = rightBottomPoint.y > bottom.y ? rightBottomPoint : bottom;
        Point left = leftTopPoint.x < rightTopPoint.x ? leftTopPoint : rightTopPoint;
        left = leftBottomPoint.x < left.x ? leftBottomPoint : left;
        left = rightBottomPoint.x < left.x ? rightBottomPoint : left;
        Point right = leftTopPoint.x > rightTopPoint.x ? leftTopPoint : rightTopPoint;
        right = leftBottomPoint.x > right.x ? leftBottomPoint : right;
        right = rightBottomPoint.x > right.x ? rightBottomPoint : right;

        //坐标转换成真实的裁剪比例
        //取最右侧一份的宽度
        int gap = (right.x - left.x) / totalCount;
        float startX = (right.x - gap) * scaleFactor;
        float endX = (right.x) * scaleFactor;
        float startY = (top.y + padding) * scaleFactor;
        float endY = (bottom.y - padding) * scaleFactor;
        Rect rect = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
        Rect canvasRect = new Rect((int) startX, (int) startY, (int) endX, (int) endY);

        canvas.drawBitmap(thumb, rect, canvasRect, null); // Draw additional bitmap onto the canvas

        //删除骑缝章虚线
        View removing = itemContainer.findViewWithTag("qfz");
        if (removing != null) {
            itemContainer.removeView(removing);
        }
        //删除 与画布中的图片 绑定的view
        itemContainer.removeView(item);

        QfzBean qfzBean = new QfzBean(rect, canvasRect, item.bitmap);
        // Vertical position of the strip as a fraction of the page height, e.g. top 708 on a 3200
        // px page is 0.22125.
        double position = (double) canvasRect.top / pageBitmap.getHeight();
        // Locale.ROOT makes the decimal separator '.', so parseDouble can read the formatted text;
        // "#.00" rounds to two places and may omit the leading zero, giving ".22", which
        // parseDouble still accepts.
        DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        qfzBean.yp = Double.parseDouble(format.format(position));
        //将 裁剪的图片返回
        return qfzBean;
    }

    /**
     * 将画笔轨迹裁剪为图片item，返回保存路径
     */
    public final String addDrawingItem() {
        // Running bounds over points of strokes that are both active and smooth, widened by half
        // the stroke width. Points (100,50) and (140,90) at width 10 give bounds (95,45)-(145,95),
        // a 50x50 bitmap.
        int minX = 99999;
        int minY = 99999;
        int pointCount = 0;
        int maxX = 0;
        int maxY = 0;
        for (AnnotDrawView.Stroke stroke : getPaths()) {
            if (stroke.active && stroke.smooth) {
                int halfWidth = (int) (stroke.width / 2.0F);
                for (Point point : stroke.points) {
                    minX = Math.min(minX, point.x - halfWidth);
                    maxX = Math.max(maxX, point.x + halfWidth);
                    minY = Math.min(minY, point.y - halfWidth);
                    maxY = Math.max(maxY, point.y + halfWidth);
                    pointCount++;
                }
            }
        }
        //点太少时不生成
        if (pointCount < 3) {
            drawView.clear();
            return null;
        }
        int width = maxX - minX;
        int height = maxY - minY;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing the whole stroke bitmap at the negative bounds offset copies just the bounded
        // region; drawView shares itemContainer's box, so the bounds are valid container
        // coordinates.
        new Canvas(bitmap).drawBitmap(drawView.bitmap, -minX, -minY, new Paint());
        String path = ImageFileUtils.getJsonImagePath(ImageFileUtils.generateId());
        ImageFileUtils.saveBitmapPng(path, bitmap);
        int padding = PubDevice.dip2px(getContext(), 12);
        // Padding is added on every side and subtracted from the margins so the image keeps the
        // exact position of the strokes inside the padded item view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width + 2 * padding, height + 2 * padding);
        params.leftMargin = minX - padding;
        params.topMargin = minY - padding;
        final PintuImageItem image = new PintuImageItem(getContext());
        image.setImageBitmap(bitmap);
        image.setLayoutParams(params);
        Point point = new Point(params.leftMargin, params.topMargin);
        Size size = new Size(params.width, params.height);
        ItemTag itemTag = new ItemTag(0);
        model.itemTags.add(itemTag);
        image.setTag(itemTag);
        itemContainer.addView(image);
        selectItem(image);
        // The strokes are cleared only after they are copied into the item, so the drawing now
        // lives only as a movable item and a PNG at the returned path.
        drawView.clear();
        return path;
    }

    /**
     * 查找骑缝章item并裁剪
     */
    public final QfzBean createQfzBean() {
        // Handles only the first PintuImageItem whose ItemTag has qfzFlag set. It returns null
        // when there is none, or when cropQfz throws, in which case the page image's translation
        // is left unchanged.
        try {
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View child = itemContainer.getChildAt(i);
                if (child.getClass() == PintuImageItem.class) {
                    PintuImageItem item = (PintuImageItem) child;
                    if (item.getTag() instanceof ItemTag && ((ItemTag) item.getTag()).qfzFlag) {
                        QfzBean bean = cropQfz(item);
                        // Undoes the left shift addQfzImage applied to the page image.
                        pageImage.setTranslationX(0);
                        return bean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<AnnotDrawView.Stroke> getPaths() {
        // Returns drawView's own list, so changes through it affect the strokes addDrawingItem
        // reads.
        return drawView.strokes;
    }

    public PageModel getModel() {
        return model;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (pageState == PageState.Xiguan) {
            // Touch position relative to the page image's top-left, used both for the magnifier
            // offset and the pixel lookup.
            float y = event.getY() - pageImage.getTop();
            float x = event.getX() - pageImage.getLeft();
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                magnifierLayout.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) magnifierLayout.getLayoutParams();
                // Places the magnifier above the finger by half its height plus 40 percent. For a
                // 270 px magnifier at y 200 that is 200 - 135 - 108 = -43, so it flips below: 200
                // - 135 + 108 = 173. The left margin uses height too, which matches width for the
                // square magnifier.
                params.topMargin = ((int) (event.getY() - (params.height) / 2)) - (int) ((params.height) * 0.40f);
                if (params.topMargin < 0) {
                    //防止越界
                    params.topMargin = (int) (event.getY() - (params.height) / 2) + (int) ((params.height) * 0.40f);
                }
                params.leftMargin = ((int) (event.getX() - (params.width) / 2)) - (int) ((params.height) * 0.40f);
                if (params.leftMargin < 0) {
                    //防止越界
                    params.leftMargin = (int) (event.getX() - (params.width) / 2) + (int) ((params.height) * 0.40f);
                }
                magnifierLayout.setLayoutParams(params);

                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) magnifierImage.getLayoutParams();
                // Ratio of the enlarged image (three times the displayed page, set in setModel) to
                // the displayed page, normally 3.
                float scalePage = (float) imageParams.width / (float) pageImage.getWidth();

                float X = (0 - x) * scalePage;
                float Y = (0 - y) * scalePage;

                // Shifts the enlarged image so the touched point sits at the magnifier center: x
                // 100 at ratio 3 gives -300 + 135 = -165.
                imageParams.leftMargin = (int) X + params.width / 2;
                imageParams.topMargin = (int) Y + params.height / 2;
                magnifierImage.setLayoutParams(imageParams);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                magnifierLayout.setVisibility(View.GONE);
            }
            boolean touchUp = event.getAction() == MotionEvent.ACTION_UP;

            // Converts the page-relative touch to bitmap pixels, e.g. x 100 at scale 3 reads
            // column 300; out-of-range touches report -1 instead.
            float scaleFactor = (float) pageBitmap.getWidth() / pageImage.getWidth();
            int px = (int) (x * scaleFactor);
            int py = (int) (y * scaleFactor);
            int color = -1;
            if (px >= 0 && px < pageBitmap.getWidth() && py >= 0 && py < pageBitmap.getHeight()) {
                color = pageBitmap.getPixel(px, py);
            }

            if (annotPageListener != null) {
                annotPageListener.onColorPicked(color);
            }

            if (annotPageListener != null && touchUp) {
                annotPageListener.onTouchUp();
            }

            // Every event in this state is consumed, so items cannot be moved while picking
            // colors.
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = false;
            downX = event.getX();
            downY = event.getY();
            float x = event.getX();
            // Adds the scroll offset and subtracts the container's position to get coordinates in
            // itemContainer's frame, where item bounds live.
            float y = event.getY() + getScrollY();
            float xP = x - itemContainer.getLeft();
            float yP = y - itemContainer.getTop();
            PintuImageItem touched = null;
            //从底部开始，命中编辑中的item时停止
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View child = itemContainer.getChildAt(i);
                if (child.getClass() == PintuImageItem.class) {
                    int left = child.getLeft();
                    int top = child.getTop();
                    int right = child.getRight();
                    int bottom = child.getBottom();
                    Point leftTopPoint = new Point(left, top);
                    Point rightTopPoint = new Point(right, top);
                    Point leftBottomPoint = new Point(left, bottom);
                    Point rightBottomPoint = new Point(right, bottom);
                    Point center = new Point(child.getLeft() + child.getWidth() / 2, child.getTop() + child.getHeight() / 2);
                    Point closePoint = new Point(child.getLeft() + ((PintuImageItem) child).imageClose.getWidth() / 2, child.getTop() + ((PintuImageItem) child).imageClose.getHeight() / 2);
                    Point resizePoint = new Point(child.getRight() - ((PintuImageItem) child).imageResize.getWidth() / 2, child.getBottom() - ((PintuImageItem) child).imageResize.getHeight() / 2);

                    Point pdpi = new Point((int) xP, (int) yP);
                    if (child.getRotation() != 0) {
                        leftTopPoint = ImageFileUtils.rotatePoint(center, leftTopPoint, child.getRotation());
                        rightTopPoint = ImageFileUtils.rotatePoint(center, rightTopPoint, child.getRotation());
                        leftBottomPoint = ImageFileUtils.rotatePoint(center, leftBottomPoint, child.getRotation());
                        rightBottomPoint = ImageFileUtils.rotatePoint(center, rightBottomPoint, child.getRotation());
                        resizePoint = ImageFileUtils.rotatePoint(center, resizePoint, child.getRotation());
                        closePoint = ImageFileUtils.rotatePoint(center, closePoint, child.getRotation());
                        // The touch point is rotated back by the item's angle so it can be tested
                        // against the item's unrotated bounds.
                        pdpi = ImageFileUtils.rotatePoint(center, pdpi, -child.getRotation());
                    }
                    Point originPdpi = new Point((int) xP, (int) yP);

                    ArrayList<Point> points = new ArrayList<>();
                    points.add(leftTopPoint);
                    points.add(rightTopPoint);
                    points.add(rightBottomPoint);
                    points.add(leftBottomPoint);
                    //触摸点转回未旋转坐标后判断是否落在item内
                    if (pdpi.x >= child.getLeft() && pdpi.x <= child.getRight()
                            && pdpi.y >= child.getTop() && pdpi.y <= child.getBottom()) {
                        if (((PintuImageItem) child).getEditMode()) {
                            ((PintuImageItem) child).touchMode = 0;
                            // touchMode 0 moves the item, 1 is the resize handle at the
                            // bottom-right and 2 the close button at the top-left. A touch within
                            // half a handle's size in both axes selects it; close is tested last,
                            // so it wins when both match.
                            int xoffset = Math.max(originPdpi.x, resizePoint.x) - Math.min(originPdpi.x, resizePoint.x);
                            int yoffset = Math.max(originPdpi.y, resizePoint.y) - Math.min(originPdpi.y, resizePoint.y);
                            if (xoffset <= ((PintuImageItem) child).imageResize.getWidth() / 2
                                    && yoffset <= ((PintuImageItem) child).imageResize.getHeight() / 2) {
                                ((PintuImageItem) child).touchMode = 1;
                            }
                            int xoffset1 = Math.max(originPdpi.x, closePoint.x) - Math.min(originPdpi.x, closePoint.x);
                            int yoffset1 = Math.max(originPdpi.y, closePoint.y) - Math.min(originPdpi.y, closePoint.y);
                            if (xoffset1 <= ((PintuImageItem) child).imageClose.getWidth() / 2
                                    && yoffset1 <= ((PintuImageItem) child).imageClose.getHeight() / 2) {
                                ((PintuImageItem) child).touchMode = 2;
                            }
                            touched = (PintuImageItem) child;
                            break;
                        } else {
                            ((PintuImageItem) child).touchMode = 0;
                            touched = (PintuImageItem) child;
                        }
                    }
                }
            }

            if (touched != null) {
                System.out.println("EV:" + touched.touchMode);
                itemTouched = touched;
                //移动时参照点
                startLeft = touched.getLeft();
                startTop = itemTouched.getTop();
                // Only an item already in edit mode can be dragged, so the first tap on an
                // unselected item just selects it on ACTION_UP.
                if (itemTouched.getEditMode()) {
                    //选中图片才能拖动
                    dragging = true;
                }
                //选中后才能缩放和旋转
                if (itemTouched.touchMode == 1) {
                    //缩放时基点
                    originalWidth = itemTouched.getWidth();
                    originalHeight = itemTouched.getHeight();
                    centerX = itemTouched.getLeft() + itemTouched.getWidth() / 2;
                    centerY = itemTouched.getTop() + itemTouched.getHeight() / 2;
                    startRotation = itemTouched.getRotation();
                }
                return true;
            } else {
                //从底部开始
                PintuImageItem editingItem = null;
                // On a miss the DOWN is still consumed when some item is in edit mode, so the
                // following UP reaches this view and deselects it.
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    View child = itemContainer.getChildAt(i);
                    if (child.getClass() == PintuImageItem.class) {
                        editingItem = (PintuImageItem) child;
                        if (editingItem.getEditMode()) {
                            break;
                        } else {
                            editingItem = null;
                        }
                    }
                }
                if (editingItem != null) {
                    return true;
                }
            }
        }

        ItemTag tag = null;
        if (itemTouched != null) {
            if (itemTouched.getTag() instanceof ItemTag) {
                tag = (ItemTag) itemTouched.getTag();
            }
        }
        // Text items carry an EmptyTag and a miss leaves no item, so a fresh ItemTag stands in
        // with qfzFlag false.
        if (tag == null) tag = new ItemTag();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // An UP within 10 px of the DOWN in both axes counts as a tap.
            if (Math.max(downX, event.getX()) - Math.min(downX, event.getX()) < 10 &&
                    Math.max(downY, event.getY()) - Math.min(downY, event.getY()) < 10) {
                if (itemTouched == null) {
                    //点击背景时 取消选中的item
                    selectItem(null);

                    if (qfzListener != null) {
                        ((SignPageListener) qfzListener).activity.updateEditState(false);
                    }
                } else if (dragging || itemTouched.touchMode != 0) {
                    if (itemTouched.touchMode == 2) {
                        //点击关闭按钮，删除item
                        model.shapeTags.remove(itemTouched.getTag());
                        model.itemTags.remove(itemTouched.getTag());
                        itemContainer.removeView(itemTouched);
                        // Closing any item while the dashed guide exists removes the guide, undoes
                        // the page shift and clears the activity's pending qfz flag.
                        View view = itemContainer.findViewWithTag("qfz");
                        if (view != null) {
                            itemContainer.removeView(view);
                            pageImage.setTranslationX(0);
                            if (qfzListener != null) {
                                ((SignPageListener) qfzListener).activity.isQfzPending = false;
                            }
                        }

                    }
                } else {
                    selectItem(itemTouched);
                }
            }
            // Touch state is reset on every UP, tap or not.
            itemTouched = null;
            dragging = false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging && itemTouched != null && itemTouched.touchMode == 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemTouched.getLayoutParams();
                float translationX = event.getX() - downX;
                float translationY = event.getY() - downY;
                // qfz items may move only vertically; other items follow the finger on both axes.
                translationX = tag.qfzFlag ? 0 : (int) translationX;//骑缝章固定x轴
                params.leftMargin = (int) (startLeft + translationX);
                params.topMargin = startTop + (int) translationY;
                itemTouched.setLayoutParams(params);
            } else if (dragging && itemTouched != null && itemTouched.touchMode == 1) {
                //旋转与缩放
                float eventX = event.getX(), eventY = event.getY() + getScrollY();
                float angleStart = ImageFileUtils.angleBetween(centerX, centerY, downX, downY + getScrollY());
                float angleEnd = ImageFileUtils.angleBetween(centerX, centerY, eventX, eventY);

                // Angle change of the finger around the item center since DOWN, added to the
                // starting rotation.
                float rotation = startRotation + angleStart - angleEnd;
                //接近90度整数倍时吸附
                if (Math.abs((int) itemTouched.getRotation()) % 90 == 0 && Math.max(rotation, itemTouched.getRotation()) - Math.min(rotation, itemTouched.getRotation()) < 20) {
                    rotation = itemTouched.getRotation();
                }
                if (!tag.qfzFlag) {
                    itemTouched.setRotation(rotation);
                }

                //求缩放比
                float distance1 = ImageFileUtils.distance((int) centerX, (int) centerY, (int) downX, (int) downY + getScrollY());
                float distance2 = ImageFileUtils.distance((int) centerX, (int) centerY, (int) eventX, (int) eventY);
                //设置缩放
                float scale = distance2 / distance1;
                //最小值
                int min = (int) ((itemTouched.imageResize.getWidth()) * 1.5f);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemTouched.getLayoutParams();
                System.out.println("params.width:" + params.width + "; params.height:" + params.height + "; min:" + min);
                // Once width or height is at or below 1.5 times the resize handle width, the scale
                // cannot drop below the last applied value.
                if (params.width <= min || params.height <= min) {
                    if (scale < currentScale) {
                        //不能再小了
                        scale = currentScale;
                    }
                }
                currentScale = scale;
                if (tag.qfzFlag) {
                    //骑缝章不支持缩放和旋转
                    scale = 1;
                }
                // Scales from the size at DOWN and re-centers on the recorded center, so a 200x100
                // item at scale 1.5 becomes 300x150 around the same point.
                float width = originalWidth * scale;
                float height = originalHeight * scale;
                float startX = centerX - width / 2;
                float startY = centerY - height / 2;
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) itemTouched.getLayoutParams();
                params1.leftMargin = (int) startX;
                params1.topMargin = (int) startY;
                params1.width = (int) width;
                params1.height = (int) height;
                itemTouched.setLayoutParams(params1);
            }
        }
        // Consumes events during a drag so they are not passed on to super.onTouchEvent.
        if (dragging) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Gesture state written on ACTION_DOWN and read by the later MOVE and UP events of the same
     * gesture.
     */
    public float downX, downY;
    public boolean dragging;
    public int startLeft, startTop;

    /**
     * currentScale is not reset on ACTION_DOWN, so the minimum-size check compares against the
     * last scale of any earlier resize.
     */
    public float centerX, centerY, startRotation, currentScale;
    public int originalWidth, originalHeight;

    /**
     * 设置水印文字
     */
    public final void updateText(String text, int textColor, float textSize, float textSpacing) {
        // Stores the watermark settings in the model before drawing, since composeBitmap reads
        // them from there at export.
        model.textSpacing = textSpacing;
        model.textSize = textSize;
        model.textColor = textColor;
        model.text = text;
        // The overlay is cleared first, so null or empty text removes the previewed watermark.
        overlayImage.setImageBitmap(null);
        if (model.text != null && !model.text.equals("")) {
            // Drawn at the overlay's laid-out size, which is 0 until setModel's posted runnable
            // has run.
            Bitmap b = PdfBitmapUtils.createWatermarkBitmap(overlayImage.getWidth(), overlayImage.getHeight(), model.text, model.textColor, model.textSize, model.textSpacing);
            overlayImage.setImageBitmap(b);
        }
    }

    /**
     * 设置页面数据，并按原图比例布局各层视图
     */
    public void setModel(PageModel model) {
        this.model = model;
        // Decoded once and shared by the page image, the magnifier and the Xiguan pixel lookup.
        this.pageBitmap = ImageFileUtils.decodeLimited(model.imagePath);
        pageImage.setImageBitmap(pageBitmap);
        magnifierImage.setImageBitmap(pageBitmap);
        // Posted so the sizing runs after layout, when this view's width and height are known.
        post(new Runnable() {
            @Override
            public void run() {
                //调整 原图显示比例
                int width = AnnotPageView.this.getWidth();
                int height = AnnotPageView.this.getHeight();
                if (pageBitmap != null) {
                    width = pageBitmap.getWidth();
                    height = pageBitmap.getHeight();
                }

                // Fit-inside scale: a 2400x3200 bitmap in a 1080x1600 view gives min(0.45, 0.5) =
                // 0.45, so the page is 1080x1440 with top margin 80. Without a bitmap the view's
                // own size is used and the scale is 1.
                float scale = Math.min((float) getWidth() / (float) width,
                        (float) getHeight() / (float) height);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pageImage.getLayoutParams();
                params.width = (int) (width * scale);
                params.height = (int) (height * scale);
                params.leftMargin = 0 + (getWidth() / 2 - params.width / 2);
                params.topMargin = 0 + (getHeight() / 2 - params.height / 2);
                pageImage.setLayoutParams(params);

                //DrawView与原图保持一致
                FrameLayout.LayoutParams drawViewParams = (FrameLayout.LayoutParams) drawView.getLayoutParams();
                drawViewParams.width = params.width;
                drawViewParams.height = params.height;
                drawViewParams.leftMargin = params.leftMargin;
                drawViewParams.topMargin = params.topMargin;
                drawView.setLayoutParams(drawViewParams);


                System.out.println("SCRWIT:" + getWidth());

                FrameLayout.LayoutParams itemContainerParams = (FrameLayout.LayoutParams) itemContainer.getLayoutParams();
                itemContainerParams.width = params.width;
                itemContainerParams.height = params.height;
                itemContainerParams.leftMargin = params.leftMargin;
                itemContainerParams.topMargin = params.topMargin;
                itemContainer.setLayoutParams(itemContainerParams);

                FrameLayout.LayoutParams oversizeParams = (FrameLayout.LayoutParams) overlayImage.getLayoutParams();
                oversizeParams.width = params.width;
                oversizeParams.height = params.height;
                oversizeParams.leftMargin = params.leftMargin;
                oversizeParams.topMargin = params.topMargin;
                overlayImage.setLayoutParams(oversizeParams);
                FrameLayout.LayoutParams magnifierLayoutParams = (FrameLayout.LayoutParams) magnifierLayout.getLayoutParams();
                // The magnifier is a square a quarter of the view width, clipped to a circle by an
                // outline whose corner radius is half that width.
                magnifierLayoutParams.width = (int) (getWidth() * 0.25f);
                magnifierLayoutParams.height = (int) (getWidth() * 0.25f);
                magnifierLayout.setLayoutParams(magnifierLayoutParams);
                float cornerRadius = magnifierLayoutParams.width / 2;
                magnifierLayout.setClipToOutline(true);
                magnifierLayout.setOutlineProvider(new ViewOutlineProvider() {
                    @TargetApi(21)
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0,
                                view.getWidth(), view.getHeight(), cornerRadius);
                    }
                });

                //放大镜图片放大3倍
                LinearLayout.LayoutParams magnifierImageParams = (LinearLayout.LayoutParams) magnifierImage.getLayoutParams();
                // Three times the displayed page size, the ratio onTouchEvent reads back as
                // scalePage.
                magnifierImageParams.width = params.width * 3;
                magnifierImageParams.height = params.height * 3;
                magnifierImage.setLayoutParams(magnifierImageParams);
            }
        });
    }

    /**
     * Writes drawView's public style fields directly and invalidates it so it redraws.
     */
    public final void setDrawStyle(int color, float strokeWidth, boolean smooth) {
        drawView.color = color;
        drawView.strokeWidth = strokeWidth;
        drawView.smooth = smooth;
        drawView.invalidate();
    }

    public void setOnQfzListener(QfzListener listener) {
        this.qfzListener = listener;
    }

    public void setAnnotDrawListner(AnnotDrawView.AnnotTouchListener listener) {
        drawView.setAnnotDrawListner(listener);
    }

    public void setPageState(PageState pageState) {
        this.pageState = pageState;
        // Pan and Xiangpi enable drawing; Normal and Xiguan disable it, and Xiguan also switches
        // onTouchEvent to color picking.
        drawView.setCanDraw(pageState == PageState.Pan || pageState == PageState.Xiangpi);
    }

    public void setScaleAble(boolean b) {
        scaleLayout.setIsCanTouch(b);
    }

    public void setTotalCount(int faceValue) {
        // Sets the slice count cropQfz uses; it must be at least 1 there.
        this.totalCount = faceValue;
    }
}
