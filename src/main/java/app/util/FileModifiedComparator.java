package app.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by their last-modified time, so a sign just made or saved leads the
 * strip.
 */
public final class FileModifiedComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
