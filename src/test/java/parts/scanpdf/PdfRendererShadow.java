package parts.scanpdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.lowagie.text.pdf.PdfReader;

import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The platform's PDF renderer (a native library Robolectric does not run): the document's page
 * count and page sizes are read with OpenPDF, and a page renders as a blank sheet of its size.
 */
@Implements(PdfRenderer.class)
public class PdfRendererShadow {
    @RealObject
    private PdfRenderer real;
    private PdfReader reader;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        reader = new PdfReader(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected int getPageCount() {
        return reader.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        ((PageShadow) Shadow.extract(page)).size = reader.getPageSize(index + 1);
        return page;
    }

    @Implementation
    protected void close() {
        reader.close();
    }

    /** A page of the document: its size in points; rendering fills the bitmap white. */
    @Implements(PdfRenderer.Page.class)
    public static class PageShadow {
        com.lowagie.text.Rectangle size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return (int) size.getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) size.getHeight();
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
            bitmap.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
