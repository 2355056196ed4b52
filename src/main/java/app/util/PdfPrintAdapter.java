/*
 * Prints an existing PDF file through the Android print framework. onLayout opens the file with
 * PdfRenderer, rasterises every page at twice its size into bitmaps held in a field, records the
 * page count and reports it. onWrite then draws each requested page's bitmap, scaled to fit and
 * centred, onto a fixed A4 page of a PrintedPdfDocument and writes the result to the destination.
 * onWrite depends on onLayout having run first, because pdfDocument, pageCount, the page size and
 * bitmaps are shared only through fields.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/*
    打印流程：
    onLayout() 将源pdf的每一页渲染成bitmap并设置总页数pagecount -> onWrite() 把选中的页面绘制到page中去
    -> doc.writeTo()将document的内容写入拿到的fd中去 -> doc.close()
 */
public final class PdfPrintAdapter extends PrintDocumentAdapter {

    //用来打开pdf
    public final String filePath;

    //用来在onLayout中获取到总页数，然后在onWrite中判断是否成立
    public int pageCount = 1;
    //上下文
    public final Context context;
    //用来执行pdf的draw
    public PrintedPdfDocument pdfDocument;
    //页面的高度
    public int pageHeight;
    //页面的宽度
    public int pageWidth;

    /**
     * One bitmap per source page, indexed by zero-based page number; filled in onLayout and read
     * by index in onWrite.
     */
    public ArrayList<Bitmap> bitmaps;

    public PdfPrintAdapter(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    //第一步，用来拿到总的页数
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        // Create a new PdfDocument with the requested page attributes
        pdfDocument = new PrintedPdfDocument(context, newAttributes);

        // A4 is 8270 by 11690 mils, and integer arithmetic gives 595 by 841 points. These fixed
        // values are used whatever media size newAttributes requests.
        pageHeight = PrintAttributes.MediaSize.ISO_A4.getHeightMils() * 72 / 1000;//按A4尺寸，千分之一英寸转换为点
        pageWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;//按A4尺寸，千分之一英寸转换为点
        // Respond to cancellation request
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        ParcelFileDescriptor fileDescriptor = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page currentPage = null;
        try {
            fileDescriptor =
                    ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);

            if (fileDescriptor != null) {
                renderer = new PdfRenderer(fileDescriptor);
            }

            // The list is rebuilt on every layout pass, so a re-layout with new attributes renders
            // all pages again.
            bitmaps = new ArrayList<>();
            if (renderer.getPageCount() > 0) {

                pageCount = renderer.getPageCount();
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    // PdfRenderer allows only one open page at a time, so the previous page is
                    // closed before the next is opened; the last one is closed in finally.
                    if (currentPage != null) {
                        currentPage.close();
                    }
                    currentPage = renderer.openPage(i);
                    // Renders at twice the page's point size for extra resolution: a 612x792 page
                    // becomes a 1224x1584 ARGB_8888 bitmap of about 7.8 MB.
                    Bitmap bitmap = Bitmap.createBitmap(2 * currentPage.getWidth(), 2 * currentPage.getHeight(), Bitmap.Config.ARGB_8888);
                    // A null clip and transform make the renderer fill the whole bitmap with the
                    // page.
                    currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                    bitmaps.add(bitmap);
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onLayoutFailed(e.toString());
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callback.onLayoutFailed(e.toString());
            return;
        } finally {
            // Resources are closed in reverse order of opening: page, renderer, then descriptor.
            if (currentPage != null) {
                currentPage.close();
            }
            if (renderer != null) {
                renderer.close();
            }
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Return print information to print framework
        if (pageCount > 0) {
            // Content layout reflow is complete
            callback.onLayoutFinished(new PrintDocumentInfo
                    .Builder(ImageFileUtils.getLastSegment(filePath))
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pageCount)
                    .build(), true);
        } else {
            // Content layout reflow failed
            callback.onLayoutFailed("Page count is zero.");
        }


    }


    //第二步，把onLayout中转化好的每一页bitmap绘制到要打印的页面上
    @Override
    public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
        // Indices are zero-based, as in PageRange, whose start and end are inclusive; a page is
        // written if any range contains it.
        for (int i = 0; i < pageCount; i++) {
            boolean receiveThisPage = false;
            for (int j = 0; j < pageRanges.length; j++) {
                if (i >= pageRanges[j].getStart() && i <= pageRanges[j].getEnd()) {
                    receiveThisPage = true;
                    break;
                }
            }
            if (receiveThisPage) {
                // start a page
                PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();
                PdfDocument.Page page = pdfDocument.startPage(newPage);

                // check for cancellation
                if (cancellationSignal.isCanceled()) {
                    // Cancellation is checked after startPage, so the open page is dropped by
                    // closing the whole document; only the next onLayout creates a new one.
                    callback.onWriteCancelled();
                    pdfDocument.close();
                    pdfDocument = null;
                    return;
                }

                Canvas canvas = page.getCanvas();
                if (bitmaps != null) {
                    Paint p = new Paint();
                    Bitmap bitmap = bitmaps.get(i);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // The smaller axis ratio fits the whole bitmap with its aspect kept. Example:
                    // 1224x1584 on 595x841 gives min(0.486, 0.531) = 0.486, about 595x770, and
                    // after centring startX is 0 and startY is 35.
                    float ratio = Math.min((float) pageWidth / (float) bitmapWidth,
                            (float) pageHeight / (float) bitmapHeight);
                    float width = (bitmap.getWidth() * ratio);
                    float height = (bitmap.getHeight() * ratio);
                    // pageWidth / 2 uses integer division, so centring can be half a point off
                    // before the cast truncates.
                    int startX = (int) ((pageWidth / 2) - ((width) / 2));
                    int startY = (int) ((pageHeight / 2) - (height / 2));
                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Rect dest = new Rect(startX, startY, (int) (startX + width),
                            (int) (startY + height));
                    canvas.drawBitmap(bitmap, src, dest, p);
                }
                // finish a page
                pdfDocument.finishPage(page);
            }
        }
        try {
            // The document is closed and cleared in finally whether writing succeeds or fails, so
            // every onWrite needs a document freshly built by onLayout.
            pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            callback.onWriteFinished(pageRanges);
        } catch (Exception e) {
            callback.onWriteFailed(e.toString());
        } finally {
            pdfDocument.close();
            pdfDocument = null;
        }
    }
}
