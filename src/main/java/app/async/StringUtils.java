/*
 * Static helpers that build strings, map numbers onto a range, check whether paths exist, write
 * debug logs, and bind clicks or find the current pager page. A small set of worker methods does
 * the actual work, and most other public methods just forward to one of them. For example, the
 * float range methods go to mapFloat, the int ones to mapIntDiv, and most logging forms to log.
 * Changing a worker therefore changes every alias that forwards to it. No state is kept between
 * calls. Helpers that take a StringBuilder append to the caller's builder and return its whole
 * content, including any text it already held.
 */
package app.async;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogFacade;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;

import java.io.File;
import java.io.IOException;

/**
 * Stateless string, math and view helpers. The view helpers must be called on the UI thread.
 */
public final class StringUtils {

    /**
     * The int is appended in decimal, so ("page", 3, ".jpg") gives "page3.jpg". new
     * StringBuilder(String) throws NullPointerException on a null prefix, and so does every helper
     * here that starts that way.
     */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Angle is in radians. Example: sinScaleOffset(PI/2, 3, 1) = 1*3 + 1 = 4.
     */
    public static double sinScaleOffset(double angle, double scale, double offset) {
        // Math.sin gives NaN for an infinite or NaN angle, and that NaN carries through the scale
        // and offset.
        return Math.sin(angle) * scale + offset;
    }

    /**
     * range is a multiplier. Example: mapFloat(5, 2, 0.5, 10) = (5-2)*0.5 + 10 = 11.5.
     */
    public static float mapFloat(float raw, float min, float range, float offset) {
        // There is no clamping. A raw value below min maps below offset: mapFloat(1, 2, 0.5, 10) =
        // -0.5 + 10 = 9.5.
        return (raw - min) * range + offset;
    }

    /**
     * Integer division truncates toward zero: mapIntDiv(7, 2, 2, 1) = 5/2 + 1 = 3. A range of 0
     * throws ArithmeticException.
     */
    public static int mapIntDiv(int raw, int min, int range, int offset) {
        // Negative differences also truncate toward zero, not down: mapIntDiv(1, 4, 2, 0) = -3/2 =
        // -1, not -2.
        return ((raw - min) / range) + offset;
    }

    /**
     * Works only if each page view is tagged with its boxed Integer position, because the tag is
     * matched with equals. Returns null when nothing matches.
     */
    public static View findCurrentPageView(NormalViewPager pager) {
        return pager.findViewWithTag(pager.getCurrentItem());
    }

    /**
     * Mutates the caller's builder. A null message is appended as "null".
     */
    public static String appendIoMessage(IOException e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String appendRecyclerLabel(RecyclerView view, StringBuilder builder) {
        // The leading space keeps the label apart from earlier builder text. Each part goes
        // through string concatenation, so a missing adapter or layout manager shows as "null".
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static String appendExceptionMessage(Exception e, StringBuilder builder) {
        // This is the same as appendIoMessage but takes any Exception. The caller's builder is
        // changed, and the returned string includes what it held before.
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String concatWithIntValue(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatWithUri(String prefix, Uri uri) {
        // The Uri is appended through its toString(). A null Uri is appended as "null", but a null
        // prefix throws.
        return new StringBuilder(prefix).append(uri).toString();
    }

    /**
     * The fragment is appended through its toString().
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatStrings(String a, String b) {
        // The + operator turns a null on either side into "null". The StringBuilder(String) forms
        // throw on a null first argument instead.
        return a + b;
    }

    public static String concatFour(String a, String b, String c, String d) {
        // Only a must be non-null. Null values of b, c or d are appended as "null".
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concatThreeBuilder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String appendIntAndString(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static StringBuilder newBuilderWithIntSuffix(String prefix, int value, String suffix) {
        // This returns the builder rather than a String, so the caller can keep appending before
        // calling toString().
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderFrom(String text) {
        // Because it starts from an empty builder, a null text gives "null" instead of throwing.
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderMixed(String prefix, int value, String middle, int value2, String suffix) {
        // ("x", 2, " of ", 5, "") builds "x2 of 5".
        return new StringBuilder(prefix).append(value).append(middle).append(value2).append(suffix);
    }

    /**
     * Argument order matters: msg becomes the log tag, and tag followed by value becomes the
     * message.
     */
    public static void logIntMessage(String tag, int value, String msg) {
        Log.d(msg, new StringBuilder(tag).append(value).toString());
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void bindClickListeners(Activity activity, int id1, View.OnClickListener listener1, int id2, View.OnClickListener listener2) {
        // findViewById returns null for an id that is not in the content view, and
        // setOnClickListener then throws. id1 is bound before id2 is looked up, so a bad id2
        // leaves id1 already bound.
        activity.findViewById(id1).setOnClickListener(listener1);
        activity.findViewById(id2).setOnClickListener(listener2);
    }

    public static void debugWithInt(String tag, int value) {
        // Unlike logIntMessage, this goes through LogFacade, so tag is only the message prefix.
        LogFacade.debugObject(new StringBuilder(tag).append(value).toString());
    }

    public static boolean fileExists(String path) {
        // File.exists is also true for directories, and new File(null) throws
        // NullPointerException.
        return new File(path).exists();
    }

    public static void debugConcat(String tag, String suffix) {
        LogFacade.debugObject(new StringBuilder(tag).append(suffix).toString());
    }

    /**
     * int addition, so the sum wraps silently on overflow.
     */
    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String concatThree(String a, String b, String c) {
        // This is string concatenation, so a null part becomes "null" instead of throwing.
        return a + b + c;
    }

    public static String concatTwo(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    // The forms the callers use; each hands on to the helper above that does the work.

    public static String concat(Object... parts) {
        // Each part is appended through String.valueOf, so nulls become "null" and an empty
        // argument list gives "".
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat2(String a, String b) {
        // This forwards to concatTwo, so a null a throws.
        return concatTwo(a, b);
    }

    public static String concat3(String a, String b, String c) {
        return concatThree(a, b, c);
    }

    public static String concatInt(String prefix, int value) {
        return concatWithIntValue(prefix, value);
    }

    /** Joins as given: a directory from getParentDir already ends with "/". */
    public static String joinPath(String dir, String name) {
        // No separator is inserted, so "/a/b/" + "c.pdf" gives "/a/b/c.pdf", while "/a/b" + "c"
        // would fuse into "/a/bc". Pass the directory through normalizeDir when its trailing slash
        // is not certain.
        return concatStrings(dir, name);
    }

    public static String joinPath(String dir, String separator, String name) {
        return concatThree(dir, separator, name);
    }

    public static String join(Object head, String separator, String tail) {
        // This goes through concat, so unlike joinWith a null head or tail is written as "null".
        return concat(head, separator, tail);
    }

    public static String joinWith(String dir, String separator, String name) {
        return concatThree(dir, separator, name);
    }

    public static String renamedPath(String dir, String name) {
        return concatStrings(dir, name);
    }

    public static String buildRenamedPath(String dir, String name) {
        return concatStrings(dir, name);
    }

    public static String buildPath(String dir, String name) {
        return concatStrings(dir, name);
    }

    public static String buildPath(StringBuilder builder, String name, String separator) {
        // The name is appended before the separator: a builder holding "dir/" with ("img", "/")
        // gives "dir/img/".
        return appendTwoStrings(builder, name, separator);
    }

    public static String buildFilePath(String dir, String name, String suffix) {
        // ("/docs/", "scan1", ".pdf") gives "/docs/scan1.pdf".
        return concatThree(dir, name, suffix);
    }

    /** The directory with exactly one trailing "/". */
    public static String normalizeDir(String dir) {
        // A slash is added only when missing, so "a" becomes "a/" and "a/" is returned as is. A
        // null dir throws.
        return dir.endsWith("/") ? dir : dir + "/";
    }

    public static String addSuffix(String path, String suffix) {
        return concatTwo(path, suffix);
    }

    public static String appendSuffix(String path, String suffix) {
        return concatTwo(path, suffix);
    }

    public static StringBuilder newBuilder(Object head) {
        // Appending to an empty builder means a null head becomes "null".
        return new StringBuilder().append(head);
    }

    public static StringBuilder newBuilder(Object head, Object next) {
        return new StringBuilder().append(head).append(next);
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

    public static StringBuilder wrapText(Object head) {
        return newBuilder(head);
    }

    public static StringBuilder toBuilderWithSeparator(Object head, String separator) {
        return newBuilder(head, separator);
    }

    public static StringBuilder appendSeparator(Object head, String separator) {
        return newBuilder(head, separator);
    }

    public static StringBuilder appendPath(Object head, String separator) {
        return newBuilder(head, separator);
    }

    public static String appendAll(StringBuilder builder, Object a, Object b) {
        // The same builder is changed, so calling this twice on one builder returns the earlier
        // text again before the new parts.
        return builder.append(a).append(b).toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object a, Object b) {
        return appendAll(builder, a, b);
    }

    public static String joinBuilder(StringBuilder builder, Object a, Object b) {
        return appendAll(builder, a, b);
    }

    public static String appendWithUnit(StringBuilder builder, Object value, String unit) {
        return appendAll(builder, value, unit);
    }

    public static String signWithKey(StringBuilder builder, Object a, Object b) {
        // The result is the builder's text followed by a and b, with no further processing.
        return appendAll(builder, a, b);
    }

    public static String signWithKey(String text, String key) {
        // text followed by key, joined as given.
        return concatStrings(text, key);
    }

    public static String appendException(IOException e, StringBuilder builder) {
        return appendIoMessage(e, builder);
    }

    public static String appendMessage(Exception e, StringBuilder builder) {
        return appendExceptionMessage(e, builder);
    }

    public static String format(String format, Object... args) {
        // String.format uses the default locale, so a pattern like "%.2f" can produce a comma as
        // the decimal mark on some devices.
        return String.format(format, args);
    }

    public static boolean isEmpty(CharSequence text) {
        // Only null and length 0 count as empty, so a string of spaces is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean isExistingFile(String path) {
        return fileExists(path);
    }

    public static boolean isValid(String path) {
        // The null check comes first because new File(null) would throw. A directory also passes.
        return path != null && fileExists(path);
    }

    public static boolean isValidPath(String path) {
        return isValid(path);
    }

    public static View getCurrentView(NormalViewPager pager) {
        // Like every page helper below, this returns null when no child carries the current
        // position as its tag.
        return findCurrentPageView(pager);
    }

    public static View getCurrentLayout(NormalViewPager pager) {
        return findCurrentPageView(pager);
    }

    public static View getPageView(NormalViewPager pager) {
        return findCurrentPageView(pager);
    }

    public static View currentPage(NormalViewPager pager) {
        return findCurrentPageView(pager);
    }

    public static View currentPageView(NormalViewPager pager) {
        return findCurrentPageView(pager);
    }

    public static View nonNull(NormalViewPager pager) {
        // This can also return null when no page matches.
        return findCurrentPageView(pager);
    }

    public static void setOnClickListeners(Activity activity, int id1, View.OnClickListener listener1,
                                           int id2, View.OnClickListener listener2) {
        bindClickListeners(activity, id1, listener1, id2, listener2);
    }

    public static int stepToward(int raw, int min, int range, int offset) {
        // A range of 0 throws ArithmeticException here too, through mapIntDiv.
        return mapIntDiv(raw, min, range, offset);
    }

    public static int fitOffset(int raw, int min, int range, int offset) {
        return mapIntDiv(raw, min, range, offset);
    }

    public static int rangeOffset(int raw, int min, int range, int offset) {
        return mapIntDiv(raw, min, range, offset);
    }

    public static int divideDiffAndAdd(int raw, int min, int range, int offset) {
        return mapIntDiv(raw, min, range, offset);
    }

    public static float interpolate(float raw, float min, float range, float offset) {
        // This forwards to mapFloat, so (5, 2, 0.5, 10) gives 11.5 here as well.
        return mapFloat(raw, min, range, offset);
    }

    public static float lerp(float raw, float min, float range, float offset) {
        return mapFloat(raw, min, range, offset);
    }

    public static float lerpValue(float raw, float min, float range, float offset) {
        return mapFloat(raw, min, range, offset);
    }

    public static double addSineProduct(double angle, double scale, double offset) {
        // This forwards to sinScaleOffset, so the angle is in radians.
        return sinScaleOffset(angle, scale, offset);
    }

    /** Logs prefix + value at DEBUG. */
    public static void log(String prefix, Object value) {
        // String concatenation turns a null value into "null", so the call never throws on it.
        LogFacade.debugObject(prefix + value);
    }

    public static void logWithTag(String prefix, int value, String tag) {
        // The last argument becomes the Android log tag, and prefix followed by value becomes the
        // message, as in logIntMessage.
        logIntMessage(prefix, value, tag);
    }

    public static void logIntWithTag(String prefix, int value, String tag) {
        logIntMessage(prefix, value, tag);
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
        // Despite the int in its name, this takes any Object and logs through LogFacade, not
        // android Log.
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

    public static void logResponse(String prefix, Object value) {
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
