/*
 * A simpler image item than PintuImageItem: an image with close and resize handles inflated from
 * its own layout, an optional clip path for drawing, and an edit mode that shows the two handles
 * and clears the clip. It keeps no copy of the bitmap it shows.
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

public class QfzImageItem extends FrameLayout {


    public ImageView imageView;
    public ImageView imageClose;
    public ImageView imageResize;
    public boolean editMode;

    public Path path;


    public QfzImageItem(Context context) {
        super(context);
        initViews();
    }

    public QfzImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public final void initViews() {
        View.inflate(getContext(),R.layout.hg,this );
        imageView = findViewById(R.id.v_);
        imageClose = findViewById(R.id.v5);
        imageResize = findViewById(R.id.v6);
        findViewById(R.id.v4);
    }
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // When a path is set, children are clipped to it. Save and restore limit the clip to this
        // item's drawing.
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
        this.editMode = editMode;
        imageClose.setVisibility(editMode ? VISIBLE : GONE);
        imageResize.setVisibility(editMode ? VISIBLE : GONE);

        // Only entering edit mode clears the clip and forces a redraw; leaving it keeps any path.
        if(this.editMode){
            path = null;
            invalidate();
        }
    }
    public void setImageBitmap(Bitmap bmp) {

        imageView.setImageBitmap(bmp);
    }
}
