/*
 * Source of iText PDF attribute objects, each looked up by its PdfName key.
 */
package pdf;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;

public interface PdfAttributeSource {

    PdfObject getAttribute(PdfName name);
}
