/*
 * Resizes another view by vertical dragging. On touch down it records the finger's Y, and on each
 * move it adds the distance from that point to the target's current measured height. The result is
 * clamped between 50 dp and the screen height minus 150 dp, written into the target's own height
 * field, and followed by a layout request. Only CustomPaintView and WorkCheckView targets are
 * resized; any other target is ignored.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit;

import ui.DialogStyler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.log.LogFacade;

public class DragView extends RelativeLayout {
    public float lastTouchY;
    public View dragTarget;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY is only set on down, so the delta is measured from where the finger
                // first touched.
                float deltaY = event.getY() - lastTouchY;
                if (dragTarget instanceof CustomPaintView) {
                    CustomPaintView view = (CustomPaintView) dragTarget;
                    int newHeight = (int) (view.getMeasuredHeight() + deltaY);
                    // Example: screen height 2000 px at density 3 gives limits of 150 px and 1550
                    // px, so a 720 px view dragged down 100 px becomes 820.
                    view.fixedHeight = Math.max(Math.min(newHeight, (view.getResources().getDisplayMetrics().heightPixels - DialogStyler.dpToPx(view.getContext(), 150))), DialogStyler.dpToPx(view.getContext(), 50));
                    view.requestLayout();
                } else if (dragTarget instanceof WorkCheckView) {
                    WorkCheckView view = (WorkCheckView) dragTarget;
                    LogFacade.debugObject(deltaY);
                    int newHeight = (int) (view.getMeasuredHeight() + deltaY);
                    view.viewHeight = Math.max(Math.min(newHeight, (view.getResources().getDisplayMetrics().heightPixels - DialogStyler.dpToPx(view.getContext(), 150))), DialogStyler.dpToPx(view.getContext(), 50));
                    view.requestLayout();
                }
                break;
        }
        // Always consumes the event; without consuming ACTION_DOWN, this view would not receive
        // the following moves.
        return true;
    }
}
