package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a fixed gap in pixels on the left, right and top of every item; the one-value form uses
 * the same gap on all three sides.
 */
public final class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int right;
    public final int top;

    public SpacesItemDecoration(int space) {
        this(space, space, space);
    }

    public SpacesItemDecoration(int left, int right, int top) {
        this.left = left;
        this.right = right;
        this.top = top;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, 0);
    }
}
