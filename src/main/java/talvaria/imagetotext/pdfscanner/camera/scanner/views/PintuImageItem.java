/*
 * An editable image item: a FrameLayout inflated from a layout holding the image, a close handle,
 * a resize handle and a border. Edit mode shows the handles and border, but keeps the resize
 * handle hidden when the tag is an AnnotPageView.ItemTag with qfzFlag set. Outside edit mode, a
 * path set by the caller can clip everything the item draws. Entering edit mode drops that clip.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.camera.scanner.imagetotext.pdfcreator.R;

public class PintuImageItem extends FrameLayout {


    public ImageView imageView;
    public ImageView imageClose;
    public ImageView imageResize;
    public View border;
    /**
     * Read and written through setEditMode, which also updates the visibility of the handles.
     */
    public boolean editMode;
    public int touchMode;

    /**
     * The clip outline applied in dispatchDraw; null means no clipping.
     */
    public Path path;

    /**
     * Holds the last bitmap passed to setImageBitmap.
     */
    public Bitmap bitmap;


    @Override
    public final String toString() {
        return "PintuImageItem{" +
                "imageView=" + imageView +
                ", imageClose=" + imageClose +
                ", imageResize=" + imageResize +
                ", border=" + border +
                ", editMode=" + editMode +
                ", touchMode=" + touchMode +
                ", mPath=" + path +
                ", bitmap=" + bitmap +
                ", isLockd=" + false +
                '}';
    }

    public PintuImageItem(Context context) {
        super(context);
        initViews();
    }

    public PintuImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public final void initViews() {
        View.inflate(getContext(),R.layout.hb,this );
        imageView = findViewById(R.id.v_);
        imageClose = findViewById(R.id.v5);
        imageResize = findViewById(R.id.v6);
        border = findViewById(R.id.v4);
    }
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn inside the path. Save and restore keep the clip from reaching later
        // drawing on the same canvas.
        if(path != null){
            canvas.save();
            canvas.clipPath(path);
            super.dispatchDraw(canvas);
            canvas.restore();
        }else{
            super.dispatchDraw(canvas);
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        try {
            this.editMode = editMode;
            imageClose.setVisibility(editMode ? VISIBLE : GONE);
            imageResize.setVisibility(editMode ? VISIBLE : GONE);
            border.setVisibility(editMode ? VISIBLE : GONE);

            // This check runs after the three visibility lines, so it wins: setEditMode leaves an
            // item with qfzFlag without its resize handle.
            if (getTag() instanceof AnnotPageView.ItemTag) {
                AnnotPageView.ItemTag tag = (AnnotPageView.ItemTag) getTag();
                if (tag != null) {
                    if (tag.qfzFlag) {
                        imageResize.setVisibility(GONE);
                    }
                }
            }

            // Leaving edit mode keeps the existing path. Entering clears it and redraws, so the
            // whole item, handles included, is visible.
            if (this.editMode) {
                path = null;
                invalidate();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setImageBitmap(Bitmap bmp) {
        bitmap = bmp;
        imageView.setImageBitmap(bmp);
    }
}
