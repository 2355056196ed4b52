/*
 * A TextureView whose measured height follows a set aspect ratio of the measured width. That
 * height can be capped at a maximum. When a ratio is set, height is ratioHeight × width /
 * ratioWidth, with integer division. Setting the ratio asks for a new layout. Each measure pass
 * reports the final size to an optional listener.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import app.util.BatchImageProcessor;

public class AutoFitTextureView extends TextureView {
    public int maxCameraHeight = 0;
    public SizeChangeListener onSizeChanged = null;
    public int ratioHeight = 0;
    public int ratioWidth = 0;

    public interface SizeChangeListener {
        void onSizeChanged(int width, int height);
    }

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AutoFitTextureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Negative values throw. A zero width or height turns off the ratio, so onMeasure keeps the
     * height from the measure spec.
     */
    public final void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("width or height can not be negative.");
        }
        this.ratioWidth = width;
        this.ratioHeight = height;
        StringBuilder sb = new StringBuilder();
        sb.append("setAspectRation-ratioH:");
        sb.append(this.ratioHeight);
        sb.append("---ratioW:");
        sb.append(this.ratioWidth);
        Log.d("cameraTTT", sb.toString());
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ratioH;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        StringBuilder sb = new StringBuilder();
        sb.append("onMeasure-height:");
        sb.append(height);
        Log.d("cameraTTT", sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("onMeasure-width:");
        sb2.append(width);
        Log.d("cameraTTT", sb2.toString());
        // Example: with width 1080, ratioWidth 3 and ratioHeight 4, height becomes 4 × 1080 / 3 =
        // 1440.
        if (!(this.ratioWidth == 0 || (ratioH = this.ratioHeight) == 0)) {
            height = (ratioH * width) / this.ratioWidth;
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append("onMeasure-maxCameraHeight:");
        sb3.append(this.maxCameraHeight);
        Log.d("cameraTTT", sb3.toString());
        int maxHeight = this.maxCameraHeight;
        // The cap applies only when maxCameraHeight is non-zero, the computed height exceeds it,
        // and BatchImageProcessor.getScreenAspectRatio returns less than 0.7.
        if (maxHeight != 0 && height > maxHeight && BatchImageProcessor.getScreenAspectRatio(getContext()) < 0.7d) {
            height = this.maxCameraHeight;
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append("onMeasure-height2:");
        sb4.append(height);
        Log.d("cameraTTT", sb4.toString());
        setMeasuredDimension(width, height);
        // The listener runs on every measure pass, which can happen several times per layout, and
        // it receives the final capped size.
        SizeChangeListener sizeChangeListener = this.onSizeChanged;
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(width, height);
        }
    }

    public void setOnLayoutChangeListener(SizeChangeListener sizeChangeListener) {
        this.onSizeChanged = sizeChangeListener;
    }

    /**
     * Zero, the default, turns the height cap off.
     */
    public void setmaxHeight(int maxHeight) {
        this.maxCameraHeight = maxHeight;
    }
}
