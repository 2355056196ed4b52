/*
 * Defines a two-way XML mapping for T: building a new instance from a pull parser, and writing a
 * given instance to a serializer.
 */
package app.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface XmlConverter<T> {
    T fromXml(XmlPullParser parser) throws XmlPullParserException, IOException;
    void toXml(XmlSerializer serializer, T instance) throws XmlPullParserException, IOException;
}
