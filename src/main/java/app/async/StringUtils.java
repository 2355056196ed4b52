package app.async;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogFacade;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HtmlEditorActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;

import java.io.File;
import java.io.IOException;

/**
 * Stateless string, math and view helpers. The view helpers must be called on the UI thread.
 */
public final class ImageEffects {

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Angle is in radians. Example: sinScaleOffset(PI/2, 3, 1) = 1*3 + 1 = 4.
     */
    public static double sinScaleOffset(double angle, double scale, double offset) {
        return Math.sin(angle) * scale + offset;
    }

    /**
     * range is a multiplier. Example: mapFloat(5, 2, 0.5, 10) = (5-2)*0.5 + 10 = 11.5.
     */
    public static float mapFloat(float raw, float min, float range, float offset) {
        return (raw - min) * range + offset;
    }

    /**
     * Integer division truncates toward zero: mapIntDiv(7, 2, 2, 1) = 5/2 + 1 = 3. A range of 0
     * throws ArithmeticException.
     */
    public static int mapIntDiv(int raw, int min, int range, int offset) {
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
        builder.append(view.exceptionLabel());
        return builder.toString();
    }

    public static String appendExceptionMessage(Exception e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String concatWithIntValue(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatWithUri(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    /**
     * The fragment is appended through its toString().
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatFour(String a, String b, String c, String d) {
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
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderFrom(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderMixed(String prefix, int value, String middle, int value2, String suffix) {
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

    public static void bindClickListeners(HtmlEditorActivity activity, int id1, HtmlEditorActivity listener1, int id2, HtmlEditorActivity listener2) {
        activity.findViewById(id1).setOnClickListener(listener1);
        activity.findViewById(id2).setOnClickListener(listener2);
    }

    public static void debugWithInt(String tag, int value) {
        LogFacade.debugObject(new StringBuilder(tag).append(value).toString());
    }

    public static boolean fileExists(String path) {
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
        return a + b + c;
    }

    public static String concatTwo(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

}
