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
 * Static helpers for building log and error strings and for small XML, ASN.1 and PDF steps.
 */
public final class CommonUtils {
    public static boolean fileExists(String path) {
        return new java.io.File(path).exists();
    }

    public static StringBuilder builderOf(String str) {
        return new StringBuilder(str);
    }

    public static String appendList(String str, ArrayList arrayList) {
        return new StringBuilder(str).append(arrayList).toString();
    }

    /**
     * Moves the parser one event forward and parses that event's text. A non-numeric or missing
     * text throws NumberFormatException.
     */
    public static int readIntText(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        xmlPullParser.next();
        return Integer.parseInt(xmlPullParser.getText());
    }

    /**
     * Logs str followed by i, but returns i2 boxed.
     */
    public static Integer logIntAndReturn(String str, int i, int i2) {
        AppLog.log(str + i);
        return i2;
    }

    /**
     * The helpers that take a builder change it in place and return its whole text, not just the
     * appended part.
     */
    public static String appendException(Exception ex, StringBuilder sb) {
        sb.append(ex.toString());
        return sb.toString();
    }

    public static String concatClassName(Object obj, String str) {
        return str.concat(obj.getClass().getName());
    }

    public static String appendIOException(String str, IOException ex) {
        return new StringBuilder(str).append(ex).toString();
    }

    public static String appendLong(String str, long j) {
        return new StringBuilder(str).append(j).toString();
    }

    public static String buildExceptionMessage(String str, Exception ex) {
        return new StringBuilder(str).append(ex).toString();
    }

    public static String appendUrl(String str, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(str));
        return sb.toString();
    }

    public static String appendArray(String str, Object[] objArr) {
        return new StringBuilder(str).append(objArr).toString();
    }

    public static String appendThrowableMessage(Throwable th, StringBuilder sb) {
        sb.append(th.getMessage());
        return sb.toString();
    }

    public static String appendSequenceSize(ASN1Sequence aSN1Sequence, StringBuilder sb) {
        sb.append(aSN1Sequence.size());
        return sb.toString();
    }

    public static StringBuilder appendLongAndSuffix(String str, long j, String str2) {
        return new StringBuilder(str).append(j).append(str2);
    }

    public static String appendTagNumber(ASN1TaggedObject aSN1TaggedObject, StringBuilder sb) {
        sb.append(aSN1TaggedObject.getTagNo());
        return sb.toString();
    }

    public static Entry createEntryPair(String str, String str2) {
        new Entry(str);
        return new Entry(str2);
    }

    public static ASN1EncodableVector wrapVectorAsSequence(ASN1EncodableVector aSN1EncodableVector, ASN1EncodableVector aSN1EncodableVector2) {
        aSN1EncodableVector2.add(new DERSequence(aSN1EncodableVector));
        return new ASN1EncodableVector();
    }

    /**
     * Maps each of the four strings to its paired char. If two strings are equal, the last char
     * put wins.
     */
    public static void putCharMappings(char c, HashMap hashMap, String lowerCase, char upper, String upperCase, char latinUpper, String latinUpperCase, char latinLower, String latinLowerCase) {
        hashMap.put(lowerCase, Character.valueOf(c));
        hashMap.put(upperCase, Character.valueOf(upper));
        hashMap.put(latinUpperCase, Character.valueOf(latinUpper));
        hashMap.put(latinLowerCase, Character.valueOf(latinLower));
    }

    public static ASN1ObjectIdentifier internObjectIdentifier(String str) {
        // intern() hands back a shared instance for equal identifiers, so repeated calls give the
        // same object.
        return new ASN1ObjectIdentifier(str).intern();
    }

    public static void putNumber(int i, PdfDictionary pdfDictionary, PdfName pdfName) {
        pdfDictionary.put(pdfName, new PdfNumber(i));
    }

    public static void logError(String message, Exception ex, String str) {
        Log.e(str, new StringBuilder(message).append(ex).toString());
    }

    /**
     * Reports a vertical scroll to position i, with zeros for every other position.
     */
    public static void notifyScrollChange(OnScrollChangeListener scrollChangeListener, View view, int i) {
        scrollChangeListener.onScrollChange(view, 0, i, 0, 0);
    }

    /**
     * Writes i as text, closes the current element and opens the next one. The caller must close
     * that new tag later.
     */
    public static void writeIntTag(int i, XmlSerializer xmlSerializer, String namespace2, String name2, String namespace3, String str) throws IOException {
        xmlSerializer.text(String.valueOf(i));
        xmlSerializer.endTag(namespace2, name2);
        xmlSerializer.startTag(namespace3, str);
    }

    public static void notifyScrollChangeView(OnScrollChangeListener scrollChangeListener, PintuScrollView pintuScrollView, int i) {
        scrollChangeListener.onScrollChange(pintuScrollView, 0, i, 0, 0);
    }

    public static void logBoolean(String str, Boolean bool) {
        AppLog.log(str + bool);
    }

    public static void logMap(String str, Map map) {
        AppLog.log(str + map);
    }

    public static void logThrowable(String str, Throwable th, String str2) {
        Log.e(str2, new StringBuilder(str).append(th).toString());
    }

    /**
     * Same sequence as writeIntTag, for a string. A null str is written as the text "null".
     */
    public static void writeStringTag(String str, XmlSerializer xmlSerializer, String namespace2, String name2, String namespace3, String str3) throws IOException {
        xmlSerializer.text(String.valueOf(str));
        xmlSerializer.endTag(namespace2, name2);
        xmlSerializer.startTag(namespace3, str3);
    }

    /**
     * Returns a clone of the octet string at index i, so changes to the result stay local.
     */
    public static byte[] cloneOctets(ASN1Sequence aSN1Sequence, int i) {
        return org.bouncycastle.util.Arrays.clone(ASN1OctetString.getInstance(aSN1Sequence.getObjectAt(i)).getOctets());
    }

    /**
     * Appends str to sb in place, then logs the whole builder.
     */
    public static void appendAndLog(StringBuilder sb, String str) {
        sb.append(str);
        LogFacade.debugObject(sb.toString());
    }

    public static byte[] getOctets2(ASN1Sequence aSN1Sequence, int i) {
        return ASN1OctetString.getInstance(aSN1Sequence.getObjectAt(i)).getOctets();
    }

    /**
     * True when the Alipay app is installed. Without it the VIP pages leave out the plans that only
     * Alipay can pay (isround 1).
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
