/*
 * Static one-line pass-throughs to platform calls for drag permission, the primary locale and
 * single FrameMetrics values. Each metric getter hands a fixed id to FrameMetrics.getMetric and
 * returns its long unchanged.
 */
package app.util;

import android.app.Activity;
import android.os.LocaleList;
import android.view.DragEvent;
import android.view.FrameMetrics;

import java.util.Locale;

public final class DeviceCompatUtil {
    /**
     * The DragAndDropPermissions object that the platform returns is discarded, so callers cannot
     * release it later.
     */
    public static void requestDragPermission(Activity activity, DragEvent dragEvent) { // app.util.DeviceCompatUtil.requestDragPermission
        activity.requestDragAndDropPermissions(dragEvent);
    }

    /**
     * The constant id alone decides which metric comes back, so changing it silently changes what
     * every caller measures.
     */
    public static long getIntendedVsync(FrameMetrics metrics) { // app.util.DeviceCompatUtil.getIntendedVsync
        return metrics.getMetric(10);
    }

    public static Locale getPrimaryLocale(LocaleList localeList) { // app.util.DeviceCompatUtil.getPrimaryLocale
        // Only the first locale in the list's preference order is returned.
        return localeList.get(0);
    }

    public static long getLayoutMeasureDuration(FrameMetrics metrics) { // app.util.DeviceCompatUtil.getLayoutMeasureDuration
        return metrics.getMetric(3);
    }

    public static long getInputHandlerDuration(FrameMetrics metrics) { // app.util.DeviceCompatUtil.getInputHandlerDuration
        return metrics.getMetric(1);
    }

    public static long getSyncQueueDuration(FrameMetrics metrics) { // app.util.DeviceCompatUtil.getSyncQueueDuration
        return metrics.getMetric(5);
    }

    public static long getDrawDuration(FrameMetrics metrics) { // app.util.DeviceCompatUtil.getDrawDuration
        return metrics.getMetric(4);
    }

    public static long getSwapBuffersDuration(FrameMetrics metrics) { // app.util.DeviceCompatUtil.getSwapBuffersDuration
        return metrics.getMetric(7);
    }

    public static long getTotalDuration(FrameMetrics metrics) { // app.util.DeviceCompatUtil.getTotalDuration
        return metrics.getMetric(8);
    }

    public static long getCommandIssueDuration(FrameMetrics metrics) { // app.util.DeviceCompatUtil.getCommandIssueDuration
        return metrics.getMetric(6);
    }

    public static long getAnimationDuration(FrameMetrics metrics) { // app.util.DeviceCompatUtil.getAnimationDuration
        return metrics.getMetric(2);
    }
}
