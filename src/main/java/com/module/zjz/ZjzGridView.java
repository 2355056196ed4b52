/*
 * Renders itself into a fixed 1795 by 1205 ARGB bitmap on request; onDraw adds nothing to View's
 * own drawing.
 */
package com.module.zjz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZjzGridView extends View {

    public ZjzGridView(@NonNull Context context) {
        super(context);
    }

    public ZjzGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getImage() {
        invalidate();
        // The bitmap size is fixed and independent of the view's on-screen size, so content beyond
        // those bounds is clipped.
        Bitmap bitmap = Bitmap.createBitmap(1795, 1205, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        invalidate();
        return bitmap;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
