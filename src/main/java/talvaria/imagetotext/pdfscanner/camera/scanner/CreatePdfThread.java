package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.log.LogFacade;
import app.config.AppConfig;
import app.util.AppUtils;
import app.util.PdfPageBuilder;
import app.util.ImageFileUtils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns every image path into its own one-page PDF, zips all of them into one archive and posts
 * the zip path to the handler, or a message without a path when that fails.
 */
public final class CreatePdfThread extends Thread {

    public final BaseActivity activity;

    public final List imagePaths;

    public final Handler handler;

    public CreatePdfThread(BaseActivity activity, ArrayList imagePaths, OcrMessageHandler handler) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The list is read by index on this thread, so the caller must not change it while the
        // thread runs.
        List paths = this.imagePaths;
        ArrayList pdfFiles = new ArrayList();
        try {
            for (int i = 0; i < paths.size(); i++) {
                String imagePath = (String) paths.get(i);
                // prefer the edited image, then the cropped one, else the original
                String editPath = imagePath + "_edit";
                if (new File(editPath).exists()) {
                    imagePath = imagePath + "_edit";
                } else {
                    String cropPath = imagePath + "_crop";
                    if (new File(cropPath).exists()) {
                        imagePath = imagePath + "_crop";
                    }
                }
                ArrayList singleImageList = new ArrayList();
                singleImageList.add(imagePath);

                String tempFilePath = ImageFileUtils.getTempFilePath(AppUtils.newImageFileName());
                // Keeps the temp folder and swaps the file name, e.g. "/x/tmp/123" becomes
                // "/x/tmp/" + base name of the chosen image + ".pdf".
                String pdfFile = tempFilePath.substring(0, tempFilePath.lastIndexOf("/") + 1)
                        + ImageFileUtils.getBaseName(imagePath) + ".pdf";

                com.itextpdf.text.Rectangle pageRect = new com.itextpdf.text.Rectangle(0.0f, 0.0f, 1.0f, 1.0f);
                int compressQuality = AppConfig.compressQuality;
                // One image per call gives one PDF per page; the watermark flag is always false
                // here.
                PdfPageBuilder.createPdf(this.activity, pdfFile, pageRect, singleImageList, null, false, 0.0f, 0, "", compressQuality);
                pdfFiles.add(pdfFile);
            }
            // An empty path list still produces a zip and still posts a message.
            String zipName = AppUtils.newImageFileName() + ".zip";
            String zipPath = ImageFileUtils.getZipPath(zipName);
            AppUtils.zipFiles(pdfFiles, zipPath, false);
            LogFacade.log("createPdfPer : " + pdfFiles.toString());
            // The handler gets the zip path in message.obj.
            Message message = new Message();
            message.obj = zipPath;
            this.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // A message with no path tells the handler that the export failed.
            this.handler.sendEmptyMessage(0);
        }
    }
}
