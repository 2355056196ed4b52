/*
 * Shows a list of image files as a vertical stack of white pages inside a ScrollView, lets the
 * user select, move, rotate, resize and close the placed pictures, and renders each page back into
 * a bitmap for export. setImages or setModel posts layoutPages, which rebuilds the page frames in
 * pageContainer and fills them row by row with PintuImageItem views. It then rebuilds the
 * watermark and mark layers with the same sizes and margins as the pages. A selected item is
 * lifted out of its page into overlayLayout, which spans all pages, and is dropped back into the
 * page under its vertical center when the selection changes. onInterceptTouchEvent and
 * onTouchEvent share the selectedItem, dragging and start-geometry fields across the down, move
 * and up events. renderPage reads the current page views, so it reflects edits made after layout.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.ImageUtils;
import app.util.ImageFileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivityPageIndicator;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubDevice;

import java.util.ArrayList;
import java.util.List;

public class PintuScrollView extends ScrollView {
    /**
     * overlayLayout holds the item being edited; layoutPages sizes it to the summed height of all
     * pages and margins, so its coordinates run over the whole content, and getAbsoluteTop adds a
     * page's top to map page-local positions into it.
     */
    public FrameLayout overlayLayout;
    /**
     * pageContainer holds one FrameLayout per page, tagged with its Integer index; layoutPages
     * finds pages by that tag and renderPage by child position, which agree because both follow
     * creation order.
     */
    public LinearLayout pageContainer;
    public LinearLayout headerLayout;
    public LinearLayout watermarkContainer;
    public PageLayoutModel model;
    /**
     * Page geometry shared by layoutPages and renderPage. On screen a page is as wide as the view,
     * so pageWidthMm and pageHeightMm only set its aspect ratio, and a pageHeightMm of 0 makes
     * each page as tall as its image at view width instead. Margins and spacing are fractions of
     * the page width; a non-zero imageWidthMm sets each picture's cell width to imageWidthMm /
     * pageWidthMm of the page width.
     */
    public final static class PageLayoutModel {
        public PageLayoutModel(float horizontalMarginRatio, float spacingRatio, int rows){
            this.horizontalMarginRatio = horizontalMarginRatio;
            this.spacingRatio = spacingRatio;
            this.rows = rows;
            this.columns = 1;
            pageWidthMm = 210;
            pageHeightMm = 297;
        }
        /**
         * 列边距比列子(相对于页面的宽度的比例)
         */
        public final float horizontalMarginRatio;

        /**
         * 每个图的间隔相对于页面宽度的比例
         */
        public final float spacingRatio;

        /**
         * rows times columns is the number of images per page; the constructor sets columns to 1,
         * and when columns is less than rows and imageWidthMm is 0 each image is turned by -90
         * degrees, both on screen and in renderPage.
         */
        public int rows, columns;
        //页面高度、宽度
        public int pageWidthMm, pageHeightMm;

        //图片固定宽度
        public float imageWidthMm;

        /**
         * When above 0, layoutPages and renderPage pass it to PdfBitmapUtils.roundCorners for
         * every image.
         */
        public float blurRadius;

        // Reset by the PDF editor with each page size; setModel lays the pages out again anyway.
        public float offsetX, offsetY;
        public boolean changed;
    }
    /**
     * Image file paths in display order; setImages keeps the caller's list itself, so closing an
     * item with its close button removes its path from that same list.
     */
    public List<String> imagePaths;

    public interface MarkListener{

    }
    public interface PageChangeListener{
        /** pos counts from 1. */
        void onPageChanged(int pos, int totalPage);
    }

    /**
     * Told the 1-based active page and the page count by scrollChangeListener, both while
     * scrolling and at the end of each layoutPages.
     */
    public PageChangeListener pageListener = null;

    /**
     * The constructors need API level 23 because initViews registers a
     * View.OnScrollChangeListener, which exists from that level on.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public PintuScrollView(Context context) {
        super(context);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public PintuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setMarkListner(MarkListener listener){

    }
    public void setPageListner(PageChangeListener listener){
        pageListener = listener;
    }
    /**
     * Counts the page frames built by the last layoutPages, which is 0 until the first posted
     * layout has run.
     */
    public int getTotalPage(){
        return pageContainer.getChildCount();
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void initViews(){
        // The inflated layout must supply the four ids looked up below; layoutPages casts
        // overlayLayout's layout params to RelativeLayout.LayoutParams, so that view has to sit in
        // a RelativeLayout.
        View.inflate(getContext(), R.layout.hc, this);
        overlayLayout = findViewById(R.id.sc);
        pageContainer = findViewById(R.id.a45);
        watermarkContainer = findViewById(R.id.ug);
        headerLayout = findViewById(R.id.a6c);
        // Default model: 10% side margins, 5% spacing, one image per A4-proportioned page.
        model = new PageLayoutModel(0.1f, 0.05f, 1);

        // pageMargin is the gap above every page and also the top margin of each watermark and
        // mark frame, which keeps those layers lined up with the pages.
        pageMargin = PubDevice.dip2px(getContext(), 6);

        setOnScrollChangeListener(scrollChangeListener);

    }
    private int getSignHeight(){
        return 0;
    }
    public void setModel(PageLayoutModel model){
        this.model = model;
        // Posting defers the layout until the view has been measured, since layoutPages takes the
        // page width from getWidth(); calling both setModel and setImages posts two full layouts.
        post(new Runnable() {
            @Override
            public void run() {
                layoutPages(PintuScrollView.this);
            }
        });
    }

    public PageLayoutModel getModel(){
        return model;
    }
    /**
     * Rebuilds everything from imagePaths and model, discarding any moves, rotations or added
     * pictures held in the old item views. Pages are created first so that the images can then be
     * placed into them by tag.
     */
    public static void layoutPages(PintuScrollView self){
        // With no images or no model the previous pages are left as they are.
        if(self.imagePaths == null || self.imagePaths.size() == 0 || self.model == null){
            return;
        }
        self.pageContainer.removeAllViews();
        self.overlayLayout.removeAllViews();

        float pageWidth = self.getWidth();
        // With a view 1080 px wide and the A4 default, pages are 1080 × 297 / 210 ≈ 1527 px tall.
        self.pageHeight = pageWidth * self.model.pageHeightMm / self.model.pageWidthMm;
        int pageItemCount = self.model.rows * self.model.columns;

        // Rounds up so a partial last page still gets a frame; 5 images at 2 rows × 1 column need
        // 3 pages.
        int pageCount = (int)Math.ceil((float)self.imagePaths.size()/pageItemCount);

        int totalHeight = 0;
        //add page
        for(int i = 0; i < pageCount; i++){
            int pageHeight = (int)self.pageHeight;
            // When pageHeightMm is 0 the page takes the height of imagePaths.get(i) fitted to the
            // view width, which is that page's own image only when each page holds one image.
            if(self.model.pageHeightMm == 0){
                float imageHeight = self.getImageHeight(self.imagePaths.get(i));
                float signHeight = self.getSignHeight();
                pageHeight = (int)(imageHeight + signHeight);
            }
            LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams((int)pageWidth,  pageHeight);
            pageParams.topMargin = self.pageMargin;
            FrameLayout pageLayout = new FrameLayout(self.getContext());
            pageLayout.setBackgroundColor(Color.WHITE);
            pageLayout.setLayoutParams(pageParams);
            pageLayout.setTag(i);
            self.pageContainer.addView(pageLayout);
            // The running total includes each page's top margin so overlayLayout can cover every
            // page.
            totalHeight += pageHeight + self.pageMargin;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)self.overlayLayout.getLayoutParams();
        params.height = totalHeight;
        self.overlayLayout.setLayoutParams(params);

        float sideMargin = self.model.horizontalMarginRatio * pageWidth;
        float sep = self.model.spacingRatio * pageWidth;

        // rw is the width of one column. With 1080 px, 10% margins (108 px) and 5% spacing (54
        // px), one column gives 1080 − 216 = 864 px and two columns give (1080 − 216 − 54) / 2 =
        // 405 px.
        float rw = (pageWidth - sideMargin*2.0f -sep*(self.model.columns-1))/self.model.columns;

        // Each item is larger than its picture by labelHeight on every side; renderPage subtracts
        // the same amount to recover the picture's rectangle.
        float labelHeight = PubDevice.dip2px(self.getContext(), 12);
        int curPageTag = 0;
        // Pages were tagged with Integer indexes and findViewWithTag compares with equals, so the
        // int literal finds the first page.
        FrameLayout curPage = (FrameLayout)self.pageContainer.findViewWithTag(0);

        int curPageImageCount = 0;
        float tx = sideMargin;
        float ty = sideMargin;
        for(String imagePath : self.imagePaths) {

            // decodeLimited gives the on-screen copy, while renderPage decodes the file again with
            // decodeBitmap for export.
            Bitmap bitmap = ImageFileUtils.decodeLimited(imagePath);
            if(self.model.blurRadius>0){
                bitmap = PdfBitmapUtils.roundCorners(bitmap, self.model.blurRadius);
            }
            if(self.model.columns < self.model.rows && self.model.imageWidthMm == 0) {
                bitmap = ImageUtils.rotateBitmap(bitmap, -90, false);
            }

            // A null bitmap ends the whole method here, so the scroll notice, watermark and mark
            // views below are not rebuilt in that call.
            if (bitmap == null) {
                return;
            }

            float itemWidth = rw;
            float itemHeight;
            // A non-zero imageWidthMm replaces the column width by that share of the page width,
            // at most the full page width; the centering below still uses the column width rw.
            if(self.model.imageWidthMm!=0){
                itemWidth = self.model.imageWidthMm/self.model.pageWidthMm * pageWidth;
                if(itemWidth > pageWidth) itemWidth = pageWidth;
            }

            if(self.model.pageHeightMm == 0){
                itemHeight = self.getImageHeight(imagePath);
            }
            else {
                // Available height is the page minus top and bottom margins, split among the rows
                // with spacing between them. For the 1527 px page that is 1527 − 216 = 1311 px for
                // one row, or (1311 − 54) / 2 ≈ 628 px each for two rows.
                itemHeight = self.pageHeight - self.getSignHeight() - (sideMargin*2);
                itemHeight = (itemHeight - (sep * (self.model.rows-1)))/self.model.rows;
            }

            float x = tx;
            float y = ty;

            // Fits the picture inside its cell keeping the aspect ratio: a 2000 × 3000 bitmap in
            // an 864 × 1311 cell gets min(0.432, 0.437) = 0.432, so it shows as 864 × 1296.
            float rh = Math.min(itemWidth / bitmap.getWidth(), itemHeight / bitmap.getHeight());

            float ww = bitmap.getWidth() * rh;
            float hh = bitmap.getHeight() * rh;

            // Centers the picture in its cell, then shifts the item up and left by labelHeight so
            // the picture, not the padded item, is centered. In the example x = 108 + (432 − 432)
            // − labelHeight and y = 108 + (655.5 − 648) − labelHeight.
            x = x + (rw / 2.0f - (ww) / 2.0f) - labelHeight;
            y = y + (itemHeight/2.0f - (hh/2.0f)) - labelHeight;

            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams((int)(ww + labelHeight*2), (int)(hh + labelHeight*2));
            layout.leftMargin = (int)x;
            layout.topMargin = (int)y;

            PintuImageItem image = new PintuImageItem(self.getContext());
            image.setLayoutParams(layout);
            // The path as tag marks the item as coming from a file: renderPage decodes that file
            // again and the close action removes the path from imagePaths; items from addBitmap
            // get no tag.
            image.setTag(imagePath);
            image.setImageBitmap(bitmap);
            curPage.addView(image);

            curPageImageCount++;
            // Advances one column; when the next column would start past the right margin, the row
            // is full.
            tx = tx + (rw + sep);

            // With one column tx becomes 108 + 864 + 54 = 1026, beyond floor(1080 − 108 − 0.1) =
            // 971, so every image ends a row; with two columns the first step reaches 567 and only
            // the second passes 971.
            if(Math.floor(tx) > Math.floor(pageWidth - sideMargin -0.1f)){
                // A full page moves on to the next tagged page frame and resets the cursor to the
                // top-left margin; otherwise the cursor drops one row, by the cell height plus
                // spacing.
                if(curPageImageCount >= pageItemCount){
                    curPageTag++;
                    curPage = (FrameLayout)self.pageContainer.findViewWithTag(curPageTag);
                    tx = sideMargin;
                    ty = sideMargin;

                    curPageImageCount = 0;
                }
                else {
                    tx = sideMargin;
                    ty = ty + (sep + itemHeight);
                }
            }
        }
        // The check matches the API level of scrollChangeListener; calling it reports the current
        // page to pageListener after the pages have changed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CommonUtils.notifyScrollChange(self.scrollChangeListener, self, self.getScrollY());
        }
        // The watermark and mark layers copy their sizes from the new page frames, so they are
        // rebuilt after the pages.
        self.addWatermarkViews();

        self.headerLayout.removeAllViews();
        self.addMarkViews();
    }

    /**
     * Draws page i at export resolution from the item views now in that page frame, so the user's
     * moves, rotations and resizes are kept. An item currently in overlayLayout, such as the
     * selected one, is not a child of the page and is left out. Page i must have been built by
     * layoutPages.
     */
    public final Bitmap renderPage(int i){
        // The export width is three times PubDevice.width(context); the height follows the page's
        // millimetre aspect ratio.
        float scale = PubDevice.width(getContext());
        scale = scale * 3;
        float itemWidth = scale;
        float itemHeight = (float)model.pageHeightMm / model.pageWidthMm * itemWidth;
        // With pageHeightMm 0 the output keeps the view width and the image's fitted height, so
        // the scale factor is 1.
        if(model.pageHeightMm == 0){
            itemHeight = getImageHeight(imagePaths.get(i)) + getSignHeight();
            itemWidth = getWidth();
        }

        // rw converts view pixels to output pixels: an export width of 3240 over a 1080 px view
        // gives 3, applied below to item positions and to the watermark text size.
        float rw = itemWidth / (float)getWidth();
        float labelHeight = PubDevice.dip2px(getContext(), 12);

        Bitmap pageBitmap = Bitmap.createBitmap((int)itemWidth, (int)itemHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pageBitmap);
        canvas.drawColor(Color.WHITE);
        ViewGroup page = (FrameLayout)pageContainer.getChildAt(i);

        int imageCount = 0;

        for(int k = 0; k < page.getChildCount(); k++){
            PintuImageItem image = (PintuImageItem)page.getChildAt(k);
            if(image.getClass() != PintuImageItem.class)continue;
            Point leftTop = new Point(image.getLeft(), image.getTop());
            Point rightTop = new Point(image.getRight(), image.getTop());
            Point leftBottom = new Point(image.getLeft(), image.getBottom());
            Point rightBottom = new Point(image.getRight(), image.getBottom());
            Point center = new Point(image.getLeft() + image.getWidth()/2, image.getTop() + image.getHeight()/2);
            // For a rotated item the four corners are turned around its center and the extreme x
            // and y values taken below, so the destination rectangle is the bounding box of the
            // turned frame.
            if(image.getRotation()!=0) {
                leftTop = ImageFileUtils.rotatePoint(center, leftTop, image.getRotation());
                rightTop = ImageFileUtils.rotatePoint(center, rightTop, image.getRotation());
                leftBottom = ImageFileUtils.rotatePoint(center, leftBottom, image.getRotation());
                rightBottom = ImageFileUtils.rotatePoint(center, rightBottom, image.getRotation());
            }
            Point minY = rightTop.y < leftTop.y ? rightTop : leftTop;
            minY = leftBottom.y < minY.y ? leftBottom : minY;
            minY = rightBottom.y < minY.y ? rightBottom : minY;

            Point maxY = rightTop.y > leftTop.y ? rightTop : leftTop;
            maxY = leftBottom.y > maxY.y ? leftBottom : maxY;
            maxY = rightBottom.y > maxY.y ? rightBottom : maxY;

            Point minX = rightTop.x < leftTop.x ? rightTop : leftTop;
            minX = leftBottom.x < minX.x ? leftBottom : minX;
            minX = rightBottom.x < minX.x ? rightBottom : minX;

            Point maxX = rightTop.x > leftTop.x ? rightTop : leftTop;
            maxX = leftBottom.x > maxX.x ? leftBottom : maxX;
            maxX = rightBottom.x > maxX.x ? rightBottom : maxX;


            float x1 = minX.x;
            float y1 = minY.y;
            float x2 = maxX.x;
            float y2 = maxY.y;


            Bitmap bitmap;
            // A null tag means a picture added with addBitmap, whose bitmap the item holds;
            // otherwise the file is decoded afresh.
            if(image.getTag() == null){
                bitmap = image.bitmap;
            }
            else{
                bitmap = ImageFileUtils.decodeBitmap((String)image.getTag());
            }
            if(model.blurRadius>0){
                bitmap = PdfBitmapUtils.roundCorners(bitmap, model.blurRadius);
            }
            float deg = 0;
            // The -90 turn from layoutPages is applied again only to file images, since those are
            // decoded unturned here; the item's own rotation is added on top, so the bitmap
            // matches the turned bounding box.
            if(image.getTag() != null && model.columns < model.rows && model.imageWidthMm == 0) {
                deg = -90;
            }
            deg += image.getRotation();
            if(deg != 0){
                bitmap = ImageUtils.rotateBitmap(bitmap, deg, false);
            }

            // Removes the item's labelHeight padding, then scales from view pixels to output
            // pixels.
            x1 += labelHeight;
            x2 -= labelHeight;
            y1 += labelHeight;
            y2 -= labelHeight;
            x1 *= rw;
            x2 *= rw;
            y1 *= rw;
            y2 *= rw;

             canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())
             , new Rect((int)x1, (int)y1, (int)x2, (int)y2), new Paint());
            imageCount++;
        }
        // A page without any picture items yields null, which getPageBitmap passes on.
        if(imageCount == 0)return null;
        if(watermarkText != null && !watermarkText.equals("")){
            // The watermark is created at the output size with its text size scaled by rw, so it
            // keeps the same proportions as the on-screen watermark layer.
            Bitmap bitmap = PdfBitmapUtils.createWatermarkBitmap((int)itemWidth, (int)itemHeight, watermarkText, watermarkColor, watermarkTextSize * rw, watermarkOffset);
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
        }
        return pageBitmap;
    }

    /**
     * Picks the last page whose top is positive and no greater than scrollY, else page 0. With
     * page tops at 18, 1563 and 3108, a scrollY of 2000 gives index 1, passed on as page 2 of 3.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final View.OnScrollChangeListener scrollChangeListener = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            int totalCount = pageContainer.getChildCount();
            if(imagePaths!=null && imagePaths.size()!=0&& model!=null && totalCount!=0) {
                int activePage = 0;
                for (int k = 0; k < pageContainer.getChildCount(); k++) {
                    View page = pageContainer.getChildAt(k);
                    if (page.getTop() > 0 && scrollY >= page.getTop()) activePage = k;
                }
                if(pageListener!=null){
                    activePage++;
                    pageListener.onPageChanged(activePage, totalCount);
                }
            }
        }
    };

    /**
     * Keeps the given list itself and posts layoutPages, so the pages appear once the view has a
     * width.
     */
    public void setImages(List<String> imagePaths) {
        this.imagePaths = imagePaths;
        post(new Runnable() {
            @Override
            public void run() {
                layoutPages(PintuScrollView.this);
            }
        });
    }

    /**
     * Shared across touch events: set on ACTION_DOWN, read on ACTION_MOVE and ACTION_UP, and
     * cleared at the end of every ACTION_UP.
     */
    public PintuImageItem selectedItem = null;
    /**
     * Press position in view coordinates; move offsets and the tap test on release are measured
     * against it.
     */
    public float touchDownX = 0, touchDownY = 0;
    /**
     * The item's position in its parent at the press, to which each move adds the finger's offset.
     */
    public int startLeft, startTop;
    public boolean dragging;
    public int pageMargin = 0;
    public float pageHeight;

    /**
     * Rotate-resize anchors: the item's center in its parent's coordinates, plus its rotation and
     * size when the handle was pressed.
     */
    public float centerX, centerY;
    public float startRotation;
    /**
     * Ratio from the previous rotate-resize move; once an item is 100 px or smaller in either
     * dimension the ratio may not drop below this, so it can grow but not shrink further.
     */
    public float minScale;
    public int startWidth, startHeight;

    /**
     * Leaves item as the only one in edit mode, or none when item is null. Every overlayLayout
     * item is first dropped into the page under its vertical center and all items leave edit mode;
     * then item, if given, moves into overlayLayout at the same content position, enters edit mode
     * and is brought to the front.
     */
    public final void selectItem(PintuImageItem item){
        {
            // Collects the items before moving any, since moving views while walking a parent's
            // children would shift the indexes.
            ArrayList<PintuImageItem> items = new ArrayList<>();
            for (int i = 0; i < overlayLayout.getChildCount(); i++) {
                View view = overlayLayout.getChildAt(i);
                if(view.getClass() != PintuImageItem.class)continue;
                items.add((PintuImageItem)view);
            }
            for(int k = 0; k < pageContainer.getChildCount(); k++){
                FrameLayout pageContainer = (FrameLayout) this.pageContainer.getChildAt(k);
                for (int i = 0; i < pageContainer.getChildCount(); i++) {
                    View view = pageContainer.getChildAt(i);
                    if(view.getClass() != PintuImageItem.class)continue;
                    items.add((PintuImageItem)view);
                }
            }
            for(PintuImageItem child : items) {
                if (child.getClass() != PintuImageItem.class) continue;
                child.getEditMode();
                if(child.getParent() == overlayLayout) {

                    int top = child.getTop();
                    // An item goes to the page that contains its vertical center; if that center
                    // lies in a gap between pages or past the last page, the item stays in
                    // overlayLayout.
                    int y = top + child.getHeight() / 2;
                    for (int i = 0; i < pageContainer.getChildCount(); i++) {
                        FrameLayout page = (FrameLayout) pageContainer.getChildAt(i);
                        if (y >= page.getTop() && y <= page.getBottom()) {
                            //move image to pageFrameLayout
                            ViewGroup curPage = (FrameLayout) child.getParent();
                            curPage.removeView(child);
                            page.addView(child);
                            //layout
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                            // Only the top is converted to a page-local value; the left margin is
                            // kept as it was.
                            layoutParams.topMargin = top - page.getTop();
                            child.setLayoutParams(layoutParams);
                            break;
                        }
                    }
                }
                child.setEditMode(false);
            }
        }
        if(item != null){
            if(item.getParent() != overlayLayout) {
                int itemTop = item.getTop();
                // Page top plus item top gives the position in overlayLayout coordinates, which
                // span all pages, so the item stays in place on screen as it changes parent.
                int top = ((FrameLayout) item.getParent()).getTop() + itemTop;
                ((FrameLayout) item.getParent()).removeView(item);
                overlayLayout.addView(item);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) item.getLayoutParams();
                layoutParams.topMargin = top;
                item.setLayoutParams(layoutParams);
            }
            // bringToFront keeps the edited item drawn above the other overlay items.
            item.setEditMode(true);
            item.bringToFront();
        }
    }
    /**
     * Runs the hit test for presses and releases even when a child would take the gesture; once a
     * press has started a drag on an item in edit mode, the events are intercepted so the
     * ScrollView does not scroll.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP){
            onTouchEvent(ev);
        }
        if(dragging){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Touch modes of an item: 0 = none / drag, 1 = rotate and resize, 2 = close.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // On a press, finds the item under the finger and which part of it was hit.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            dragging = false;
            touchDownX = event.getX();
            touchDownY = event.getY();
            float tx = event.getX();
            // ty is in content coordinates, matching the positions given by getAbsoluteTop and
            // getAbsoluteBottom.
            float ty = event.getY()+getScrollY();
            // Overlay items are listed first, and the loop stops at the first hit item in edit
            // mode; a hit on an item not in edit mode is kept, but a later hit on another item
            // replaces it.
            ArrayList<PintuImageItem> items = new ArrayList<>();
            for (int i = 0; i < overlayLayout.getChildCount(); i++) {
                View view = overlayLayout.getChildAt(i);
                if(view.getClass() != PintuImageItem.class)continue;
                items.add((PintuImageItem)view);
            }
            for(int k = 0; k < pageContainer.getChildCount(); k++){
                FrameLayout pageContainer = (FrameLayout) this.pageContainer.getChildAt(k);
                for (int i = 0; i < pageContainer.getChildCount(); i++) {
                    View view = pageContainer.getChildAt(i);
                    if(view.getClass() != PintuImageItem.class)continue;
                    items.add((PintuImageItem)view);
                }
            }
            PintuImageItem cameraViewImage = null;
            for(PintuImageItem image : items) {
                if (image.getClass() != PintuImageItem.class) continue;
                Point p1 = new Point(image.getLeft(), getAbsoluteTop(image));
                Point p2 = new Point(image.getRight(), getAbsoluteTop(image));
                Point p3 = new Point(image.getLeft(), getAbsoluteBottom(image));
                Point p4 = new Point(image.getRight(), getAbsoluteBottom(image));
                Point c = new Point(image.getLeft()+image.getWidth()/2, getAbsoluteTop(image)+image.getHeight()/2);

                Point btnClose = new Point(image.getLeft()+image.imageClose.getWidth()/2, getAbsoluteTop(image)+image.imageClose.getHeight()/2);
                Point btnRotate = new Point(image.getRight()-image.imageResize.getWidth()/2, getAbsoluteBottom(image)-image.imageResize.getHeight()/2);
                Point p0 = new Point((int)tx, (int)ty);
                // For a rotated item the touch point is turned back by the item's rotation around
                // its center so it can be tested against the unrotated rectangle, while the button
                // centers are turned forward to where they appear on screen.
                if(image.getRotation()!=0){
                    p1 = ImageFileUtils.rotatePoint(c, p1, image.getRotation());
                    p2 = ImageFileUtils.rotatePoint(c, p2, image.getRotation());
                    p3 = ImageFileUtils.rotatePoint(c, p3, image.getRotation());
                    p4 = ImageFileUtils.rotatePoint(c, p4, image.getRotation());
                    btnRotate = ImageFileUtils.rotatePoint(c, btnRotate, image.getRotation());
                    btnClose = ImageFileUtils.rotatePoint(c, btnClose, image.getRotation());
                    p0 = ImageFileUtils.rotatePoint(c, p0, -image.getRotation());
                }
                Point firstPress = new Point((int)tx, (int)ty);
                ArrayList<Point> points = new ArrayList<>();
                points.add(p1);
                points.add(p2);
                points.add(p4);
                points.add(p3);


                if(p0.x >= image.getLeft() && p0.x <= image.getRight() &&
                        p0.y >= getAbsoluteTop(image) && p0.y <= getAbsoluteBottom(image)) {
                    // Items not in edit mode can only be tapped to select them, so their touch
                    // mode is reset to 0.
                    if(!image.getEditMode()){
                        image.touchMode = 0;
                        cameraViewImage = image;
                    }
                    else{
                        // Handle tests compare the unturned press point with the turned button
                        // centers, within half a button size on each axis; the close test runs
                        // second, so it wins where both buttons overlap.
                        image.touchMode = 0;
                        if(Math.max(firstPress.x, btnRotate.x) - Math.min(firstPress.x, btnRotate.x) <= image.imageResize.getWidth()/2
                                && Math.max(firstPress.y, btnRotate.y) - Math.min(firstPress.y, btnRotate.y) <= image.imageResize.getHeight()/2) {
                            image.touchMode = 1;
                        }
                        if(Math.max(firstPress.x, btnClose.x) - Math.min(firstPress.x, btnClose.x) <= image.imageClose.getWidth()/2
                                && Math.max(firstPress.y, btnClose.y) - Math.min(firstPress.y, btnClose.y) <= image.imageClose.getHeight()/2) {
                            image.touchMode = 2;
                        }
                        cameraViewImage = image;
                        break;
                    }
                }
            }
            if(cameraViewImage!=null){
                selectedItem = cameraViewImage;
                startLeft = selectedItem.getLeft();
                startTop = selectedItem.getTop();
                // Only an item already in edit mode starts a drag, so a first tap selects an item
                // and a later press moves it.
                if(selectedItem.getEditMode()){
                    dragging = true;
                }
                // Records the start geometry against which each rotate-resize move is measured.
                if(selectedItem.touchMode == 1){
                    startWidth = selectedItem.getWidth();
                    startHeight = selectedItem.getHeight();

                    centerX = selectedItem.getLeft() + selectedItem.getWidth()/2;
                    centerY = selectedItem.getTop() + selectedItem.getHeight()/2;
                    startRotation = selectedItem.getRotation();
                }
            }
        }
        // A release within 10 px of the press on both axes counts as a tap: on empty space it
        // clears the selection, on an item not in edit mode it selects that item, and on the close
        // button it removes the item and its path. Any other release only ends the gesture.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(Math.max(touchDownX, event.getX())-Math.min(touchDownX, event.getX())<10 &&
                    Math.max(touchDownY, event.getY())-Math.min(touchDownY, event.getY())<10){
                if(selectedItem==null){
                    selectItem(null);
                }
                else if(!dragging && selectedItem.touchMode == 0){
                    //选中
                    selectItem(selectedItem);

                }
                else if(selectedItem.touchMode == 2){
                    //close
                    imagePaths.remove(selectedItem.getTag());
                    overlayLayout.removeView(selectedItem);
                }
            }
            selectedItem = null;
            dragging = false;
        }
        else if(event.getAction() == MotionEvent.ACTION_MOVE){

            // Moving follows the finger's offset from the press; if the item's bottom passes below
            // the visible area while moving down, or its top above it while moving up, the view
            // scrolls to keep that edge visible.
            if(dragging && selectedItem!=null && selectedItem.touchMode == 0) {
                FrameLayout.LayoutParams imagelayout = (FrameLayout.LayoutParams)selectedItem.getLayoutParams();
                float x = (event.getX() - touchDownX);
                float y = (event.getY() - touchDownY);
                imagelayout.leftMargin = startLeft + (int)x;
                imagelayout.topMargin = startTop + (int)y;
                selectedItem.setLayoutParams(imagelayout);
                int bottom = imagelayout.topMargin + imagelayout.height;
                if(bottom > getHeight()+getScrollY() && y > 0){
                    //scroll
                    this.setScrollY(bottom - getHeight());
                }
                if(imagelayout.topMargin < getScrollY() && y < 0){
                    //scroll
                    this.setScrollY(imagelayout.topMargin);
                }
            }
            else if(dragging && selectedItem!=null&& selectedItem.touchMode == 1){
                // Rotation is the start rotation plus the change in the finger's angle around the
                // item center between the press and now.
                float tx = event.getX();
                float ty = event.getY()+getScrollY();
                //计算旋转
                float deg;
                {
                    float startAngle = ImageFileUtils.angleBetween(centerX, centerY, touchDownX, touchDownY+getScrollY());
                    float angle = ImageFileUtils.angleBetween(centerX, centerY, tx, ty);
                    deg = startRotation + startAngle - angle;
                    // Snap: while the rotation is a whole multiple of 90 degrees, turns under 20
                    // degrees are ignored, so from 0 a 15 degree turn stays at 0 and a 25 degree
                    // turn jumps to 25.
                    if(Math.abs((int)selectedItem.getRotation())%90 == 0 &&
                            Math.max(deg ,selectedItem.getRotation())-Math.min(deg ,selectedItem.getRotation())<20){
                        deg = selectedItem.getRotation();
                    }
                }
                selectedItem.setRotation(deg);
                float rw;
                {
                    // Scale is the finger's distance from the center now over that at the press:
                    // 300 px against 200 px gives 1.5, so a 400 × 300 item becomes 600 × 450.
                    float a = ImageFileUtils.distance((int)centerX, (int)centerY, (int)touchDownX, (int)touchDownY+getScrollY());
                    float b = ImageFileUtils.distance((int)centerX, (int)centerY, (int)tx, (int)ty);
                    rw = b/a;

                    if(selectedItem.getWidth()<=100 || selectedItem.getHeight()<=100) {
                        if(rw < minScale){
                            rw = minScale;
                        }
                    }
                    minScale = rw;
                }
                FrameLayout.LayoutParams imagelayout = (FrameLayout.LayoutParams)selectedItem.getLayoutParams();
                float ww = startWidth * rw;
                float hh = startHeight * rw;

                // The new size is placed around the fixed start center, so the item grows or
                // shrinks in place.
                float x = centerX - ww/2;
                float y = centerY - hh/2;
                imagelayout.leftMargin = (int)x;
                imagelayout.topMargin = (int)y;
                imagelayout.width = (int)ww;
                imagelayout.height = (int)hh;
                selectedItem.setLayoutParams(imagelayout);
            }
        }
        // Consuming events during a drag keeps the ScrollView from scrolling under the finger.
        if(dragging){
            return true;
        }
        return super.onTouchEvent(event);
    }
    /**
     * Bottom of an item in overlayLayout coordinates: unchanged for overlay items, otherwise its
     * page's top is added; any other parent is treated as a page FrameLayout.
     */
    public final int getAbsoluteBottom(PintuImageItem image){
        if(image.getParent() == overlayLayout){
            return image.getBottom();
        }
        FrameLayout pageContainer = (FrameLayout)image.getParent();
        int top = pageContainer.getTop();
        return image.getBottom()+top;
    }
    /**
     * Same conversion as getAbsoluteBottom, for the top edge.
     */
    public final int getAbsoluteTop(PintuImageItem image){
        if(image.getParent() == overlayLayout){
            return image.getTop();
        }
        FrameLayout pageContainer = (FrameLayout)image.getParent();
        int top = pageContainer.getTop();
        return image.getTop()+top;
    }

    /**
     * Reads only the image bounds, without decoding pixels, and scales the height to the view
     * width: a 1000 × 1500 file in a 1080 px view gives 1620.
     */
    public final float getImageHeight(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Size size = new Size(options.outWidth, options.outHeight);
        float scale = (float)getWidth()/(float)size.getWidth();
        float height = size.getHeight() * scale;
        return height;
    }

    //watermark
    public String watermarkText;
    /**
     * Watermark text size in view pixels; renderPage multiplies it by its scale factor for export.
     */
    public float watermarkTextSize;
    public int watermarkColor;
    public float watermarkOffset;
    /**
     * Builds one watermark bitmap the size of the first page and shows it in its own ImageView for
     * each page, stacked with the pages' top margin; pages of different heights still all get the
     * first page's size. layoutPages has built at least one page whenever it calls this.
     */
    public final void addWatermarkViews(){
        watermarkContainer.removeAllViews();
        if(watermarkText == null || watermarkText.equals(""))return;
        int width = pageContainer.getChildAt(0).getLayoutParams().width;
        int height = pageContainer.getChildAt(0).getLayoutParams().height;
        Bitmap bitmap = PdfBitmapUtils.createWatermarkBitmap(width, height, watermarkText, watermarkColor, watermarkTextSize, watermarkOffset);
        LinearLayout.LayoutParams imagelayout = new LinearLayout.LayoutParams(width, height);
        imagelayout.topMargin = pageMargin;
        for(int i = 0; i < pageContainer.getChildCount(); i++){
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(imagelayout);
            imageView.setImageBitmap(bitmap);
            watermarkContainer.addView(imageView);
        }

    }

    //mark image: shown and exported in the bottom-right corner of every page
    public Bitmap markImage;

    public void refreshMarkImage(){
        // Posted like setImages, so it runs after a pending layout of the pages.
        post(new Runnable() {
            @Override
            public void run() {
                addMarkViews();
            }
        });
    }

    /**
     * Where the mark goes on a page: a quarter of the page wide, keeping its aspect, in the
     * bottom-right corner.
     */
    public final Rect getMarkRect(int width, int height){
        // A 1080 × 1527 page with a 400 × 200 mark gives a 270 × 135 rectangle from (810, 1392) to
        // (1080, 1527); markImage must be set.
        int markWidth = width / 4;
        int markHeight = markWidth * markImage.getHeight() / markImage.getWidth();
        return new Rect(width - markWidth, height - markHeight, width, height);
    }

    public final void addMarkViews(){
        headerLayout.removeAllViews();
        // Each page gets a frame of its own size and top margin in headerLayout, with the mark
        // placed at getMarkRect, so the marks line up with the pages below.
        if(markImage == null)return;
        for(int i = 0; i < pageContainer.getChildCount(); i++){
            ViewGroup.LayoutParams page = pageContainer.getChildAt(i).getLayoutParams();
            LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(page.width, page.height);
            frameLayout.topMargin = pageMargin;
            FrameLayout frame = new FrameLayout(getContext());
            frame.setLayoutParams(frameLayout);
            Rect rect = getMarkRect(page.width, page.height);
            FrameLayout.LayoutParams markLayout = new FrameLayout.LayoutParams(rect.width(), rect.height());
            markLayout.leftMargin = rect.left;
            markLayout.topMargin = rect.top;
            ImageView markView = new ImageView(getContext());
            markView.setScaleType(ImageView.ScaleType.FIT_XY);
            markView.setImageBitmap(markImage);
            frame.addView(markView, markLayout);
            headerLayout.addView(frame);
        }
    }

    /**
     * The page as it is exported: renderPage with the mark drawn on it; null for a page with no
     * images.
     */
    public Bitmap getPageBitmap(int i){
        // The mark rectangle is computed from the exported size, so it takes the same
        // quarter-width corner as on screen.
        Bitmap pageBitmap = renderPage(i);
        if(pageBitmap != null && markImage != null){
            new Canvas(pageBitmap).drawBitmap(markImage, null, getMarkRect(pageBitmap.getWidth(), pageBitmap.getHeight()), new Paint());
        }
        return pageBitmap;
    }

    /**
     * Adds a picture (a signature, a text) as a new item in the middle of the visible part, at
     * most a third of the view wide, and selects it so it can be moved at once.
     */
    public void addBitmap(Bitmap bitmap){
        if(bitmap == null)return;
        float labelHeight = PubDevice.dip2px(getContext(), 12);
        // A 600 × 200 picture in a 1080 px view scales by min(1, 360 / 600) = 0.6 to 360 × 120,
        // and the item adds labelHeight on each side.
        float scale = Math.min(1.0f, getWidth() / 3.0f / bitmap.getWidth());
        int width = (int)(bitmap.getWidth() * scale + labelHeight * 2);
        int height = (int)(bitmap.getHeight() * scale + labelHeight * 2);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(width, height);
        // Centered horizontally and within the visible part vertically; scrollY is added because
        // overlayLayout coordinates span the whole content.
        layout.leftMargin = (getWidth() - width) / 2;
        layout.topMargin = getScrollY() + (getHeight() - height) / 2;
        // The item gets no tag, so once it sits on a page renderPage draws the bitmap it holds.
        PintuImageItem item = new PintuImageItem(getContext());
        item.setLayoutParams(layout);
        item.setImageBitmap(bitmap);
        overlayLayout.addView(item);
        selectItem(item);
    }
}
