/*
 * Shows a recognised spreadsheet inside a bundled HTML page in a WebView, next to a preview image,
 * with buttons to share, open or export it. onCreate reads the path of a JSON record from
 * MainActivity.getParams, wires the buttons and loads excel/index.html. When that page finishes
 * loading, ExcelPageClient reads the record, fills excelUrl and excelPath, posts the chosen image
 * and pushes the sheet JSON into the page through initPreview. The share and open buttons read
 * those fields, so they hold null until the page has finished loading.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.AddBitmapRunnable;
import app.async.ExcelOpenClickListener;
import app.async.ExcelOpenFallbackListener;
import app.async.ExcelShareClickListener;

import app.base2.VipConfig;

import app.log.LogFacade;

import app.util.PrefsHelper;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExcelPreviewActivity extends BaseActivity {
    /**
     * Position in the record's img array of the image used for the preview, which is the first
     * entry.
     */
    public static final int DEFAULT_INDEX = 0;
    public WebView webView;
    public LinearLayout buttonLayout;
    /**
     * Parsed record set in onPageFinished; it carries the keys img, excel_json, excel_url and
     * excel_path.
     */
    public JSONObject excelData;
    /**
     * Path of the JSON record file; it is compared with cameraFilePath to choose which image
     * directory to use.
     */
    public String openListPath;
    public String cameraFilePath;
    /**
     * Local spreadsheet path, used by the file-share button and by the chooser in openExcelFile.
     */
    public String excelPath;
    /**
     * Link sent as text by the share-link button.
     */
    public String excelUrl;


    /**
     * Parses the sheet JSON and calls the page's init function with a one-element array. For
     * example, {"a":1} becomes javascript:init([{"a":1}]). Input that is not a JSON object is only
     * logged, and the page gets nothing.
     */
    public final void initPreview(String excelData){
        JSONArray array = new JSONArray();


        try {
            JSONObject object = new JSONObject(excelData);
            array.put(object);
            // init is defined by the loaded page, so this call only works after the page has
            // finished loading, which is why it is reached from onPageFinished.
            webView.loadUrl("javascript:init(" + "[" + object + "])");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y);
        getIntent().getStringExtra("diarys");
        webView = findViewById(R.id.a88);
        buttonLayout = findViewById(R.id.a7r);
        WebSettings settings = webView.getSettings();
        String jsonPath = (String) MainActivity.getParams(this).get("open_list_path");
        this.openListPath = jsonPath;
        // Temp path of the camera_file record; a match with openListPath marks the record as
        // coming from a fresh capture.
        cameraFilePath = ImageFileUtils.getTempImagePath("camera_file");
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.he).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText(getString(com.me.maccount.R.string.share_app_title),excelUrl);
            }
        });

        findViewById(R.id.il).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExcelFile();
            }
        });
        findViewById(R.id.j_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile(excelPath);
            }
        });
        findViewById(R.id.g2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExcelPreviewActivity.this,ExportListActivity.class));
            }
        });

        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // JavaScript must be enabled, or the javascript: URL in initPreview would not run.
        webView.getSettings().setJavaScriptEnabled(true);

        // The client is set before loadUrl so that onPageFinished fires for this very load.
        webView.setWebViewClient(new ExcelPageClient());

        webView.loadUrl("file:///android_asset/excel/index.html");

    }

    /**
     * Picks one of three ways to open the file, based on the device manufacturer string and the
     * app variant.
     */
    private void openExcelFile(){
        if (VipConfig.manufacturer.contains("huawei")){
            // On matching devices the dialog text and its positive action depend on
            // PrefsHelper.isWpsInstalled. If it is true, the file is opened through
            // ExcelOpenClickListener; otherwise the positive button shares the file through
            // ExcelOpenFallbackListener.
            if (PrefsHelper.isWpsInstalled(mActivity)){
                new AlertDialog.Builder(mActivity,com.yalantis.ucrop.R.style.CustomAlertDialog)
                        .setTitle(com.yalantis.ucrop.R.string.tips)
                        .setMessage("为了防止出现乱码情况，请分享到电脑或使用手机Office打开\n" +
                                "\n" +
                                "识别结果可能分布在不同的Sheet哦！")
                        .setPositiveButton(com.me.maccount.R.string.open, new ExcelOpenClickListener(this))
                        .setNegativeButton(com.yalantis.ucrop.R.string.btn_cancle,null)
                        .show();
            }else {
                new AlertDialog.Builder(mActivity,com.yalantis.ucrop.R.style.CustomAlertDialog)
                        .setTitle(com.yalantis.ucrop.R.string.tips)
                        .setMessage("您的手机未安装WPS Office，请分享到电脑打开该文件\n" +
                                "\n" +
                                "识别结果可能分布在不同的Sheet哦！")
                        .setPositiveButton(com.me.maccount.R.string.image_list_share, new ExcelOpenFallbackListener(this))
                        .setNegativeButton(com.yalantis.ucrop.R.string.btn_cancle,null)
                        .show();
            }
        } else if (VipConfig.isPdfScannerApp()){
            // This variant skips the dialog and opens the file straight through a chooser typed
            // XLS; any Throwable shows the file_not_open_msg toast instead.
            try {
                String extension = "XLS";
                PrefsHelper.openWithChooser(mActivity,excelPath,extension);
                LogFacade.debugString("type:"+extension);
            }catch (Throwable e){
                ToastUtil.showResToastLong(com.me.maccount.R.string.file_not_open_msg,mActivity);
            }
        }else {
            // Every other variant shows the same warning as the first branch and opens through
            // ExcelShareClickListener.
            new AlertDialog.Builder(mActivity,com.yalantis.ucrop.R.style.CustomAlertDialog)
                    .setTitle(com.yalantis.ucrop.R.string.tips)
                    .setMessage("为了防止出现乱码情况，请分享到电脑或使用手机Office打开\n" +
                            "\n" +
                            "识别结果可能分布在不同的Sheet哦！")
                    .setPositiveButton(com.me.maccount.R.string.open,new  ExcelShareClickListener(this))
                    .setNegativeButton(com.yalantis.ucrop.R.string.btn_cancle,null)
                    .show();
        }
    }


    public final class ExcelPageClient extends WebViewClient {


        @Override
        public final void onPageFinished(WebView view, String url) {
            // The record is read only after the page has loaded, so initPreview can call into the
            // page right away.
            String contents = ImageFileUtils.readFileText(openListPath);
            try {
                String filesPath = ImageFileUtils.getJsonImagePath("");
                // A record from the camera temp path has its images in the temp image directory;
                // any other record uses the JSON image directory.
                if (openListPath.equals(cameraFilePath)){
                    filesPath = ImageFileUtils.getTempImagePath("");
                }
                // Bad JSON or a missing key jumps to the catch, so neither the image nor the
                // preview is shown.
                excelData = new JSONObject(contents);

                JSONArray imgAr = excelData.getJSONArray("img");
                String excelJson = excelData.getString("excel_json");
                excelUrl = excelData.getString("excel_url");
                excelPath = excelData.getString("excel_path");

                // Prefers an edited image, then a cropped one, then the original. For example,
                // with img[0]="a.jpg" in directory D, it tries D/a.jpg_edit, then D/a.jpg_crop,
                // and otherwise uses D/a.jpg.
                String imgPath = filesPath  + "/" + imgAr.getString(DEFAULT_INDEX);
                String newImgPath = imgPath + "_edit";
                File newImgFile = new File(newImgPath);
                if (newImgFile.exists()) {
                    imgPath = newImgPath;
                } else {
                    String cropImgPath = imgPath + "_crop";
                    File cropImgFIle = new File(cropImgPath);
                    if (cropImgFIle.exists()) {
                        imgPath = cropImgPath;
                    }
                }

                // The bitmap is queued on the view's message loop, so it is added after this
                // callback returns, while initPreview below runs at once.
                webView.post(new AddBitmapRunnable(ExcelPreviewActivity.this,imgPath));
                initPreview(excelJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
