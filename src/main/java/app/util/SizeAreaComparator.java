package app.util;

import android.util.Size;

import java.util.Comparator;

/**
 * Sorts sizes by ascending pixel area, so 640x480 comes before 1280x720.
 */
public final class SizeAreaComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        Size size = (Size) obj;
        Size size2 = (Size) obj2;
        return (size.getWidth() * size.getHeight()) - (size2.getWidth() * size2.getHeight());
    }
}
