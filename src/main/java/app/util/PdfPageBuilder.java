/*
 * Builds a PDF from a list of image paths with iText. createPdf opens a Document on a
 * FileOutputStream, optionally encrypts it, and adds one image per page. Each image first goes
 * through compressImage, which may downscale it and re-encodes it as JPEG, and is then scaled to
 * fit inside the margins. On each page it can also stamp a logo and user id (hasAd), a page number
 * through addPageIndex and a tiled diagonal watermark through addWaterMark. A requested page width
 * of exactly 1 sizes each page from its own image at 1080 wide.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WaterMarkInfo;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import app.base2.VipConfig;
import app.log.LogFacade;

public final class PdfPageBuilder {

    /**
     * Renders pageIndex as a text bitmap and adds it as an image 20 units above the page bottom.
     * pageNoc is used as a width: the text size is 3% of it, and x is 20 for location 1, half of
     * it for 2 and it minus 50 for 3; any other value keeps x at 20. Example: 555 gives text size
     * 16.65 and a centred x of 277.5. Failures are printed and the page simply gets no number.
     */
    public static void addPageIndex(int indexLocation, int pageIndex, Document document, float pageNoc) {
        Log.d("addPageIndex2", String.valueOf(pageNoc));
        float x = 20, textSize = pageNoc * 0.03f;
        switch (indexLocation) {
            case 1:
                x = 20;
                break;
            case 2:
                x = pageNoc / 2;
                break;
            case 3:
                x = pageNoc - 50;
                break;
            default:
                break;
        }
        try {
            Bitmap bitmap = ImageUtils
                    .createTextBitmap(pageIndex + "", 0, textSize, 1f);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality 10; the bytes only carry the
            // bitmap into iText's Image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
            Image image = Image.getInstance(stream.toByteArray());
            image.setAbsolutePosition(x, 20);
            document.add(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the watermark size from screen pixels to page units with the ratio page width over
     * device width, rotates the text bitmap by -45 degrees and tiles it from the bottom-left
     * corner. Example: a 595-wide page on a 1080-pixel-wide screen with waterSize 40 gives about
     * 22 units.
     */
    public static void addWaterMark(PdfWriter writer, Rectangle docSize, WaterMarkInfo waterMark) {
        try {
            // Despite its name this holds the page width, right minus left.
            float wHeight = docSize.getRight() - docSize.getLeft();
            float newWaterHeight = (wHeight / PubDevice.width(PubBaseApplication.instance)) * waterMark.waterSize;
            Bitmap bitmap = ImageUtils
                    .createTextBitmap(waterMark.waterTxt, waterMark.waterColor, newWaterHeight, waterMark.waterAlpha);
            bitmap = ImageUtils
                    .rotateBitmap(bitmap, -45f, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);

            Image image = Image.getInstance(stream.toByteArray());
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Direct content lies above the elements added through the Document, so the tiles
            // cover the page image.
            PdfContentByte cb = writer.getDirectContent();
            cb.beginText();
            int xOffset = 0;
            // The grid is capped at 50 rows and 60 columns. Each loop also stops once the next
            // tile origin is past the page height or width, so the last tile in a row or column
            // may start inside the page and run over its edge.
            for (int yOffset, y = 0; y < 50; ++y) {
                yOffset = y * bitmapHeight;
                if (yOffset > docSize.getTop() - docSize.getBottom()) {
                    break;
                }
                for (int x = 0; x < 60; ++x) {
                    xOffset = x * bitmapWidth;
                    if (xOffset > docSize.getRight() - docSize.getLeft()) {
                        break;
                    }
                    image.setAbsolutePosition(xOffset, yOffset);
                    cb.addImage(image);
                }
            }
            cb.endText();
        } catch (IOException | DocumentException e) {
            LogFacade.error(e.getMessage(), e);
        }
    }

    /**
     * Writes every path in mImages, in order, one per page to mPath, and closes the Document in
     * every case. Any failure inside the write loop, including an undecodable image, is rethrown
     * as IOException. A non-empty passWord serves as both user and owner password with AES-128 and
     * printing allowed. qTyPe is passed unchanged to compressImage as the JPEG quality.
     */
    public static void createPdf(BaseActivity baseActivity, String mPath, Rectangle mPageSize, List<String> mImages, WaterMarkInfo waterMark, boolean hasAd, float margin, int pageIndexType, String passWord, int qTyPe) throws IOException, com.itextpdf.text.BadElementException {
        float adPadding = 0f, adH = 0f, adW = 0f, imagePadding = 0f, adImageToPdfRight = 0f;
        if (hasAd) {
            //加广告
            float itemW = mPageSize.getRight() - mPageSize.getLeft();
            // The ad width is two fifths of the page width and its height is about 0.318 of that:
            // a 595-wide page gives 238 by about 75.7. Width-1 pages use fixed sizes instead.
            if (itemW != 1) {
                adW = itemW * 2 / 5;
                adH = 0.3182406f * adW;
                LogFacade.info("logw:" + adW + ", logH:" + adH + ", pagesize:" + mPageSize);
            } else {
                adW = 463.80002f;
                adH = 147.6f;
            }
            adImageToPdfRight = 20;
            adPadding = 10;
            imagePadding = 30;
        }

        // Vertical space needed beyond the image itself: the ad height, its offset and padding,
        // plus the top and bottom margins. It is added to the height of auto-sized pages.
        float yPadding = adH + adImageToPdfRight + adPadding + margin * 2;
        // step 1
        Rectangle p = mPageSize;
        // With width 1, the page becomes 1080 wide and takes its height from the first image's
        // aspect ratio plus yPadding. Example: a 3000x4000 image, no ad and margin 20 give 1440 +
        // 40 = 1480.
        if (p.getRight() - p.getLeft() == 1) {
            Rectangle size = Image.getInstance(mImages.get(0));
            int newWidth = 1080;
            float newHeight = (size.getTop() - size.getBottom()) / (size.getRight() - size.getLeft()) * newWidth + yPadding;
            p = new Rectangle(0, 0, newWidth, newHeight);
        }
        Document document = new Document(p, margin, margin, margin, margin);
        try {
            // step 2
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(mPath));
            // Encryption has to be configured before document.open(), which is why it comes before
            // step 3.
            if (!TextUtils.isEmpty(passWord)) {
                writer.setEncryption(passWord.getBytes(), passWord.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
            }
            // step 3
            document.open();
            // step 4
            for (int i = 0; i < mImages.size(); ++i) {
                String data = mImages.get(i);
                // The first source image is also copied, before any compression, to the thumbnail
                // path derived from the output file name.
                if (i == 0) {
                    String firstPdf = ImageFileUtils.getThumbPath(ImageFileUtils.getLastSegment(mPath));
                    ImageFileUtils.copyFile(data, firstPdf);
                }
                // The size is re-read for each page because the auto-size branch below changes it
                // for the following page.
                p = document.getPageSize();
                Image image = compressImage(data, p, qTyPe);
                if (image == null) {
                    throw new IOException("Cannot read image: " + data);
                }
                // Fits within the page width minus both margins and the page height minus one
                // margin and the ad strip; scaleToFit keeps the aspect ratio.
                image.scaleToFit(p.getRight() - p.getLeft() - margin * 2,
                        p.getTop() - p.getBottom() - margin - adH - adImageToPdfRight - adPadding);
                image.setAlignment(Image.MIDDLE);
                document.add(image);
                if (hasAd) {
                    // 加上logo
                    final Image img = Image.getInstance(FileUtils.readAssetAsPng(baseActivity, VipConfig.isShowPdfSmwLogo ? "pdf_mark.png" : "pdf_mark_create.png"));

                    // The logo sits bottom-right, with imagePadding between its right edge and the
                    // page edge and adPadding above the bottom; absolute positioning keeps it out
                    // of the normal flow.
                    img.setAbsolutePosition(p.getRight() - p.getLeft() - adW - imagePadding, adPadding);
                    img.scaleAbsolute(adW, adH);
                    document.add(img);

                    // The user id is drawn only for a positive id, at the bottom-left. Its text
                    // size follows the device screen width rather than the page, and any failure
                    // is swallowed so the page still completes.
                    if (UserResultData.getUserId() > 0) {
                        //render the user id text to bitmap
                        try {
                            float userIdTxtSize = PubDevice.width(baseActivity) * 0.02F;
                            Bitmap useridBitmap = ImageUtils.createTextBitmap(UserResultData.getUserId() + "",
                                    0x616060,
                                    userIdTxtSize, 0.1F);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            useridBitmap.compress(Bitmap.CompressFormat.PNG, 10, baos);
                            byte[] returnArray = baos.toByteArray();
                            Image _pdfImg = Image.getInstance(returnArray);

                            _pdfImg.setAbsolutePosition(10, adPadding);
                            document.add(_pdfImg);
                        } catch (Throwable e) {

                            e.printStackTrace();
                        }
                    }
                }
                if (pageIndexType != 0) {
                    // The width passed is the page width minus one margin, so addPageIndex's
                    // positions and text size derive from that value.
                    addPageIndex(pageIndexType, i + 1, document, p.getRight() - p.getLeft() - margin);
                }
                // 给水印
                if (waterMark != null) {
                    addWaterMark(writer, p, waterMark);
                }
                // In auto-size mode the next image's size is set before newPage(), because iText
                // applies setPageSize to the page that newPage() starts. Testing mPageSize rather
                // than p keeps this tied to the original request.
                if (mPageSize.getRight() - mPageSize.getLeft() == 1 && i < mImages.size() - 1) {
                    Rectangle size = Image.getInstance(mImages.get(i + 1));
                    int newWidth = 1080;
                    float newHeight = (size.getTop() - size.getBottom()) / (size.getRight() - size.getLeft()) * newWidth + yPadding;
                    document.setPageSize(new Rectangle(0, 0, newWidth, newHeight));
                }
                document.newPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error(e.getMessage(), e);
            // The original exception travels as the cause of the single IOException the caller
            // sees.
            throw new IOException(e);
        } finally {
            // Runs after failures too; iText only finishes writing the output stream once the
            // Document is closed.
            document.close();
        }
    }

    /**
     * Downscales only when the width exceeds 2448 and also the page width. 4000x3000 becomes
     * 2448x1836. qTyPe is the JPEG quality, 0 to 100. Returns null if the file cannot be decoded
     * or iText rejects the bytes.
     */
    public static Image compressImage(String url, Rectangle mPageSize, int qTyPe) {
        Bitmap image = BitmapFactory.decodeFile(url);
        if (image == null) {
            return null;
        }
        int MAX_IMAGE_DIMENSION = 2448;
        float width = 0, height = 0;
        //超过宽度MAX_IMAGE_DIMENSION标准，且原始文件宽度大于页面宽度都需要进行压缩
        if (image.getWidth() > MAX_IMAGE_DIMENSION &&
                (image.getWidth() > (mPageSize.getRight() - mPageSize.getLeft()))) {
            width = MAX_IMAGE_DIMENSION;
            float y = (float) image.getHeight() / image.getWidth();
            height = y * MAX_IMAGE_DIMENSION;
        }
        if (width != 0 && height != 0) {
            image = ImageFileUtils.scaleBitmap(image, (int) (width), (int) (height));
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Always re-encodes as JPEG, so every page image reaches iText as JPEG bytes and PNG
        // sources lose any transparency.
        image.compress(Bitmap.CompressFormat.JPEG, qTyPe, baos);
        byte[] returnArray = baos.toByteArray();
        LogFacade.info("COMPRESS_QUALITY_CREATE_PDF: " + qTyPe);

        try {
            return Image.getInstance(returnArray);
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
