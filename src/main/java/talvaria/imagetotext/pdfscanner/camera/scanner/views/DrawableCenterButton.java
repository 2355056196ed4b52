/*
 * Centers a button's compound drawable and its text together as one block, instead of leaving the
 * drawable pinned to the edge.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class DrawableCenterButton extends AppCompatButton {

    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Uses the left drawable and falls back to the right one. With neither, drawing is
            // left unchanged.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft == null)
                drawableLeft = drawables[2];
            if (drawableLeft == null) {
                super.onDraw(canvas);
                return;
            }

            float textWidth = getPaint().measureText(getText().toString());
            float drawableWidth = drawableLeft.getIntrinsicWidth();

            // All free width goes to right padding, so the content starts at the left edge, and
            // then the canvas shifts by half the free width. Example: width 300, text 100,
            // drawable 24 and padding 8 give a body of 132, right padding 168 and a shift of 84.
            // The call also sets the other paddings to 0.
            float bodyWidth = textWidth + drawableWidth + getCompoundDrawablePadding();

            setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }

        super.onDraw(canvas);
    }
}
