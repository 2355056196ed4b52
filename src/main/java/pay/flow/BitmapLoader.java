/*
 * Decodes the string to bytes with StatusBarUtil, then into a bitmap treated as 480 dpi and scaled
 * to the activity's display density, and wraps it as a drawable; any failure along the way yields
 * null.
 */
package pay.flow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayInputStream;

import codec.StatusBarUtil;

/**
 * Decodes an encoded image string into a drawable, scaled from 480 dpi to the display density.
 */
public final class BitmapLoader {

    public static BitmapDrawable loadDrawable(Activity activity, String base64) {
        BitmapDrawable dr = null;
        ByteArrayInputStream bis = null;
        try {
            bis = new ByteArrayInputStream(StatusBarUtil.decodeBytes(base64));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Declaring the source as 480 dpi makes BitmapFactory scale by densityDpi/480, so on a
            // 240 dpi screen a 300-pixel-wide image decodes 150 pixels wide.
            opts.inDensity = 480;
            opts.inTargetDensity = activity.getResources().getDisplayMetrics().densityDpi;
            Bitmap bmp = BitmapFactory.decodeStream(bis, null, opts);
            dr = new BitmapDrawable(activity.getResources(), bmp);
        } catch (Throwable t) {
            // ignored
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return dr;
    }
}
