/*
 * Downloads the files of a received batch to temporary paths on a background thread, then closes
 * the loading dialog and opens the result on the UI thread. Files without a URL are skipped. Each
 * downloaded file gets its temporary path stored both in its savePath and in the shared savedPaths
 * list. The extension of the first file with a URL in the event decides the next step: jpg, png or
 * webp send the paths to ImageSaveTask with a new progress dialog, and anything else opens
 * PdfSelectInterfaceActivity with the file list.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.async.StringUtils;
import app.log.LogFacade;
import app.util.BaiduOcrUtil;
import app.util.ImageFileUtils;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import com.prilaria.cam.scanner.WxBean;
import com.prilaria.cam.scanner.WxEvent;
import com.me.maccount.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class WxFileDownloadThread extends Thread {
    public final List wxFiles;
    public final ProgressDialogHelper loadingDialog;
    /**
     * The caller supplies this list and run appends to it. The UI step reads it to decide whether
     * anything was downloaded.
     */
    public final List savedPaths;
    public final WxEvent event;
    public final MainActivity activity;

    public WxFileDownloadThread(MainActivity activity, List fileList, ProgressDialogHelper loadingDialog, ArrayList pathList, WxEvent wxEvent) {
        this.activity = activity;
        this.wxFiles = fileList;
        this.loadingDialog = loadingDialog;
        this.savedPaths = pathList;
        this.event = wxEvent;
    }

    /** The files taken so far, for the progress each download reports (ProgressUpdateRunnable). */
    public static final class ImportProgressCounter {
        public final WxFileDownloadThread thread;
        /**
         * A one-element array that every counter in a run shares, so each counter sees the live
         * count rather than a copy taken when it was created.
         */
        public final int[] processed;

        public ImportProgressCounter(WxFileDownloadThread thread, int[] processed) {
            this.thread = thread;
            this.processed = processed;
        }
    }

    @Override
    public final void run() {
        // The count is boxed in an array so the same mutable value can be handed to each
        // ImportProgressCounter.
        final int[] count = {0};
        for (WxBean.WxFile wxFile : (List<WxBean.WxFile>) this.wxFiles) {
            if (wxFile.fileUrl != null) {
                String temporaryFilePath = ImageFileUtils.getTempFilePath(wxFile.name);
                // The count is incremented before the counter is built, so the first download
                // reports one file taken.
                count[0]++;
                final ImportProgressCounter progressCounter = new ImportProgressCounter(this, count);
                // Any existing file at the temporary path is removed before the download writes
                // there.
                if (StringUtils.isFileExists(temporaryFilePath)) {
                    new File(temporaryFilePath).delete();
                }
                BaiduOcrUtil.downloadFile(wxFile.fileUrl, temporaryFilePath, progressCounter);
                wxFile.savePath = temporaryFilePath;
                this.savedPaths.add(temporaryFilePath);
            }
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                WxFileDownloadThread.this.loadingDialog.dismiss();
                MainActivity mainActivity = WxFileDownloadThread.this.activity;
                WxEvent wxEvent = WxFileDownloadThread.this.event;
                List paths = WxFileDownloadThread.this.savedPaths;
                boolean debug = app.base2.VipConfig.isDebug;
                // If no file had a URL, nothing was downloaded and only the dialog closes.
                if (!paths.isEmpty()) {
                    List<WxBean.WxFile> files = wxEvent.wxBean.files;
                    String fileUrl = null;
                    for (WxBean.WxFile file : files) {
                        if (file.fileUrl != null) {
                            fileUrl = file.fileUrl;
                            break;
                        }
                    }
                    // The type of the first file with a URL decides how the whole batch is opened.
                    String ext = fileUrl.substring(fileUrl.lastIndexOf('.') + 1);
                    // For example, with a URL ending in scan.doc?v=2 the text after the last dot
                    // is doc?v=2, and splitting at the question mark leaves doc.
                    if (ext.contains("?")) {
                        ext = ext.split("\\?")[0];
                    }
                    boolean isImage;
                    switch (ext) {
                        case "jpg":
                        case "png":
                        case "webp":
                            isImage = true;
                            break;
                        default:
                            isImage = false;
                            break;
                    }
                    if (!isImage) {
                        Intent intent = new Intent(mainActivity, PdfSelectInterfaceActivity.class);
                        int appType;
                        // doc, xls and ppt map to app types 6, 7 and 8. Any other extension uses
                        // the application-wide ScannerApplication.app_type.
                        switch (ext) {
                            case "doc":
                                appType = 6;
                                break;
                            case "ppt":
                                appType = 8;
                                break;
                            case "xls":
                                appType = 7;
                                break;
                            default:
                                appType = ScannerApplication.app_type;
                                break;
                        }
                        intent.putExtra("app_type", appType);
                        intent.putExtra("is_wx", true);
                        // The whole event file list is passed on, including entries without a URL.
                        intent.putExtra("showList", (Serializable) wxEvent.wxBean.files);
                        intent.putExtra("title", mainActivity.getString(R.string.wx_files));
                        intent.putExtra("ext", ext);
                        mainActivity.startActivity(intent);
                    } else {
                        LogFacade.log("receiveImage2: " + paths);
                        ProgressDialogHelper progressDialog = new ProgressDialogHelper();
                        progressDialog.show2(mainActivity);
                        // For images, a new progress dialog is shown and ImageSaveTask receives
                        // the downloaded paths.
                        new ImageSaveTask(mainActivity, paths, progressDialog).start();
                    }
                }
            }
        });
    }
}
