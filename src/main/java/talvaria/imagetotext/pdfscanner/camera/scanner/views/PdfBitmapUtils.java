/*
 * Static helpers that turn PDFs into bitmaps through PdfRenderer, write bitmaps into a PDF with
 * iText, and edit bitmaps (white to transparent, tint, rounded corners, tiled watermark). The
 * pixel edits change a mutable ARGB_8888 copy, and argbToComponents splits each pixel into its
 * channels. The two render methods close the page before the renderer and the renderer before the
 * descriptor, and pass whatever is still open to closeAll in finally.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.log.LogFacade;
import app.util.ImageUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Size;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class PdfBitmapUtils {

    /**
     * Makes near-white pixels fully transparent. A pixel whose r, g and b are all above 235
     * becomes argb(0,0,0,0), because every value in to is 0. Example: (240,240,240) is cleared,
     * while (240,240,230) is kept.
     */
    public static Bitmap recolorWhitePixels(Bitmap bitmap) {

        // The copy is mutable so setPixel works on it, and the caller's bitmap stays as it was.
        Bitmap mutableBitmap= bitmap.copy(Bitmap.Config.ARGB_8888, true);

        int width = mutableBitmap.getWidth();
        int height = mutableBitmap.getHeight();

        int[] from = argbToComponents(0xffffffff);
        int[] to = argbToComponents(0x00000000);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {

                // A pixel with alpha below 0x10 splits into zeros here, so it is never matched and
                // stays as it is.
                int[] bg = argbToComponents(mutableBitmap.getPixel(x, y));

                int r = bg[0];
                int g = bg[1];
                int b = bg[2];

                final int threshold = 235;

                if (r > threshold && g > threshold && b > threshold) {

                    r = to[0];
                    g = to[1];
                    b = to[2];

                    mutableBitmap.setPixel(x, y, Color.argb(to[3], r, g, b));
                }
            }
        }

        return mutableBitmap;
    }

    // returns {r, g, b, a}; colors whose hex form is shorter than 8 digits yield all zeros
    public static int[] argbToComponents(int colorInt) {
        if (colorInt == 0) {
            return new int[] {0, 0, 0, 0};
        }

        // A color with alpha of 0x80 or more is a negative int and always gives 8 digits. Example:
        // 0xff336699 gives "ff336699", which yields r 51, g 102, b 153 and a 255.
        String hx = Integer.toHexString(colorInt);
        if (hx.length() < 8) {
            return new int[] {0, 0, 0, 0};
        }

        String r = hx.substring(2, 4);
        String g = hx.substring(4, 6);
        String b = hx.substring(6, 8);
        String a = hx.substring(0, 2);

        return new int[] {Integer.parseInt(r, 16),
                Integer.parseInt(g, 16),
                Integer.parseInt(b, 16),
                Integer.parseInt(a, 16)};
    }

    /**
     * Called after each page with a 1-based page number and the total.
     */
    public interface PageProgressListener {
        void onProgress(int currentpage, int totalpage);
    }

    /**
     * Scales each page from 72 points per inch to 300 DPI and caps the height at 3000, scaling the
     * width with it. Example: an A4 page of 595x842 points gives 2479x3508, which is capped to
     * 2120x3000. A failure returns the pages rendered so far, or an empty list. The listener must
     * not be null once any page renders.
     */
    public static ArrayList renderPdfPages(String pdfpath, PageProgressListener listener) {
        ArrayList images=new ArrayList();

        File file = new File(pdfpath);
        ParcelFileDescriptor parcelFileDescriptor = null;
        PdfRenderer pdfRenderer = null;
        PdfRenderer.Page page = null;
        try {
            parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(parcelFileDescriptor);
            // capture all the pages of pdf
            int adjusted_DPI = 300;
            int pagecount = pdfRenderer.getPageCount();
            for (int i = 0; i < pdfRenderer.getPageCount(); i++) {

                // open the page
                page = pdfRenderer.openPage(i);

                // Create a new empty bitmap
                int pdfWidth = page.getWidth() * adjusted_DPI / 72;
                int pdfHeight = page.getHeight() * adjusted_DPI / 72;
                LogFacade.debugObject("pdf width:"+pdfWidth+", pdf height:"+pdfHeight);
                int bitmapwidth = pdfWidth;
                int bitmapheight = pdfHeight;
                if (bitmapheight > 3000) {
                    // limit the height, shrinking the width proportionally
                    bitmapwidth = (int)(bitmapwidth * (3000.0f / bitmapheight));
                    bitmapheight = 3000;
                }
                LogFacade.debugObject("width:" + bitmapwidth + ", height:" + bitmapheight);
                Bitmap page_bmp = Bitmap.createBitmap(bitmapwidth, bitmapheight, Bitmap.Config.ARGB_8888);

                Canvas cv = new Canvas(page_bmp);
                // The new bitmap starts transparent, so without this fill the blank areas of a
                // page would stay transparent.
                cv.drawColor(Color.WHITE);

                // render content
                page.render(page_bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

                images.add(page_bmp);

                // close page
                page.close();
                // PdfRenderer lets only one page be open at a time, so each page is closed before
                // the next one opens. Setting it to null keeps closeAll from closing it again.
                page = null;

                listener.onProgress(i + 1, pagecount);
            }

            // close renderer
            pdfRenderer.close();
            pdfRenderer = null;
            parcelFileDescriptor.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeAll(page, pdfRenderer, parcelFileDescriptor);
        }
        return images;
    }

    /**
     * Closes what a render left open, page first, after a failure part way; null ones are skipped.
     */
    private static void closeAll(PdfRenderer.Page page, PdfRenderer pdfRenderer, ParcelFileDescriptor parcelFileDescriptor) {
        if (page != null) {
            page.close();
        }
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
        if (parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tiles a text bitmap, turned -45 degrees, across a transparent canvas from left to right and
     * row by row. Each tile is drawn at alpha times 255, so 0.3 gives 76. A row ends after a tile
     * starts past the right edge, and the loop stops once the next row would start below the
     * height. The tile must be at least 1x1 pixel for the loop to end.
     */
    public static Bitmap createWatermarkBitmap(int width, int height,
                                               String watermark,
                                               int textcolor,
                                               float textsize,
                                               float alpha) {

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        //rotate watermark
        Bitmap watermarkbmp = ImageUtils.createTextBitmap(watermark, textcolor, textsize, 1.0f);
        watermarkbmp = ImageUtils.rotateBitmap(watermarkbmp, -45f, false);
        int tox = 0, toy = 0;
        Paint paint = new Paint();
        int alpha255 = (int)(alpha * 255);
        paint.setAlpha(alpha255);

        while (true) {
            canvas.drawBitmap(watermarkbmp, tox, toy, paint);

            tox = tox + watermarkbmp.getWidth();
            if (tox > width) {
                tox = 0;
                toy += watermarkbmp.getHeight();
                if (toy > height) {
                    break;
                }
            }
        }

        return bmp;
    }

    /**
     * Renders page 0 at its size in points, but widens it to at least 1200 px with the same aspect
     * ratio. Example: 595x842 becomes 1200x1698. It returns null if opening fails. It returns a
     * white bitmap if rendering itself throws, because every Exception is caught.
     */
    public static Bitmap renderFirstPage(String pdfpath) {
        Bitmap page_bmp=null;

        File file = new File(pdfpath);
        ParcelFileDescriptor parcelFileDescriptor = null;
        PdfRenderer pdfRenderer = null;
        PdfRenderer.Page page = null;
        try {
            parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(parcelFileDescriptor);

            int i=0;
            // open the first page
            page = pdfRenderer.openPage(i);

            // Create a new empty bitmap
            int pdfWidth = page.getWidth();
            int pdfHeight = page.getHeight();
            int bitmapwidth=pdfWidth;
            int bitmapheight=pdfHeight;
            int minpdfwidth=1200;
            if(pdfWidth<minpdfwidth) {
                bitmapwidth = minpdfwidth;
                bitmapheight = (int)(pdfHeight * ((float)minpdfwidth / pdfWidth));
            }
            page_bmp = Bitmap.createBitmap(bitmapwidth, bitmapheight, Bitmap.Config.ARGB_8888);

            Canvas cv = new Canvas(page_bmp);
            cv.drawColor(Color.WHITE);

            // render content
            page.render(page_bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            // close page
            page.close();
            page = null;

            // close renderer
            pdfRenderer.close();
            pdfRenderer = null;
            parcelFileDescriptor.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeAll(page, pdfRenderer, parcelFileDescriptor);
        }
        return page_bmp;
    }

    /**
     * An empty list writes nothing. A size of 0x0 gives each page its own bitmap's pixel size, and
     * any other size applies to every page. The result is false when no PDF was written.
     */
    public static boolean writeBitmapsToPdf(String path, ArrayList bitmaps, Size size) {
        if(bitmaps.isEmpty())
            return false;
        // The first page takes its size from the Document constructor, so this size must be ready
        // before open.
        Rectangle rctang = new Rectangle(0f, 0f, size.getWidth(), size.getHeight());
        if (size.getWidth() == 0 && size.getHeight() == 0) {
            rctang = new Rectangle(0f, 0f,  ((Bitmap)bitmaps.get(0)).getWidth(), ((Bitmap)bitmaps.get(0)).getHeight());
        }
        Document document = new Document(rctang, 0f, 0f, 0f, 0f);
        try {
            OutputStream outputstream = new FileOutputStream(path);
            PdfWriter.getInstance(document, outputstream);

            document.open();
            document.setPageSize(rctang);
            LogFacade.debugObject("0 == rctang:" + (rctang.getRight() - rctang.getLeft() ) + ", " +  (rctang.getTop() - rctang.getBottom()));
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = (Bitmap)bitmaps.get(i);
                // This size is queued while page i is being filled, and newPage then starts page
                // i+1 with it. The last page has no page after it, so it skips this step.
                if (i < (bitmaps.size() - 1)) {
                    // the page size set here applies to the page after the current one
                    Bitmap nextBitmap = (Bitmap)bitmaps.get(i + 1);
                    rctang = new Rectangle(0f, 0f, size.getWidth(), size.getHeight());
                    if (size.getWidth() == 0 && size.getHeight() == 0) {
                        rctang = new Rectangle(0f, 0f, nextBitmap.getWidth(), nextBitmap.getHeight());
                    }
                    document.setPageSize(rctang);
                    LogFacade.debugObject(i + " == rctang:" + (rctang.getRight() - rctang.getLeft() ) + ", " +  (rctang.getTop() - rctang.getBottom()));
                }
                rctang = new Rectangle(0f, 0f, size.getWidth(), size.getHeight());
                if (size.getWidth() == 0 && size.getHeight() == 0) {
                    rctang = new Rectangle(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
                }

                com.itextpdf.text.Image image;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 100 carries no alpha, so transparency is lost in the PDF.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                image = Image.getInstance(byteArray);

                // scaleToFit keeps the aspect ratio and the image sits at the bottom-left.
                // Example: a 1000x1000 bitmap on a 595x842 page becomes 595x595 and leaves 247
                // points blank at the top.
                image.setAbsolutePosition(0.0f, 0.0f);
                image.scaleToFit(rctang.getRight() - rctang.getLeft(), rctang.getTop() - rctang.getBottom());
                LogFacade.debugObject("image.scaleToFit:" + (rctang.getRight() - rctang.getLeft() ) + ", " +  (rctang.getTop() - rctang.getBottom()));
                document.add(image);
                document.newPage();
            }
            // The finally block still runs document.close(), which completes the file, before true
            // reaches the caller.
            return true;
        } catch (DocumentException de) {
            de.printStackTrace();
        } catch(FileNotFoundException fe) {
            fe.printStackTrace();
        } catch(IOException ie) {
            ie.printStackTrace();
        }
        finally {
            document.close();
        }
        return false;
    }

    /**
     * The corner radius is pixels times the bitmap width, so pixels works as a fraction: 0.05 on a
     * 400 px width gives a radius of 20. The red round rect is only a mask; with SRC_IN the bitmap
     * is kept only where the mask was drawn, so the corners become transparent.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        LogFacade.debugObject("ROUNDCORNER:"+bitmap.getWidth()*pixels);
        canvas.drawRoundRect(rectF, bitmap.getWidth()*pixels, bitmap.getWidth()*pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Gives every pixel the rgb of color and keeps that pixel's own alpha. Example: 0xff2196f3
     * turns each pixel into (33,150,243). A color, or a pixel, with alpha below 0x10 splits into
     * zeros, which gives black, or full transparency.
     */
    public static Bitmap tintBitmap(final Bitmap bitmap, final int color) {
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        int width = mutableBitmap.getWidth();
        int height = mutableBitmap.getHeight();

        int[] from = argbToComponents(0);
        int[] to = argbToComponents(color);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {

                int[] bg = argbToComponents(mutableBitmap.getPixel(x, y));

                int r = bg[0];
                int g = bg[1];
                int b = bg[2];

                r = to[0];
                g = to[1];
                b = to[2];

                mutableBitmap.setPixel(x, y, Color.argb(bg[3], r, g, b));
            }
        }

        return mutableBitmap;
    }
}
