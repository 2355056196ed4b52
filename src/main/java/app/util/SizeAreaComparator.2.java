package app.util;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by ascending area. It never returns 0, so equal areas compare as 1.
 */
public final class SizeAreaComparator implements Comparator
{
    @Override
    public final int compare(Object first, Object second) {
        final Size size = (Size)first;
        final Size size2 = (Size)second;
        int result ;
        if (size2.getWidth() * size2.getHeight() <= size.getWidth() * size.getHeight()) {
            result = 1;
        } else {
            result = -1;
        }
        return result;
    }
}
