package app.async;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.log.LogFacade;

import java.io.File;

/**
 * Shared string, path and small arithmetic helpers. Paths are joined as given: a directory from
 * getParentDir already ends with "/", so joinPath(dir, name) adds no separator of its own.
 * The log helpers write "prefix + value" at DEBUG through LogFacade.
 */
public class StringUtils {

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat2(Object a, Object b) {
        return concat(a, b);
    }

    public static String concat3(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    public static String concatThree(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    public static String concatInt(String text, int value) {
        return concat(text, value);
    }

    public static String concatMessage(String a, String b) {
        return concat(a, b);
    }

    public static String joinPath(String dir, String name) {
        return concat(dir, name);
    }

    public static String joinPath(String dir, String separator, String name) {
        return concat(dir, separator, name);
    }

    public static String join(Object head, String separator, String tail) {
        return concat(head, separator, tail);
    }

    public static String joinWith(String dir, String separator, String name) {
        return concat(dir, separator, name);
    }

    public static String renamedPath(String parentDir, String name) {
        return concat(parentDir, name);
    }

    public static String buildPath(Object head, String name) {
        return concat(head, name);
    }

    public static String buildPath(StringBuilder sb, String name, String separator) {
        return sb.append(name).append(separator).toString();
    }

    public static String buildFilePath(String dir, String name, String suffix) {
        return concat(dir, name, suffix);
    }

    /** Gives the directory with exactly one trailing "/". */
    public static String normalizeDir(String dir) {
        return dir.endsWith("/") ? dir : dir + "/";
    }

    public static String addSuffix(String path, String suffix) {
        return concat(path, suffix);
    }

    public static String appendSuffix(String path, String suffix) {
        return concat(path, suffix);
    }

    public static StringBuilder newBuilder(Object head) {
        return new StringBuilder().append(head);
    }

    public static StringBuilder newBuilder(Object head, Object next) {
        return new StringBuilder().append(head).append(next);
    }

    public static StringBuilder newStringBuilder(Object head) {
        return newBuilder(head);
    }

    public static StringBuilder builder(Object head) {
        return newBuilder(head);
    }

    public static StringBuilder builder(Object head, Object next) {
        return newBuilder(head, next);
    }

    public static StringBuilder builderOf(Object head) {
        return newBuilder(head);
    }

    public static StringBuilder builderOf(Object head, Object next) {
        return newBuilder(head, next);
    }

    public static StringBuilder toBuilder(Object head) {
        return newBuilder(head);
    }

    public static StringBuilder toBuilderWithSeparator(Object head, String separator) {
        return newBuilder(head, separator);
    }

    public static StringBuilder appendSeparator(Object head, String separator) {
        return newBuilder(head, separator);
    }

    public static String appendAll(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object a, Object b) {
        return appendAll(sb, a, b);
    }

    public static String joinBuilder(StringBuilder sb, Object a, Object b) {
        return appendAll(sb, a, b);
    }

    public static String appendWithUnit(StringBuilder sb, Object value, String unit) {
        return appendAll(sb, value, unit);
    }

    public static String signWithKey(StringBuilder sb, Object a, Object b) {
        return appendAll(sb, a, b);
    }

    public static String signWithKey(String text, String key) {
        return concat(text, key);
    }

    public static String appendException(Throwable t, StringBuilder sb) {
        return sb.append(t).toString();
    }

    public static String appendMessage(Throwable t, StringBuilder sb) {
        return appendException(t, sb);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean isExistingFile(String path) {
        return fileExists(path);
    }

    public static boolean isValid(String path) {
        return fileExists(path);
    }

    public static boolean isValidPath(String path) {
        return fileExists(path);
    }

    /** The page views of these pagers are tagged with their position. */
    public static View getCurrentView(ViewPager pager) {
        return pager.findViewWithTag(pager.getCurrentItem());
    }

    public static View getCurrentLayout(ViewPager pager) {
        return getCurrentView(pager);
    }

    public static View getPageView(ViewPager pager) {
        return getCurrentView(pager);
    }

    public static View currentPage(ViewPager pager) {
        return getCurrentView(pager);
    }

    public static View currentPageView(ViewPager pager) {
        return getCurrentView(pager);
    }

    public static View nonNull(ViewPager pager) {
        return getCurrentView(pager);
    }

    public static void setOnClickListeners(Activity activity, int id1, View.OnClickListener l1,
                                           int id2, View.OnClickListener l2) {
        activity.findViewById(id1).setOnClickListener(l1);
        activity.findViewById(id2).setOnClickListener(l2);
    }

    /** One step of 1/steps of the way from current to target. */
    public static int stepToward(int target, int current, int steps, int base) {
        return (target - current) / steps + base;
    }

    public static int fitOffset(int end, int start, int parts, int base) {
        return (end - start) / parts + base;
    }

    public static int rangeOffset(int end, int start, int parts, int base) {
        return fitOffset(end, start, parts, base);
    }

    public static float interpolate(float max, float min, float ratio, float base) {
        return (max - min) * ratio + base;
    }

    public static float lerp(float max, float min, float ratio, float base) {
        return interpolate(max, min, ratio, base);
    }

    public static float lerpValue(float max, float min, float ratio, float base) {
        return interpolate(max, min, ratio, base);
    }

    /** The x of a point rotated by angleRad: cos(a)*dx - sin(a)*dy. */
    public static double addSineProduct(double angleRad, double dy, double cosDx) {
        return cosDx - Math.sin(angleRad) * dy;
    }

    public static void log(String prefix, Object value) {
        LogFacade.debugObject(prefix + value);
    }

    public static void logWithTag(String prefix, Object value, String tag) {
        LogFacade.impl.tag.set(tag);
        log(prefix, value);
    }

    public static void logIntWithTag(String prefix, Object value, String tag) {
        logWithTag(prefix, value, tag);
    }

    public static void logValue(String prefix, Object value) {
        log(prefix, value);
    }

    public static void logWithValue(String prefix, Object value) {
        log(prefix, value);
    }

    public static void logWithInt(String prefix, Object value) {
        log(prefix, value);
    }

    public static void logInt(String prefix, Object value) {
        log(prefix, value);
    }

    public static void logWithNumber(String prefix, Object value) {
        log(prefix, value);
    }

    public static void logWithCode(String prefix, Object value) {
        log(prefix, value);
    }

    public static void appendNumber(String prefix, Object value) {
        log(prefix, value);
    }

    public static void logPair(String prefix, Object value) {
        log(prefix, value);
    }

    public static void logMessage(String prefix, Object value) {
        log(prefix, value);
    }

    public static void logDebug(String prefix, Object value) {
        log(prefix, value);
    }

    public static void debugLog(String prefix, Object value) {
        log(prefix, value);
    }

    public static void printLog(String prefix, Object value) {
        log(prefix, value);
    }

    public static void logUrl(String prefix, Object value) {
        log(prefix, value);
    }
}
