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
 * the zip path to the handler.
 */
public final class CreatePdfThread extends Thread {

    public final BaseActivity activity;

    public final List imagePaths;

    public final Handler handler;

    public CreatePdfThread(BaseActivity baseActivity, ArrayList arrayList, OcrMessageHandler ocrMessageHandler) {
        this.activity = baseActivity;
        this.imagePaths = arrayList;
        this.handler = ocrMessageHandler;
    }

    @Override
    public final void run() {
        // The list is read by index on this thread, so the caller must not change it while the
        // thread runs.
        List path = this.imagePaths;
        ArrayList arrayList = new ArrayList();
        try {
            for (int i = 0; i < path.size(); i++) {
                String str = (String) path.get(i);
                // prefer the edited image, then the cropped one, else the original
                String pdfPath = str + "_edit";
                if (new File(pdfPath).exists()) {
                    str = str + "_edit";
                } else {
                    String rootPath = ImageFileUtils.scannerDir;
                    String pdfPath2 = str + "_crop";
                    if (new File(pdfPath2).exists()) {
                        str = str + "_crop";
                    }
                }
                String pdfPath3 = str;
                ArrayList mSelectImgList = new ArrayList();
                mSelectImgList.add(pdfPath3);

                String pdfPath5 = ImageFileUtils.getTempFilePath(AppUtils.newImageFileName());
                // Keeps the temp folder and swaps the file name, e.g. "/x/tmp/123" becomes
                // "/x/tmp/" + base name of the chosen image + ".pdf".
                String pdfFile = pdfPath5.substring(0, pdfPath5.lastIndexOf("/") + 1)
                        + ImageFileUtils.getBaseName(pdfPath3) + ".pdf";

                BaseActivity baseActivity = this.activity;
                com.itextpdf.text.Rectangle pageRect = new com.itextpdf.text.Rectangle(0.0f, 0.0f, 1.0f, 1.0f);
                int processConfig = AppConfig.compressQuality;
                // One image per call gives one PDF per page; the watermark flag is always false
                // here.
                PdfPageBuilder.createPdf(baseActivity, pdfFile, pageRect, mSelectImgList, null, false, 0.0f, 0, "", processConfig);
                arrayList.add(pdfFile);
            }
            // An empty path list still produces a zip and still posts a message.
            String path4 = AppUtils.newImageFileName() + ".zip";
            String path5 = ImageFileUtils.getZipPath(path4);
            AppUtils.zipFiles(arrayList, path5, false);
            LogFacade.log("createPdfPer : " + arrayList.toString());
            // The handler gets the zip path in message.obj.
            Message message = new Message();
            message.obj = path5;
            this.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
