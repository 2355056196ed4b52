/*
 * Shared base screen behaviour for the scanner app. It gates features behind membership checks and
 * per-day usage counters, turns scanned documents into image path lists, and starts PDF, zip,
 * print and share work. A document is a JSON file whose "img" array names its images, and the
 * getImages helpers resolve each name to its edited, cropped or plain image file. Heavy work such
 * as building PDFs, copying folders and zipping runs on background threads, which report back
 * through Handlers that continue the chain on the thread that created them. In createPdf and
 * createPdfsRecursively, the size of pdfPathList picks the next source file, so a pass must start
 * with it cleared. Daily counters are stored in preferences under keys from buildDailyKey, so each
 * date has its own count.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.AppUtils;
import app.util.ApiEndpoints;
import app.util.ApiRequests;
import app.util.ChannelUtils;
import app.util.FileUtils;
import app.util.PdfPageBuilder;
import app.util.PdfPrintAdapter;
import app.util.PrefsHelper;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;

import app.async.StringUtils;
import app.base2.VipConfig;
import app.log.LogFacade;
import app.config.AppConfig;
import app.config2.CrashConfig;
import app.settings.AppSettings;
import app.ui.statusbar.StatusBarFontHelper;
import app.ui.statusbar.StatusBarUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AboutActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageLongActivity2;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.SavedFilePopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShare;
import talvaria.imagetotext.pdfscanner.camera.scanner.utils.share.ShareTask;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.me.maccount.PaySEventUtils;
import com.obmeren.channel.activity.LibBaseActivity;
import com.obmeren.channel.activity.LibVipActivity;
import com.obmeren.channel.activity.LibVipActivity3;
import com.obmeren.channel.activity.LibVipActivityV2;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.UserResultData;
import com.obmeren.publicklib.model.VipDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members used here without a declaration, such as mActivity, vipType, themeColor, isActive,
 * dialogVipCheck, showLoading, hiddenLoading, login and showVipDialog, come from LibBaseActivity
 * or its ancestors.
 */
public class BaseActivity extends LibBaseActivity {
    /**
     * Output PDF paths gathered during a multi-file pass; its size is the index of the next source
     * file to convert.
     */
    public List<String> pdfPathList = new ArrayList<>();
    public static final int DEFAULT_INT = 0;
    /**
     * The last list given to showShareDialog or showSelectDialog, stored as the same reference and
     * not as a copy.
     */
    public List<String> selectedPaths;
    public boolean isSharing;

    /**
     * When isLoadImage is true, paths are document files and are expanded to their image paths.
     * Otherwise paths must already be an ArrayList of image paths, because it is cast directly and
     * any other List type throws ClassCastException.
     */
    public static void startPdfPreview(BaseActivity activity, List paths, boolean isLoadImage, String pdfName) {
        ArrayList imagesFromDocs = new ArrayList<>();
        if (isLoadImage) {
            imagesFromDocs = getImagesFromDocs(paths);
        } else {
            imagesFromDocs = (ArrayList) paths;
        }
        Intent intent = new Intent(activity, PDFPreviewRecycleActivity.class);
        intent.putStringArrayListExtra("image_list", imagesFromDocs);
        intent.putExtra("pdf_name", pdfName);
        activity.startActivity(intent);
    }

    /**
     * A non-member is sent to the membership page by checkVip and nothing is saved. An empty list
     * shows a toast. Otherwise the loading indicator is shown, and ImageSaveThread does the saving
     * and reports to SaveSuccessHandler.
     */
    public static void startPdfCreate(BaseActivity activity, List<String> imgPaths) {
        if (!activity.checkVip()) {
            return;
        }
        if (imgPaths.size() == 0) {
            ToastUtil.showMessageIfNotEmpty(activity, "请选择需要保存的图片");
            return;
        }
        activity.showLoading();
        ImageSaveThread thread = new ImageSaveThread(activity, imgPaths, new SaveSuccessHandler(activity));
        thread.start();
    }

    /**
     * Adds one to today's counter for a conversion type. "doc", "xls" and "ppt" map to the
     * pdf_word, pdf_excel and pdf_ppt keys that getUsageCount reads back, "shijuan" and
     * "image2word" keep their own names, and any other type is ignored. Example: the second "doc"
     * call of a day reads 1 from the pdf_word key for that date and stores 2.
     */
    public static void countUsage(String type) {
        LogFacade.debugObject("type===:".concat(type));
        if ("doc".equals(type)) {
            final String key = buildDailyKey("pdf_word");
            int t = PrefsUtils.getInt2(PubBaseApplication.instance, key);
            PrefsUtils.putInt2(PubBaseApplication.instance, ++t, key);
        } else if ("xls".equals(type)) {
            final String key = buildDailyKey("pdf_excel");
            int t = PrefsUtils.getInt2(PubBaseApplication.instance, key);
            PrefsUtils.putInt2(PubBaseApplication.instance, ++t, key);

        } else if ("ppt".equals(type)) {
            final String key = buildDailyKey("pdf_ppt");
            int t = PrefsUtils.getInt2(PubBaseApplication.instance, key);

            PrefsUtils.putInt2(PubBaseApplication.instance, ++t, key);
        } else if ("shijuan".equals(type)) {
            final String key = buildDailyKey("shijuan");
            int t = PrefsUtils.getInt2(PubBaseApplication.instance, key);

            PrefsUtils.putInt2(PubBaseApplication.instance, ++t, key);
        } else if ("image2word".equals(type)) {
            final String key = buildDailyKey("image2word");
            int t = PrefsUtils.getInt2(PubBaseApplication.instance, key);

            PrefsUtils.putInt2(PubBaseApplication.instance, ++t, key);
        }
    }

    /**
     * Decodes every path to a full-size Bitmap in input order and keeps them all in memory at
     * once. BitmapFactory.decodeFile returns null for a file it cannot decode, and that null is
     * added as well, so the result has one entry per path.
     */
    public static ArrayList decodeBitmaps(List paths) {
        ArrayList bitmaps = new ArrayList<>();
        for (String path : (List<String>) paths) {
            bitmaps.add(BitmapFactory.decodeFile(path));
        }
        return bitmaps;
    }

    /**
     * Same as checkVipWithTip with an empty tip, so no toast is shown.
     */
    public final boolean checkVip() {
        return checkVipWithTip("");
    }

    /**
     * Returns true when membership checking is off or the user is a member. Otherwise it shows the
     * tip if it is non-empty, opens the membership page and returns false, and the caller should
     * then stop its action.
     */
    public final boolean checkVipWithTip(String tip) {
        if (!VipConfig.checkVip) {
            return true;
        }
        if (!UserResultData.isVip(BaseActivity.this)) {
            if (!TextUtils.isEmpty(tip)) {
                ToastUtil.showMessage(BaseActivity.this, tip);
            }
            openVipPage();
            return false;
        }

        return true;
    }

    /**
     * Gate for text recognition. In textLoginMode 2, a logged-out user outside the PDF scanner
     * build is asked to log in first. A non-member gets VipConfig.vipTextCount uses per day, and
     * this gate records a use itself by writing the incremented counter when it lets the call
     * through. Example: with vipTextCount 3 and a stored 2, the call passes and stores 3, and the
     * next call sees 3 and shows the membership dialog.
     */
    public final boolean checkTextVip() {
        if (VipConfig.textLoginMode == 2) {
            if (!VipConfig.isPdfScannerApp()
                    && !UserResultData.isLogin()) {
                showLoginDialog(BaseActivity.this);
                return false;
            }
        }
        vipType = 1;
        boolean canConvert = true;
        if (VipConfig.checkVip) {
            canConvert = true;
            if (UserResultData.isVip(BaseActivity.this)) {
                // For members outside the PDF scanner build, an "auto_detect" OCR language is
                // replaced with "CHN_ENG". This value lives in a static field, so it stays in
                // effect for later recognition calls.
                if (!VipConfig.isPdfScannerApp()
                        && "auto_detect".equals(CrashConfig.ocrLanguage)) {
                    CrashConfig.ocrLanguage = "CHN_ENG";
                }
            } else {
                canConvert = false;
                final String key = buildDailyKey("text");
                int todayUse = PrefsUtils.getInt2(BaseActivity.this, key);
                if (todayUse < VipConfig.vipTextCount) {
                    canConvert = true;
                    PrefsUtils.putInt2(BaseActivity.this, ++todayUse, key);
                }
            }
            if (!canConvert) {
                showVipDialog("VIP_FROM_TEXT");
                return false;
            }
        }
        return true;
    }

    /**
     * Lets a non-member through while today's "excel" counter is below VipConfig.vipExcelCount.
     * The counter is only read here; incrementUsage("excel") writes the same key.
     */
    public final boolean checkExcelVip() {
        vipType = 2;
        boolean canConvert = true;
        if (VipConfig.checkVip) {
            canConvert = true;
            if (!UserResultData.isVip(BaseActivity.this)) {
                canConvert = false;
                final String key = buildDailyKey("excel");
                int todayUse = PrefsUtils.getInt2(BaseActivity.this, key);
                // Example: with vipExcelCount 2, stored values 0 and 1 pass and 2 shows the
                // dialog.
                if (todayUse < VipConfig.vipExcelCount) {
                    canConvert = true;
                }
            }
            if (!canConvert) {
                showVipDialog("VIP_FROM_EXCEL");
                return false;
            }

        }
        return true;
    }

    /**
     * Same pattern as checkExcelVip, using the "shijuan" key and VipConfig.vipExamCount. Both
     * countUsage("shijuan") and incrementUsage("shijuan") write this key.
     */
    public final boolean checkShijuanVip() {
        vipType = 5;
        boolean canConvert = true;
        if (VipConfig.checkVip) {
            canConvert = true;
            if (!UserResultData.isVip(BaseActivity.this)) {
                canConvert = false;
                final String key = buildDailyKey("shijuan");
                int todayUse = PrefsUtils.getInt2(BaseActivity.this, key);
                LogFacade.debugObject("today_use:" + todayUse + ", " + VipConfig.vipExamCount);
                if (todayUse < VipConfig.vipExamCount) {
                    canConvert = true;
                }
            }
            if (!canConvert) {
                showVipDialog("VIP_FROM_SHIJUAN");
                return false;
            }
        }
        return true;
    }

    /**
     * A non-member may remove watermarks once per day. The limit is the fixed value 1 under the
     * "watermark_removal" key, which is only read here.
     */
    public final boolean checkWatermarkVip() {
        vipType = 21;
        boolean canConvert = true;
        if (VipConfig.checkVip) {
            canConvert = true;
            if (!UserResultData.isVip(this)) {
                canConvert = false;
                final String key = buildDailyKey("watermark_removal");
                int todayUse = PrefsUtils.getInt2(this, key);
                if (todayUse < 1) {
                    canConvert = true;
                }
            }
            if (!canConvert) {
                showVipDialog("VIP_FROM_WATER_MARK_REMOVAL");
                return false;
            }

        }
        return true;
    }

    /**
     * A non-member gets a fixed 20 uses per day under the "work_check" key. Example: a stored 19
     * passes and 20 shows the membership dialog.
     */
    public final boolean checkWorkCheckVip() {
        vipType = 21;
        boolean canConvert = true;
        if (VipConfig.checkVip) {
            canConvert = true;
            if (!UserResultData.isVip(this)) {
                canConvert = false;
                final String key = buildDailyKey("work_check");
                int todayUse = PrefsUtils.getInt2(this, key);
                if (todayUse < 20) {
                    canConvert = true;
                }
            }
            if (!canConvert) {
                showVipDialog("VIP_FROM_WORK_CHECK");
                return false;
            }

        }
        return true;
    }

    /**
     * Appends "_" and today's local date as yyyyMMdd, so "excel" becomes "excel_" followed by
     * eight digits. A new day reads a key that nobody has written yet, which makes every counter
     * per day.
     */
    public static String buildDailyKey(String prefix) {
        return StringUtils.concat3(prefix, "_", new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    /**
     * getCallingActivity is non-null only when this activity was started for a result. In any
     * other case this returns "", so isFromCamera and isFromImageList both return false.
     */
    public final String getCallingClassName() {
        ComponentName componentName = getCallingActivity();
        if (componentName != null) {
            return componentName.getClassName();
        }
        return "";
    }

    /**
     * Gives the same answer as checkVip, but never shows a toast or opens a page.
     */
    public final boolean isVipUser() {
        if (!VipConfig.checkVip) {
            return true;
        }
        return UserResultData.isVip(BaseActivity.this);
    }

    /**
     * Sends the event through ApiRequests.reportEvent. NoopResponseCallback throws away the reply
     * and any error, so the caller never waits on or learns about the outcome.
     */
    public final void logEvent(String eventName) {
        ApiRequests.reportEvent(mActivity, eventName, new NoopResponseCallback());
    }

    /**
     * The OK button starts login(), and cancel only closes the dialog.
     */
    @Override
    public void showLoginDialog(Context context) {
        DialogCheck dialog = new DialogCheck(context);
        dialog.setDialogTitle(getString(com.me.maccount.R.string.please_login));
        dialog.setContent(getString(com.me.maccount.R.string.please_login_msg));
        dialog.setOkText(getString(com.me.maccount.R.string.my_login));
        dialog.listener = new DialogCheck.ButtonListener() {
            @Override
            public void onDone() {
                login();
            }

            @Override
            public void onCancle() {
            }
        };
        dialog.show();
    }

    /**
     * Called again from onResume, so a skin change made on another screen shows up when the user
     * returns here.
     */
    @Override
    public void setSkin() {
        SkinUtils.applySkin(this, getWindow().getDecorView());
    }

    /**
     * Makes the status bar translucent with light mode turned off, and gives both the status bar
     * and the navigation bar the skin's color_toolbar_top.
     */
    @Override
    public void initBar() {
        StatusBarUtils.setTranslucent(getWindow(), true);

        StatusBarUtils.clearTopMargin(getWindow());

        StatusBarFontHelper.setStatusBarLightMode(getWindow(), false);

        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Non-members get FLAG_SECURE, which blocks screenshots and screen recording of this
        // window. The flag is skipped once AboutActivity.kefuClickCount is above 5.
        if (!UserResultData.isVip() && AboutActivity.kefuClickCount <= 5) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        themeColor = AppSettings.getSettingInstance(this).getThemeColor();
        AppUtils.applyTheme(this, themeColor);
        // mActivity is set only here. The share helpers fall back to this when it is still null.
        mActivity = this;


        initBar();
        // A positive stored "memberPoints" value selects the accurate OCR endpoint; otherwise the
        // general one is used. The choice goes into the static ApiEndpoints.ocrUrl each time any
        // subclass is created, so the screen created last decides it.
        if (PrefsHelper.getInstance(mActivity).getInt("memberPoints", 0) > 0) {
            ApiEndpoints.ocrUrl = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic?detect_direction=true&paragraph=true&access_token=";
        } else {
            ApiEndpoints.ocrUrl = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic?detect_direction=true&paragraph=true&access_token=";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isActive is true only between onResume and onPause, which tells other code whether this
        // screen is in the foreground.
        isActive = true;
        setSkin();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Uses the same expansion rule as startPdfPreview: documents are expanded when isLoadImage is
     * true, and otherwise paths must already be an ArrayList of image paths.
     */
    public final void openLongImage(List paths, String title, boolean isLoadImage) {

        ArrayList<String> imageList = new ArrayList<>();
        if (isLoadImage) {
            imageList = getImagesFromDocs(paths);
        } else {
            imageList = (ArrayList) paths;
        }


        Intent intent = new Intent(this, ImageLongActivity2.class);
        intent.putStringArrayListExtra("image_list", imageList);
        intent.putExtra("name", title);
        startActivity(intent);
    }


    public static String getMimeType(ArrayList<String> paths) {
        String type = "file/*";
        if (paths.size() > 0) {
            String ext = FileUtils.getFileExtension(paths.get(0));
            if (ext == null) {
                return type;
            }
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String mimeType = mime.getMimeTypeFromExtension(ext);
            if (mimeType != null && !mimeType.isEmpty()) {
                return mimeType;
            }
        }
        return type;
    }

    /**
     * True only when CameraActivity started this screen for a result.
     */
    public final boolean isFromCamera() {

        return getCallingClassName().equals(CameraActivity.class.getName());
    }

    public final boolean isFromImageList() {

        return getCallingClassName().equals(ImageListActivity.class.getName());
    }


    /**
     * Every file is shared under the MIME type of the first path.
     */
    public final void shareFiles(ArrayList paths) {
        String type = getMimeType(paths);

        ShareTask task = new ShareTask(mActivity == null ? this : mActivity, FileUtils.toUriList(this, paths));
        task.execute(type);
    }

    /**
     * The popup's views are found by id: aej shows pdfName, f7 closes the popup, and fh opens the
     * system document picker.
     */
    public final void showSavedFilePopup(String pdfName) {
        final SavedFilePopup savedFilePopup = new SavedFilePopup(this);
        TextView pdfNameView = (TextView) savedFilePopup.findViewById(R.id.aej);
        ImageButton closeButton = (ImageButton) savedFilePopup.findViewById(R.id.f7);
        Button openButton = (Button) savedFilePopup.findViewById(R.id.fh);

        pdfNameView.setText(pdfName);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savedFilePopup.dismiss(true);
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A documents-provider URI for the smw folder on primary storage. It is passed as
                // EXTRA_INITIAL_URI, which the picker uses only as a starting location. A device
                // with no picker gets a toast through the catch instead of a crash.
                Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:smw");

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showMessageIfNotEmpty(BaseActivity.this, "打开失败");
                }
            }
        });
        savedFilePopup.setPopupGravity(Gravity.BOTTOM);
        savedFilePopup.showPopupWindow();
    }


    /**
     * Expands the selected documents to their image paths, then builds one PDF from all of them
     * with exportAsPdf.
     */
    public final void exportImages(List<String> selectPaths) {
        exportAsPdf(getImagesFromDocs(selectPaths));
    }

    /**
     * Clearing pdfPathList makes createPdf start at files.get(0). A null savePath sends each PDF
     * to a fresh temp path.
     */
    public final void exportFiles(ArrayList paths) {

        if (paths.isEmpty()) {
            ToastUtil.showMessage(BaseActivity.this, "空文件夹，导出失败");
            return;
        }
        pdfPathList.clear();
        createPdf(null, paths);
    }



    /**
     * DirectoryScanHandler calls this with the copied folder as tempDir. Because tempDir is
     * non-null, createPdf writes each PDF next to its source file as the source path plus ".pdf".
     */
    public final void sharePdfZip(String tempDir, ArrayList files) {
        pdfPathList.clear();
        LogFacade.debugObject("sharePdfZip11: " + files.toString());
        LogFacade.debugObject("sharePdfZip22: " + files.size());

        createPdf(tempDir, files);
    }

    /**
     * An empty list shows a toast. Otherwise all files go to a single CreatePdfThread, and its
     * result goes to OcrMessageHandler while the loading indicator shows.
     */
    public final void createPdfPerFile(ArrayList files) {
        if (files.isEmpty()) {
            ToastUtil.showMessage(BaseActivity.this, "空文件夹，导出失败");
            return;
        }
        pdfPathList.clear();
        if (files.size() == 0) {
            return;
        }

        LogFacade.debugObject("createPdfPer: " + files.toString());
        showLoading();
        Thread pdfThread = new CreatePdfThread(this, files, new OcrMessageHandler(this));
        pdfThread.start();
    }

    /**
     * Converts one file per call. The file is files.get(pdfPathList.size()), so pdfPathList must
     * be shorter than files or get throws IndexOutOfBoundsException. ImageCollectHandler receives
     * the output path, the full list and savePath. Example: files [a, b] with one entry already in
     * pdfPathList converts b.
     */
    public final void createPdf(String savePath, List files) {
        if (files == null || files.size() == 0) {
            return;
        }
        final String filePath = (String) files.get(pdfPathList.size());
        String pdfPath = null;

        // With a savePath, the output is the source path plus ".pdf". Without one, the output is a
        // new temp file name.
        if (savePath != null) {
            pdfPath = StringUtils.concat2(filePath, ".pdf");

            showLoading();
            Thread pdfThread = new PdfExportThread(this, filePath, pdfPath, new ImageCollectHandler(this, pdfPath, files, savePath));
            pdfThread.start();

        } else {
            pdfPath = ImageFileUtils.getTempFilePath(AppUtils.newImageFileName() + ".pdf");

            showLoading();
            Thread pdfThread = new PdfExportThread(this, filePath, pdfPath, new ImageCollectHandler(this, pdfPath, files, null));
            pdfThread.start();
        }

    }




    /**
     * Builds one PDF per document that holds only the images named in selected. It then calls
     * itself again through the handler until pdfPathList has one entry per document, and finally
     * zips them all with zipAndShare(null). The caller must clear pdfPathList first. The output is
     * named after the document's base name, so two documents with the same base name write to the
     * same temp path.
     */
    public final void createPdfsRecursively(final List<String> files, final List<String> selected) {
        if (files == null || files.size() == 0) {
            return;
        }

        final String filePath = files.get(pdfPathList.size());
        final String pdfPath = ImageFileUtils.getTempFilePath(ImageFileUtils.getBaseName(filePath)+ ".pdf");
        showLoading();
        // A Handler built with no arguments binds to the calling thread's Looper. This method must
        // therefore run on a thread that has one, such as the main thread, and handleMessage runs
        // there too.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                pdfPathList.add(pdfPath);
                // Example with three documents: the first message makes the size 1, which is not
                // 3, so the method runs again for index 1. After the third message the size is 3
                // and zipping starts.
                if (pdfPathList.size() == files.size()) {

                    zipAndShare(null);
                } else {
                    createPdfsRecursively(files, selected);
                }

            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
              try{
                  ArrayList<String> imgPaths = getSelectedImages(filePath, selected);

                  PdfPageBuilder.createPdf(BaseActivity.this, pdfPath, new com.itextpdf.text.Rectangle(0, 0, 1f, 1f),
                          imgPaths, null, false, 0, 0, "", AppConfig.compressQuality);
              }catch (Exception e) {
                  e.printStackTrace();
              }
                // The message is sent even after an exception, so the chain goes on and the path
                // is added to pdfPathList whether or not the PDF was written.
                handler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    public static String getMimeTypeOf(String exportFile) {
        ArrayList<String> list = new ArrayList<>();
        list.add(exportFile);
        return getMimeType(list);
    }

    /**
     * Zips in the background and then, on the handler's thread, hides the loading indicator. On
     * success it shares the zip as a single file; on failure it shows a toast.
     */
    public final void zipAndShare(final String sourceDir) {
        LogFacade.debugObject("pdfPathList: " + pdfPathList.toString());
        final String zipPath = ImageFileUtils.getZipPath(AppUtils.newImageFileName() + ".zip");

        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                boolean result = (boolean) msg.obj;
                hiddenLoading();
                if (!result) {
                    ToastUtil.showMessageIfNotEmpty(BaseActivity.this, "压缩失败");
                } else {
                    String mimeType = getMimeTypeOf(zipPath);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(zipPath);
                    ShareTask task = new ShareTask(mActivity == null ? BaseActivity.this : mActivity, FileUtils.toUriList(BaseActivity.this, list));
                    task.execute(mimeType);
                }
            }

        };
        new Thread() {
            @Override
            public void run() {

                boolean result;
                // With a null sourceDir, every path in pdfPathList is zipped. A directory is
                // zipped as a tree, and a single .pdf file becomes one entry. Any other file
                // leaves result false.
                if (sourceDir != null) {
                    result = false;
                    File zipFileD = new File(sourceDir);
                    BufferedInputStream origin = null;
                    ZipOutputStream out = null;
                    try {
                        FileOutputStream dest = new FileOutputStream(zipPath);
                        out = new ZipOutputStream(new BufferedOutputStream(
                                dest));
                        int BUFFER = 2048;
                        if (zipFileD.isDirectory()) {
                            // The length of the parent path is passed to AppUtils.zipDirectory
                            // together with the directory.
                            AppUtils.zipDirectory(out, zipFileD, zipFileD.getParent()
                                    .length());
                            // Closing here writes the end of the archive before success is
                            // reported. The second close in finally does nothing on a stream that
                            // is already closed.
                            out.close();
                            result = true;
                        } else {
                            // The file is copied in 2048-byte chunks into one entry named after
                            // the last segment of its path.
                            if (zipFileD.getAbsolutePath().endsWith(".pdf")) {
                                byte data[] = new byte[BUFFER];
                                FileInputStream fi = new FileInputStream(sourceDir);
                                origin = new BufferedInputStream(fi, BUFFER);
                                ZipEntry entry = new ZipEntry(AppUtils.lastPathSegment(sourceDir));
                                out.putNextEntry(entry);
                                int count;
                                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                                    out.write(data, 0, count);
                                }
                                out.close();
                                result = true;
                            }

                        }
                    } catch (Exception e) {
                        result = false;
                        e.printStackTrace();
                    } finally {
                        try {
                            if (origin != null) origin.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (out != null) out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // This path zips whatever pdfPathList holds, so the list must contain the
                    // finished PDFs before this runs.
                    result = AppUtils.zipFiles(pdfPathList, zipPath, false);
                }
                // The boolean is boxed into msg.obj, and the handler's cast unboxes it.
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * Zips on the calling thread, which blocks it until the archive is written. The file name
     * carries the current time in milliseconds. If zipping fails, the method returns without
     * sharing and without any message.
     */
    public final void shareZip(List<String> paths) {
        String zipPath = "zip_" + System.currentTimeMillis() + ".zip";
        zipPath = ImageFileUtils.getZipPath(zipPath);

        zipPath = AppUtils.zipFiles(paths, zipPath, true) ? zipPath : null;


        if (zipPath == null) {
            return;
        }


        String type = getMimeTypeOf(zipPath);
        ArrayList<String> list = new ArrayList<>();
        list.add(zipPath);
        ShareTask task = new ShareTask(mActivity == null ? this : mActivity, FileUtils.toUriList(this, list));
        task.execute(type);
    }

    /**
     * 图片批量分享，超过 9 张时打包成 zip 分享
     *
     * @param paths
     */
    public final void shareImages(List<String> paths) {
        String zipPath = "zip_" + System.currentTimeMillis() + ".zip";
        if (paths.size() > 9) {
            zipPath = ImageFileUtils.getZipPath(zipPath);
            zipPath = AppUtils.zipFiles(paths, zipPath, true) ? zipPath : null;
        } else {
            zipPath = null;
        }
        final String finalZipPath = zipPath;
        // Example: 12 images with a good zip are shared as one archive; 12 images with a failed
        // zip, or 5 images, are shared as separate images.
        if (paths.size() > 9 && finalZipPath != null) {
            String type = getMimeTypeOf(finalZipPath);
            ArrayList<String> list = new ArrayList<>();
            list.add(finalZipPath);
            ShareTask task = new ShareTask(mActivity == null ? this : mActivity, FileUtils.toUriList(this, list));
            task.execute(type);
        } else {
            ShareTask task = new ShareTask(mActivity == null ? this : mActivity, FileUtils.copyToCacheUris(this, paths));
            task.execute("image/*");
        }
    }

    /**
     * An empty path still adds a null Uri to the list. The MIME type comes from the file's
     * extension through getMimeTypeOf.
     */
    public final void shareFile(String exportFile) {
        ArrayList<Uri> uris = new ArrayList<>();
        final String sharePath = exportFile;
        Uri fileUri = !TextUtils.isEmpty(sharePath) ? FileUtils.getFileUri(this, sharePath) : null;
        uris.add(fileUri);
        ShareTask task = new ShareTask(mActivity == null ? this : mActivity, uris);
        String type = getMimeTypeOf(sharePath);
        task.execute(type);
    }

    /**
     * Adds one to today's counter under the type string itself, with no mapping as in countUsage.
     * For example, incrementUsage("excel") raises the counter that checkExcelVip reads.
     */
    public static void incrementUsage(String type) {
        final String key = buildDailyKey(type);
        int t = PrefsUtils.getInt2(PubBaseApplication.instance, key);
        PrefsUtils.putInt2(PubBaseApplication.instance, ++t, key);
    }

    /**
     * Reads the counters that countUsage writes for "doc", "xls" and "ppt". Any other type returns
     * 0 without reading preferences.
     */
    public final int getUsageCount(String type) {
        int t = 0;
        if ("doc".equals(type)) {
            t = PrefsUtils.getInt2(BaseActivity.this, buildDailyKey("pdf_word"));
        } else if ("xls".equals(type)) {
            t = PrefsUtils.getInt2(BaseActivity.this, buildDailyKey("pdf_excel"));
        } else if ("ppt".equals(type)) {
            t = PrefsUtils.getInt2(BaseActivity.this, buildDailyKey("pdf_ppt"));
        }
        return t;
    }

    /**
     * 文件夹还原成pdf后进行分享
     *
     * @param inPath
     */
    public final void exportFolder(String inPath) {
        // The copy goes to a temp folder made of a new file name plus the last segment of inPath,
        // so every call uses a new folder. The chain is CopyFileThread, then DirectoryScanHandler,
        // then sharePdfZip.
        String outPath = AppUtils.newImageFileName() + "/" + AppUtils.lastPathSegment(inPath);

        String savePath = ImageFileUtils.getTempFilePath(outPath);
        if (!StringUtils.fileExists(savePath)) {
            new File(savePath).mkdirs();
        }

        showLoading();
        Thread pdfThread = new CopyFileThread(inPath, savePath, new DirectoryScanHandler(this, savePath));
        pdfThread.start();
    }


    public final void shareText(String title, String content) {
        ShareTask task = new ShareTask(mActivity == null ? this : mActivity, title, content);
        String type = "text/plain";
        task.execute(type);
    }

    /**
     * Starts a colour print job named "test pdf print", with PdfPrintAdapter reading the pages
     * from path.
     */
    public final void printPdf(String path) {
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
        String jobName = "test pdf print";
        PdfPrintAdapter pda = new PdfPrintAdapter(this, path);
        printManager.print(jobName, pda, builder.build());
    }



    public static void collectImageFiles(String path, ArrayList<String> paths) {
        //遍历该目录下的所有文件
        File file = new File(path);

        // listFiles returns null when path is not a readable directory, so path must name an
        // existing directory. Files of any type except .pdf are collected depth-first in listFiles
        // order, which is not sorted.
        for (File f : file.listFiles()) {
            //子目录继续递归，文件则收集非 pdf 的路径
            String filePath = f.getPath();
            if (f.isDirectory()) {
                collectImageFiles(filePath, paths);
            } else {
                if (!filePath.endsWith(".pdf")) {
                    paths.add(filePath);
                }
            }
        }
    }

    /**
     * Reads the document's JSON and maps each name in its "img" array to an image path. A
     * JSONException is logged and the paths collected so far are returned.
     */
    public static ArrayList<String> getImagesFromDoc(String docPath) {
        LogFacade.debugObject("getImages docPath:" + docPath);
        ArrayList<String> paths = new ArrayList<>();
        try {
            String docContent = ImageFileUtils.readFileText(docPath);
            JSONObject json = new JSONObject(docContent);

            JSONArray jsonArray = json.getJSONArray("img");
            for (int i = 0; i < jsonArray.length(); i++) {
                String imgName = jsonArray.getString(i);
                String imgPath = ImageFileUtils.getJsonImagePath(imgName);
                // Picks the "_edit" file first, then the "_crop" file, then the plain path, which
                // is added even if no file exists there. Example: a name with only a _crop file
                // resolves to its path plus "_crop".
                File imgFile = new File(imgPath + "_edit");
                if (imgFile.exists()) {
                    imgPath += "_edit";
                } else {
                    File imgFile2 = new File(imgPath + "_crop");
                    if (imgFile2.exists()) {
                        imgPath += "_crop";
                    }
                }
                paths.add(imgPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogFacade.debugObject("getImages:" + paths);
        return paths;
    }

    /**
     * Applies the getImagesFromDoc lookup to every document and joins the results in order.
     */
    public static ArrayList<String> getImagesFromDocs(List docs) {
        ArrayList<String> paths = new ArrayList<>();

        try {
            // A JSONException in any document ends the whole loop, so only images from documents
            // before it are returned.
            for (int k = 0; k < docs.size(); k++) {
                String doc = (String) docs.get(k);
                String docContent = ImageFileUtils.readFileText(doc);

                JSONObject json = new JSONObject(docContent);

                JSONArray jsonArray = json.getJSONArray("img");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String imgName = jsonArray.getString(i);
                    String imgPath = ImageFileUtils.getJsonImagePath(imgName);
                    File imgFile = new File(imgPath + "_edit");
                    if (imgFile.exists()) {
                        imgPath += "_edit";
                    } else {
                        File imgFile2 = new File(imgPath + "_crop");
                        if (imgFile2.exists()) {
                            imgPath += "_crop";
                        }
                    }
                    paths.add(imgPath);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paths;
    }

    /**
     * Like getImagesFromDoc, but keeps only names that selectDocs contains. The check uses the raw
     * name from the JSON before any suffix is added, and the result follows the document's order.
     */
    public static ArrayList<String> getSelectedImages(String docPath, List selectDocs) {
        LogFacade.debugObject("getImages docPath:" + docPath);

        ArrayList<String> paths = new ArrayList<>();
        try {
            String docContent = ImageFileUtils.readFileText(docPath);
            JSONObject json = new JSONObject(docContent);

            JSONArray jsonArray = json.getJSONArray("img");
            for (int i = 0; i < jsonArray.length(); i++) {
                String imgName = jsonArray.getString(i);
                // Example: an "img" array [p1, p2, p3] with selectDocs [p3, p1] returns the paths
                // for p1 and then p3.
                if (selectDocs.contains(imgName)) {
                    String imgPath = ImageFileUtils.getJsonImagePath(imgName);
                    File imgFile = new File(imgPath + "_edit");
                    if (imgFile.exists()) {
                        imgPath += "_edit";
                    } else {
                        File imgFile2 = new File(imgPath + "_crop");
                        if (imgFile2.exists()) {
                            imgPath += "_crop";
                        }
                    }
                    paths.add(imgPath);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogFacade.debugObject("getImages:" + paths);
        return paths;
    }

    /**
     * Builds one PDF from the given images on PdfGenerateThread, and PdfReadyHandler receives the
     * result. The method is not final, so subclasses may override it.
     */
    public void exportAsPdf(ArrayList<String> inPath) {
        showLoading();
        Thread pdfThread = new PdfGenerateThread(this, inPath, new PdfReadyHandler(this));
        pdfThread.start();
    }

    /**
     * Only a null list is rejected; an empty list still opens the dialog.
     */
    public final void showShareDialog(List paths, boolean isPdf, final String key) {
        //如果选中的文档为空，提示一下，并且返回
        if (paths == null) {
            ToastUtil.showMessageIfNotEmpty(this, "请选中文档");

            return;
        }
        LogFacade.debugObject("dealSelect:" + paths);

        selectedPaths = paths;
        // The PDF-zip option appears only for PDF documents when more than one is selected. For
        // PDFs the dialog lists the documents' images, and VipShareOptionListener receives that
        // expanded list.
        boolean canShowPdfZip = paths.size() > 1 && isPdf;
        DialogShare dialog = new DialogShare(mActivity);

        List<String> list = isPdf ? getImagesFromDocs(paths) : paths;
        dialog.items = new ArrayList<>();
        for (String s : list) {
            dialog.items.add(new DialogShare.ShareItem(s));
        }
        dialog.canShowPdfZip = canShowPdfZip;
        dialog.listener = new VipShareOptionListener(this, list, isPdf, dialog, key);
        dialog.show();
    }

    /**
     * Each item is marked as selected when the selected list contains it, and current becomes the
     * dialog's selectedIndex.
     */
    public final void showSelectDialog(final ArrayList docs, ArrayList selected, int current, final String key, String exportFile) {
        selectedPaths = docs;
        DialogShare dialog = new DialogShare(mActivity);
        dialog.items = new ArrayList<>();
        for (String s : (ArrayList<String>) docs) {
            dialog.items.add(new DialogShare.ShareItem(s, selected.contains(s)));
        }
        dialog.selectedIndex = current;
        LogFacade.debugObject("selectList current: " + current);
        dialog.listener = new ShareOptionListener(this, docs, dialog, key, exportFile);
        dialog.show();
    }

    /**
     * Forces login when forced login is on and the user is logged out or logged in only by UUID.
     */
    public final void openVipPage() {
        LogFacade.debugObject("isForeLogin:" + VipConfig.isForceLogin);

        // Otherwise the event is logged and a page is chosen: a V2 channel opens LibVipActivityV2;
        // if not, vipPageType 10 opens LibVipActivity3, 2 opens LibVipActivityV2, and any other
        // value opens LibVipActivity.
        if (VipConfig.isForceLogin && (!UserResultData.isLogin() || UserResultData.isLoginByUUID()) ) {
            login();
        } else {
            logEvent("tovip_share_dialog_remove_water");
            if (ChannelUtils.isV2Channel(BaseActivity.this)) {
                startActivity(new Intent(BaseActivity.this, LibVipActivityV2.class));
            } else {
                if (VipConfig.vipPageType == 10) {
                    startActivity(new Intent(BaseActivity.this, LibVipActivity3.class));
                } else if (VipConfig.vipPageType == 2) {
                    startActivity(new Intent(BaseActivity.this, LibVipActivityV2.class));
                } else {
                    startActivity(new Intent(BaseActivity.this, LibVipActivity.class));
                }
            }
        }
    }

    /**
     * The dialog is kept in the inherited dialogVipCheck field. Done leads to login or to the
     * membership page and never calls listner; cancel forwards to listner when it is not null and
     * logs an event.
     */
    @Override
    public final void showSavePdfDialog(String eventName, final VipDialog.DialogCheckDoneListner listner) {
        PaySEventUtils.onEvent(eventName);
        dialogVipCheck = new VipDialog(mActivity == null ? this : mActivity, R.layout.ef, true);
        dialogVipCheck.setTitle(getString(com.yalantis.ucrop.R.string.a_v_title));
        dialogVipCheck.setContent(getString(com.me.maccount.R.string.a_v_content2));
        dialogVipCheck.setDoneListner(new VipDialog.DialogCheckDoneListner() {
            @Override
            public void onDone() {
                if (VipConfig.isForceLogin && (!UserResultData.isLogin() || UserResultData.isLoginByUUID())) {
                    login();
                } else {
                    PaySEventUtils.onEvent("VIP_FROM_PDF_REMOVE_WATER", true);
                    openVipPage();
                    logEvent("tovip_pdf_create_dialog");
                }
            }

            @Override
            public void onCancle() {
                if (listner != null)
                    listner.onCancle();
                logEvent("click_create_pdf_share_jixu");
            }
        });
        dialogVipCheck.show();
        dialogVipCheck.showCancel(true);
    }

    /**
     * Returns false when login was started instead, and true when the caller may go on.
     */
    @Override
    public final boolean openLogin() {
        if (UserResultData.shouldShowLogin()) {
            login();

            return false;
        }
        return true;
    }

    @Override
    public void loginSuccessRefreshView() {

    }

    /**
     * Builds the dialog in c but inflates its view with this. Confirm dismisses the dialog and
     * then runs runnable; cancel only dismisses it.
     */
    public final void showConvertTipDialog(final Activity c, final String textVal, int resId, int nextImgId, final View.OnClickListener runnable) {
        View view = SkinUtils.inflateSkinView(null, com.me.maccount.R.layout.dialog_pdf_convert_tip, this);
        //获得AlertDialog对象
        final AlertDialog ad = new AlertDialog.Builder(c).setView(
                view).setCancelable(false).create();
        ad.setCanceledOnTouchOutside(false);
        // This overrides the builder's setCancelable(false), so the back key dismisses the dialog
        // while a touch outside does not.
        ad.setCancelable(true);
        ad.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView btn_sure = (Button) view.findViewById(com.me.maccount.R.id.btn_sure);
        TextView tipTv = (TextView) view.findViewById(com.me.maccount.R.id.textview_msg);
        tipTv.setText(resId);

        btn_sure.setText(textVal);
        ImageView tipIv = (ImageView) view.findViewById(com.me.maccount.R.id.tip_imageview);
        tipIv.setImageResource(nextImgId);
        view.findViewById(com.me.maccount.R.id.btn_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
                runnable.onClick(v);

            }
        });
        view.findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        ad.show();

        // setLayout is called after show because AlertDialog sets its own window size when it is
        // shown. The result is 300 by 400 dp.
        ad.getWindow().setLayout(AppUtils.dp2px(this, 300), AppUtils.dp2px(this, 400));
    }


}
