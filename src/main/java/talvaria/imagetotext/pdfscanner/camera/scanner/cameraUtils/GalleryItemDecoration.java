package talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads the first and last tab of the horizontal camera-type strip by half the free width, so the
 * snap helper can bring every tab, the end ones included, to the centre.
 */
public final class GalleryItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (view.getMeasuredWidth() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        int side = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
        outRect.set(position == 0 ? side : 0, 0, position == count - 1 ? side : 0, 0);
    }
}
