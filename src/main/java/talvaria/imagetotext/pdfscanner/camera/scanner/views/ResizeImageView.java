/*
 * Shows a bitmap centred inside a white frame whose aspect follows a chosen target size, and lets
 * the user shrink the image inside that frame by dragging any of four corner handles. init builds
 * the child views once. setImage loads a bitmap and calls updateLayout. updateLayout sizes the
 * frame to 90% of the view and sizes the image to fit inside the frame, times the current scale.
 * Dragging a handle repeats the same sizing, takes a new scale from the finger's distance to the
 * screen centre, stores it on the listener's activity item, and lays out again. The image,
 * imageWidth, imageHeight and scale fields are the state both paths share.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.ImageFileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageResizeActivity.ScaleListenerAdapter;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;

public class ResizeImageView extends RelativeLayout {

    /**
     * updateLayout and the touch handler both read this bitmap's size, so setImage must run before
     * either of them.
     */
    public Bitmap image;
    public ImageView contentImage;
    public ImageView handleTopLeft, handleBottomLeft;
    public ImageView handleTopRight, handleBottomRight;
    public View border;
    public RelativeLayout imageContainer;
    public int backgroundColor;
    /**
     * imageWidth and imageHeight set the frame's aspect; if either is not positive, the bitmap's
     * own aspect is used, and if both are zero the handles stay hidden. The screen sizes are read
     * once in init and give the drag reference point.
     */
    public int imageWidth, imageHeight, screenWidth, screenHeight;
    /**
     * Image size factor inside the frame. The drag handler keeps it between 0.3 and 1, and
     * setImage resets it to 1.
     */
    public float scale;
    public static final  int DEFAULT_INDEX =0;

    public ResizeImageView(Context context) {
        super(context);
        init();
    }

    public ResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public interface ScaleListener {
    }

    public ScaleListener scaleListener = null;

    /**
     * Every corner uses the same drawable, turned by the given degrees. Handles start invisible
     * until updateLayout decides whether to show them.
     */
    public final ImageView createHandle(float rotation) {
        ImageView v = new ImageView(getContext());
        v.setImageResource(R.drawable.resize_image_left);
        v.setRotation(rotation);
        v.setVisibility(View.INVISIBLE);
        return v;
    }

    public final void init() {
        screenWidth = PubDevice.width(getContext());
        screenHeight = PubDevice.height(getContext());
        getResources().getColor(R.color.colorPrimary);
        backgroundColor = 0xFFFFFFFF;
        scale = 1f;

        // The border is added first so it draws under the image container. Both are centred, so
        // the white frame shows around any image smaller than it.
        border = new View(getContext());
        border.setBackgroundColor(backgroundColor);
        addView(border);

        LayoutParams valueRl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueRl.addRule(RelativeLayout.CENTER_IN_PARENT);
        border.setLayoutParams(valueRl);

        valueRl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueRl.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageContainer = new RelativeLayout(getContext());
        imageContainer.setLayoutParams(valueRl);
        addView(imageContainer);

        contentImage = new ImageView(getContext());
        contentImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageContainer.addView(contentImage);


        // Negative margins of 4 dp push each handle past its corner of the container. The overhang
        // only shows because clipping is turned off on both the container and this view further
        // down.
        int handleSize = PubDevice.dip2px(getContext(), 4f);
        final RelativeLayout.LayoutParams leftHandleLp =
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftHandleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftHandleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftHandleLp.leftMargin = -handleSize;
        leftHandleLp.topMargin = -handleSize;
        this.handleTopLeft = createHandle(0);
        this.handleTopLeft.setLayoutParams(leftHandleLp);
        imageContainer.addView(this.handleTopLeft);


        final RelativeLayout.LayoutParams bottomLeftLp =
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLeftLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLeftLp.leftMargin = -handleSize;
        bottomLeftLp.bottomMargin = -handleSize;
        this.handleBottomLeft = createHandle(-90);
        this.handleBottomLeft.setLayoutParams(bottomLeftLp);
        imageContainer.addView(this.handleBottomLeft);

        final RelativeLayout.LayoutParams rightTopLp =
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTopLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTopLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightTopLp.rightMargin = -handleSize;
        rightTopLp.topMargin = -handleSize;
        this.handleTopRight = createHandle(90);
        this.handleTopRight.setLayoutParams(rightTopLp);
        imageContainer.addView(this.handleTopRight);

        final RelativeLayout.LayoutParams bottomRightHandleLp =
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomRightHandleLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomRightHandleLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRightHandleLp.rightMargin = -handleSize;
        bottomRightHandleLp.bottomMargin = -handleSize;
        this.handleBottomRight = createHandle(180);
        this.handleBottomRight.setLayoutParams(bottomRightHandleLp);
        imageContainer.addView(this.handleBottomRight);

        imageContainer.setClipChildren(false);
        setClipChildren(false);
        this.handleTopLeft.setOnTouchListener(touchListener);
        this.handleBottomLeft.setOnTouchListener(touchListener);
        this.handleTopRight.setOnTouchListener(touchListener);
        this.handleBottomRight.setOnTouchListener(touchListener);
    }

    /**
     * Needs a set image, and needs the view to be laid out so that getWidth and getHeight are real
     * sizes. It sets the frame size first, then sets the container size from the frame, then sets
     * handle visibility.
     */
    public final void updateLayout() {
        float w = getWidth(),
                h = getHeight();
        float parentRatio = w * 0.9f / (h * 0.9f);
        float imageWidth1 = image.getWidth();
        float imageHeight1 = image.getHeight();
        float imageRatio = imageWidth1 / imageHeight1;
        // This is the target aspect; it falls back to the bitmap's aspect when no positive target
        // size is set.
        float ratio = this.imageWidth > 0 && this.imageHeight > 0 ? this.imageWidth / (float) this.imageHeight : imageRatio;

        imageWidth1 = this.imageWidth > 0 && this.imageHeight > 0 ? this.imageWidth : image.getWidth();
        imageHeight1 = this.imageWidth > 0 && this.imageHeight > 0 ? this.imageHeight : image.getHeight();

        float borderW, borderH;
        // If the view is narrower than the target aspect, width limits the frame; otherwise height
        // does. Either way the frame keeps the target aspect at 90% of the limiting side. Example:
        // a 1000x2000 view and a 1000x1000 target give parentRatio 0.5 < 1, so k is 0.9 and the
        // frame is 900x900.
        if (parentRatio < ratio) {
            float k = w * 0.9f / imageWidth1;
            borderW = (imageWidth1 * k);
            borderH = (imageHeight1 * k);
        } else {
            float k = h * 0.9f / imageHeight1;
            borderW = (imageWidth1 * k);
            borderH = (imageHeight1 * k);
        }

        RelativeLayout.LayoutParams borderLp = (RelativeLayout.LayoutParams) border.getLayoutParams();
        borderLp.width = (int) borderW;
        borderLp.height = (int) borderH;
        border.setLayoutParams(borderLp);

        imageWidth1 = image.getWidth();
        imageHeight1 = image.getHeight();

        float newW, newH;
        // Fits the bitmap inside the frame: a bitmap wider than the target is limited by frame
        // width, otherwise by frame height. Continuing the example with a 3000x4000 bitmap (ratio
        // 0.75): 1 is not below 0.75, so k = 900/4000 = 0.225 and the image is 675x900.
        if (ratio < imageRatio) {
            float k = borderW / imageWidth1;
            newW = imageWidth1 * k;
            newH = imageHeight1 * k;
        } else {
            float k = borderH / imageHeight1;
            newW = imageWidth1 * k;
            newH = imageHeight1 * k;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
        // Only the image container is scaled. The frame keeps its full size, so shrinking the
        // image shows more of the frame.
        lp.width = (int) (newW * scale);
        lp.height = (int) (newH * scale);
        imageContainer.setLayoutParams(lp);

        int vi = imageWidth == 0 && imageHeight == 0 ? View.INVISIBLE : View.VISIBLE;
        handleTopLeft.setVisibility(vi);
        handleBottomLeft.setVisibility(vi);
        handleTopRight.setVisibility(vi);
        handleBottomRight.setVisibility(vi);
    }

    /**
     * Scale goes back to 1 so each newly loaded image starts at its full fitted size.
     */
    public void setImage(String pathName) {
        image = ImageFileUtils.decodeLimited(pathName);
        contentImage.setImageBitmap(image);
        scale = 1f;
        updateLayout();
    }


    public void setScaleListner(ScaleListener scaleListner) {
        this.scaleListener = scaleListner;
    }

    /**
     * All four handles share this listener. Every event returns true, so a handle keeps getting
     * move events after the down event.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Repeats updateLayout's sizing to get the unscaled image size, so the new
                    // scale does not depend on the current one.
                    float w = getWidth(),
                            h = getHeight();
                    float parentRatio = w * 0.9f / (h * 0.9f);
                    float imageWidth1 = image.getWidth();
                    float imageHeight1 = image.getHeight();
                    float imageRatio = imageWidth1 / imageHeight1;
                    float ratio = imageWidth > 0 && imageHeight > 0 ? imageWidth / (float) imageHeight : imageRatio;

                    imageWidth1 = imageWidth > 0 && imageHeight > 0 ? imageWidth : image.getWidth();
                    imageHeight1 = imageWidth > 0 && imageHeight > 0 ? imageHeight : image.getHeight();

                    float borderW, borderH;
                    if (parentRatio < ratio) {
                        float k = w * 0.9f / imageWidth1;
                        borderW = (imageWidth1 * k);
                        borderH = (imageHeight1 * k);
                    } else {
                        float k = h * 0.9f / imageHeight1;
                        borderW = (imageWidth1 * k);
                        borderH = (imageHeight1 * k);
                    }

                    imageWidth1 = image.getWidth();
                    imageHeight1 = image.getHeight();

                    float newW, newH;
                    if (ratio < imageRatio) {
                        float k = borderW / imageWidth1;
                        newW = (imageWidth1 * k);
                        newH = (imageHeight1 * k);
                    } else {
                        float k = borderH / imageHeight1;
                        newW = (imageWidth1 * k);
                        newH = (imageHeight1 * k);
                    }

                    // Scale is the touch distance from the screen centre relative to the half-diagonal of the unscaled image
                    float x2 = newW / 2 - 0;
                    float y2 = newH / 2 - 0;
                    float max = (float) Math.abs(Math.sqrt(x2 * x2 + y2 * y2));

                    // The reference point is the screen centre, not this view's centre, because it
                    // is compared with raw screen coordinates. screenWidth / 2 is integer division
                    // done before the float conversion.
                    float center_x1 = screenWidth / 2;
                    float center_y1 = screenHeight / 2;

                    float x3 = event.getRawX();
                    float y3 = event.getRawY();

                    float x4 = x3 - center_x1;
                    float y4 = y3 - center_y1;
                    float value = (float) Math.abs(Math.sqrt(x4 * x4 + y4 * y4));
                    // Example: an unscaled 675x900 image has a half-diagonal of 562.5, and a touch
                    // 281.25 px from the screen centre gives scale 0.5.
                    scale = value / max;
                    // Clamping keeps the image between 30% and 100% of its fitted size. A touch
                    // exactly at the centre gives 0, which is raised to 0.3.
                    if (scale < 0.3f) {
                        scale = 0.3f;
                    }
                    if (scale > 1f) {
                        scale = 1f;
                    }
                    // The new scale is also stored on the activity item whose index is this view's
                    // tag. So the tag must hold an Integer index into that list, and the listener
                    // must be a ScaleListenerAdapter.
                    if (scaleListener != null) {
                        ((ScaleListenerAdapter) scaleListener).activity.items.get((Integer) getTag()).scale = scale;
                    }

                    // Laying out again on every move makes the container follow the finger as it
                    // drags.
                    updateLayout();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }

            return true;
        }
    };

}
