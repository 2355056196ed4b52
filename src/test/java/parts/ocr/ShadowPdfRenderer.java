/*
 * A PDFBox-backed shadow pair for PdfRenderer and its Page. The renderer's constructor loads a
 * PDDocument from the given descriptor, and openPage builds a real Page through its constructor.
 * The Page shadow takes the document from the renderer's shadow to report sizes and draw. Pages
 * share the renderer's document, and only the renderer's close closes it, so the renderer must
 * stay open while its pages are in use.
 */
package parts.ocr;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric has no PdfRenderer (its native part is missing); this test shadow opens the PDF with
 * PDFBox and renders its pages into the Bitmap, as the platform does on a device.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * The real PdfRenderer, passed to each Page's constructor so that the page shadow can reach
     * this shadow's document.
     */
    @RealObject
    PdfRenderer real;
    PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The document is loaded at construction, so a file PDFBox cannot read fails when the
        // renderer is made, as an IOException.
        document = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Calls the Page constructor reflectively with this renderer and the index; under the
        // shadow this runs ShadowPage.__constructor__.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    /**
     * An empty finalize means garbage collection of the renderer runs no platform cleanup.
     */
    @Implementation
    protected void finalize() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        PDDocument document;
        int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.document = ((ShadowPdfRenderer) Shadow.extract(renderer)).document;
            this.index = index;
        }

        /**
         * Page sizes come from the PDF media box in points, truncated to int by getWidth and
         * getHeight.
         */
        PDRectangle box() {
            return document.getPage(index).getMediaBox();
        }

        @Implementation
        protected int getWidth() {
            return (int) box().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) box().getHeight();
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) throws IOException {
            // Renders at the scale bitmap width divided by page width, so a 612-point-wide page
            // drawn into a 1224-pixel bitmap renders at 2x. Only the overlap of image and bitmap
            // is copied, from the top-left, and clip, transform and mode are not read.
            BufferedImage image = new PDFRenderer(document).renderImage(index, bitmap.getWidth() / box().getWidth());
            int w = Math.min(bitmap.getWidth(), image.getWidth()), h = Math.min(bitmap.getHeight(), image.getHeight());
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }

        /**
         * Page close releases nothing, since the document belongs to the renderer.
         */
        @Implementation
        protected void close() {
        }

        @Implementation
        protected void finalize() {
        }
    }
}
