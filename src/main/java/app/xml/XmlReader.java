/*
 * Fills an existing, caller-supplied instance of T from a pull parser instead of creating one.
 */
package app.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface XmlReader<T> {
    void fromXml(XmlPullParser parser, T instance) throws IOException, XmlPullParserException;
}
