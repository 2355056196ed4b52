package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screen sizes and bitmap scaling for the check and drag-list screens; sizes and scaling hand on
 * to AppUtils and ImageFileUtils.
 */
public final class BitmapUtils {

    public static int getScreenWidth(Context context) {
        return AppUtils.getScreenWidth(context);
    }

    public static int dp2px(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }

    public static Bitmap scale(Bitmap bitmap, float width, float height) {
        return ImageFileUtils.scaleBitmap(bitmap, (int) width, (int) height);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, float width, float height) {
        return scale(bitmap, width, height);
    }

    /** Draws the view as it is laid out now into a new bitmap of its size. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
