/*
 * Static helpers used across the scanner app. Most of them build a string by appending one value
 * (an exception, number, list, array, ASN.1 size or tag number, or a URL passed through the
 * logging library's helper) to a prefix or to a caller's StringBuilder. The rest log values, write
 * XML text and tags, read ASN.1 octet strings, put numbers into PDF dictionaries and check whether
 * an app package is installed. The class has no fields, so the calls share no state of their own
 * and need no order; only objects passed in by the caller are changed.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.utils.AppLog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import model.Entry;
import app.log.LogFacade;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.PintuScrollView;
import android.view.View.OnScrollChangeListener;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Every member is static and the class declares no fields.
 */
public final class CommonUtils {
    /**
     * A relative path is resolved against the process's current working directory.
     */
    public static boolean fileExists(String path) {
        return new java.io.File(path).exists();
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * The list is rendered by its own toString, so prefix "ids=" with a list of "a" and "b" gives
     * "ids=[a, b]", and an empty list adds "[]".
     */
    public static String appendList(String prefix, ArrayList list) {
        return new StringBuilder(prefix).append(list).toString();
    }

    /**
     * Advances the parser one event and parses the text found there, so the caller must be on a
     * start tag whose next event is its text; for <count>42</count> this returns 42, while an end
     * tag or non-numeric text makes parseInt throw NumberFormatException.
     */
    public static int readIntText(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.next();
        return Integer.parseInt(parser.getText());
    }

    /**
     * Logs prefix followed by loggedValue, but returns result boxed.
     */
    public static Integer logIntAndReturn(String prefix, int loggedValue, int result) {
        // Example: prefix "n=", loggedValue 5 and result 7 log "n=5" and return 7.
        AppLog.log(prefix + loggedValue);
        return result;
    }

    /**
     * The builder is changed in place and its whole contents are returned, so any text the caller
     * put there earlier stays in front of the exception text; the other helpers that take a
     * StringBuilder work the same way.
     */
    public static String appendException(Exception ex, StringBuilder sb) {
        sb.append(ex.toString());
        return sb.toString();
    }

    /**
     * getName gives the runtime class's binary name, so a nested class appears as Outer$Inner; a
     * null object throws NullPointerException.
     */
    public static String concatClassName(Object object, String prefix) {
        return prefix.concat(object.getClass().getName());
    }

    public static String appendIOException(String prefix, IOException ex) {
        return new StringBuilder(prefix).append(ex).toString();
    }

    public static String appendLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String buildExceptionMessage(String prefix, Exception ex) {
        return new StringBuilder(prefix).append(ex).toString();
    }

    public static String appendUrl(String str, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(str));
        return sb.toString();
    }

    public static String appendArray(String prefix, Object[] array) {
        return new StringBuilder(prefix).append(array).toString();
    }

    /**
     * getMessage may be null, and StringBuilder then appends the text "null".
     */
    public static String appendThrowableMessage(Throwable th, StringBuilder sb) {
        sb.append(th.getMessage());
        return sb.toString();
    }

    /**
     * A sequence of three elements adds "3".
     */
    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder sb) {
        sb.append(sequence.size());
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending; prefix "size ",
     * value 2048 and suffix " bytes" hold "size 2048 bytes".
     */
    public static StringBuilder appendLongAndSuffix(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * An object tagged [0] adds "0".
     */
    public static String appendTagNumber(ASN1TaggedObject taggedObject, StringBuilder sb) {
        sb.append(taggedObject.getTagNo());
        return sb.toString();
    }

    public static Entry createEntryPair(String firstName, String secondName) {
        new Entry(firstName);
        return new Entry(secondName);
    }

    public static ASN1EncodableVector wrapVectorAsSequence(ASN1EncodableVector elements, ASN1EncodableVector target) {
        target.add(new DERSequence(elements));
        return new ASN1EncodableVector();
    }

    /**
     * Each char is boxed and stored under its string key, replacing any earlier value; if two keys
     * are equal, the later put wins in the order lowerCase, upperCase, latinUpperCase,
     * latinLowerCase.
     */
    public static void putCharMappings(char lower, HashMap map, String lowerCase, char upper, String upperCase, char latinUpper, String latinUpperCase, char latinLower, String latinLowerCase) {
        map.put(lowerCase, Character.valueOf(lower));
        map.put(upperCase, Character.valueOf(upper));
        map.put(latinUpperCase, Character.valueOf(latinUpper));
        map.put(latinLowerCase, Character.valueOf(latinLower));
    }

    public static ASN1ObjectIdentifier internObjectIdentifier(String identifier) {
        // intern hands back one shared instance for equal identifier strings; a malformed dotted
        // string makes the constructor throw IllegalArgumentException.
        return new ASN1ObjectIdentifier(identifier).intern();
    }

    public static void putNumber(int value, PdfDictionary dictionary, PdfName name) {
        // Any entry already stored under name is replaced.
        dictionary.put(name, new PdfNumber(value));
    }

    public static void logError(String message, Exception ex, String tag) {
        // Message and exception text are joined with no separator, so "save failed: " with an
        // IOException logs "save failed: java.io.IOException" followed by that exception's
        // message.
        Log.e(tag, new StringBuilder(message).append(ex).toString());
    }

    /**
     * Reports a vertical scroll to position scrollY, with zeros for every other position.
     */
    public static void notifyScrollChange(OnScrollChangeListener scrollChangeListener, View view, int scrollY) {
        scrollChangeListener.onScrollChange(view, 0, scrollY, 0, 0);
    }

    /**
     * Writes value as text, closes the current element and opens the next one. The caller must close
     * that new tag later.
     */
    public static void writeIntTag(int value, XmlSerializer serializer, String endNamespace, String endName, String startNamespace, String startName) throws IOException {
        serializer.text(String.valueOf(value));
        serializer.endTag(endNamespace, endName);
        serializer.startTag(startNamespace, startName);
    }

    /**
     * Same report as notifyScrollChange, taking the app's scroll view type.
     */
    public static void notifyScrollChangeView(OnScrollChangeListener scrollChangeListener, PintuScrollView scrollView, int scrollY) {
        scrollChangeListener.onScrollChange(scrollView, 0, scrollY, 0, 0);
    }

    public static void logBoolean(String prefix, Boolean value) {
        AppLog.log(prefix + value);
    }

    /**
     * The map shows its entries through toString, so prefix "params " with {a=1} logs "params
     * {a=1}".
     */
    public static void logMap(String prefix, Map map) {
        AppLog.log(prefix + map);
    }

    /**
     * Same format as logError, but it accepts any Throwable, errors included.
     */
    public static void logThrowable(String message, Throwable th, String tag) {
        Log.e(tag, new StringBuilder(message).append(th).toString());
    }

    /**
     * Same sequence as writeIntTag, for a string. A null text is written as the text "null".
     */
    public static void writeStringTag(String text, XmlSerializer serializer, String endNamespace, String endName, String startNamespace, String startName) throws IOException {
        serializer.text(String.valueOf(text));
        serializer.endTag(endNamespace, endName);
        serializer.startTag(startNamespace, startName);
    }

    /**
     * Returns a clone of the octet string at the given index, so changes to the result stay local.
     */
    public static byte[] cloneOctets(ASN1Sequence sequence, int index) {
        return org.bouncycastle.util.Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets());
    }

    /**
     * Appends text to sb in place, then logs the whole builder.
     */
    public static void appendAndLog(StringBuilder sb, String text) {
        sb.append(text);
        LogFacade.debugObject(sb.toString());
    }

    /**
     * Unlike cloneOctets, no copy is made in this method; the element at index must be an octet
     * string or getInstance throws IllegalArgumentException.
     */
    public static byte[] getOctets2(ASN1Sequence sequence, int index) {
        return ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets();
    }

    /**
     * True when the Alipay app is installed. Without it the VIP pages leave out the plans that only
     * Alipay can pay (isround 1).
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so that
            // exception is the negative answer; flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
