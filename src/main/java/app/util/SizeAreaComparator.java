/*
 * Orders android.util.Size objects by pixel area, smallest first when sorting ascending. Both raw
 * arguments are cast to Size.
 */
package app.util;

import android.util.Size;

import java.util.Comparator;

public final class SizeAreaComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        Size firstSize = (Size) first;
        Size secondSize = (Size) second;
        return (firstSize.getWidth() * firstSize.getHeight()) - (secondSize.getWidth() * secondSize.getHeight());
    }
}
