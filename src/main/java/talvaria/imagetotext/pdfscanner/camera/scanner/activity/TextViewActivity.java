/*
 * Shows the text result of a scanned document page by page: a paint view draws each page's image
 * and result data, and the prev and next buttons move currentIndex. Other buttons copy the edit
 * text, pass it to TextTransActivity through the shared params map, write it to a temp text file
 * for sharing, or save it as a JSON title and content record. Those four actions call checkVip
 * first and stop when it returns false, and the edit text is enabled only for VIP users. onCreate
 * parses the file at text_view_path into resultJson and posts LoadTextResultsTask on the edit
 * text. On first use it also shows a guide dialog.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.LoadTextResultsTask;
import app.async.ShareTextMessageHandler;
import app.async.TextSaveThread2;

import app.util.AppUtils;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;

import scan.model.ResultScanData;

import app.base2.VipConfig;

import app.config2.AdConfig;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ResultData;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit.CustomPaintView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit.DragView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.obmeren.publicklib.model.UserResultData;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TextViewActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * showCurrentPage reads both lists at the same index, so entry i of bitmapList must be the
     * image for entry i of resultList.
     */
    public final ArrayList resultList = new ArrayList();
    public final ArrayList bitmapList = new ArrayList();
    public String tempPath = null;
    public EditText editText;
    public TextView pageIndicator;
    public CustomPaintView paintView;
    public ImageView nextButton;
    /**
     * Zero-based. The prev and next handlers keep it between 0 and resultList.size() - 1.
     */
    public int currentIndex = 0;
    public ImageView prevButton;
    public String filePath;
    /**
     * Stays null when the file at filePath is not valid JSON.
     */
    public JSONObject resultJson;
    /** The document and the camera folder, as ImageToTextActivity has them: page images are found by them. */
    public String listPath;
    public String cameraDir;

    /**
     * Ends the loading state after a long network-error toast.
     */
    public final void showNetError() {

        ToastUtil.showResToastLong(R.string.net_error, TextViewActivity.this);
        hiddenLoading();
    }

    /** No text to convert: the loading ends with a note. */
    public final void showEmptyResult() {
        hiddenLoading();
        Toast.makeText(this, com.me.maccount.R.string.image_item_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when resultList is empty. imageW is height over width: a 1200 by 800 page gives
     * 1.5. Because this is double division, a width of 0 yields Infinity or NaN, not an exception.
     */
    public final void showCurrentPage() {

        if (resultList.size() > 0) {

            ResultData result = (ResultData) resultList.get(currentIndex);
            ResultScanData resultScanData = new ResultScanData();

            resultScanData.result = result;
            resultScanData.image = (Bitmap) bitmapList.get(currentIndex);
            double height = result.height;
            double width = result.width;
            // CustomPaintView reads hDivW as the page height, imageW as height over width and
            // imageH as the page width.
            resultScanData.hDivW = height;
            resultScanData.imageW = height / width;
            resultScanData.imageH = width;

            this.paintView.setWrapData(resultScanData);

            // One-based for display: index 0 of three pages shows "1/3".
            this.pageIndicator.setText((currentIndex + 1) + "/" + resultList.size());
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_back) {
            this.finish();
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fi) {
            if (!checkVip()) {
                return;
            }

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", editText.getText()));

            Toast.makeText(this, com.me.maccount.R.string.alert_succ, Toast.LENGTH_SHORT).show();
        }

        // Puts the text under text_trans_original and adds no "auto" extra, so TextTransActivity
        // opens without translating.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.kg) {

            if (!checkVip()) {
                return;
            }

            MainActivity.getParams(this).put("text_trans_original", editText.getText().toString());

            Intent intent = new Intent(TextViewActivity.this, TextTransActivity.class);
            startActivity(intent);

        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g9) {

            if (!checkVip()) {
                return;
            }

            showLoading();

            String content = editText.getText().toString();

            String textPath = ImageFileUtils.getTempFilePath("scanner.txt");

            // The same path and content go to both the save thread and the share handler. Loading
            // is shown above but is not hidden anywhere in this branch.
            ShareTextMessageHandler handler = new ShareTextMessageHandler(TextViewActivity.this, textPath, content);
            TextSaveThread2 saveThread = new TextSaveThread2(content, textPath, handler);
            saveThread.start();
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j2) {

            if (!checkVip()) {
                return;
            }

            String content = editText.getText().toString();
            // Newlines become HTML breaks in the saved content: "a\nb" becomes "a<br/>b". On a
            // JSONException, nothing is written and no toast appears.
            content = content.replaceAll("\n", "<br/>");

            String title = AppUtils.newDatedFileName();
            String htmlPath = ImageFileUtils.getHtmlDataPath(ImageFileUtils.generateId());

            try {
                JSONObject json = new JSONObject();
                json.put("title", title);
                json.put("content", content);

                ImageFileUtils.writeFileData(htmlPath, json.toString());
                Toast.makeText(this, com.me.maccount.R.string.alert_succ, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.wm) {
            // At the first page the click does nothing; the next button below stops at the last
            // page in the same way.
            if (this.currentIndex > 0) {
                this.currentIndex--;
                this.showCurrentPage();
            }
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ws) {
            if (this.currentIndex < this.resultList.size() - 1) {
                this.currentIndex++;
                this.showCurrentPage();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.bw);


        //ad
        if (!VipConfig.channel.contains("huawei")) {
            int adCount = PrefsUtils.getInt2(this, "AD_COUNT_CHA_TEXT_RESULT");

            if (adCount < AdConfig.AD_COUNT_CHA_TEXT_RESULT) {
                // Which id is used depends only on VipConfig.isQuanPinImage2Txt.
                if (VipConfig.isQuanPinImage2Txt) {
                    CN_initAndLoadNewChaAd(AdConfig.feedId, true);
                } else {
                    CN_initAndLoadNewChaAd(AdConfig.interstitialId, true);
                }

                adCount++;
                PrefsUtils.putInt2(this, adCount, "AD_COUNT_CHA_TEXT_RESULT");
            }
        }

        this.tempPath = ImageFileUtils.getTempImagePath("temp_text_create");

        this.filePath = (String) MainActivity.getParams(this).get("text_view_path");
        this.listPath = (String) MainActivity.getParams(this).get("open_list_path");
        this.cameraDir = ImageFileUtils.getTempImagePath("camera_file");

        // A missing or invalid file only prints the exception, leaving resultJson null.
        String fileData = ImageFileUtils.readFileText(this.filePath);
        try {
            this.resultJson = new JSONObject(fileData);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        this.editText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aav);
        this.paintView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.oo);

        this.nextButton = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ws);
        this.prevButton = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.wm);
        this.pageIndicator = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aeg);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fi).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.kg).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g9).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.l6).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j2).setOnClickListener(this);

        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j8).setOnClickListener(this);


        final Gson gson = new Gson();
        // post runs the task on the UI thread after onCreate returns, once the views found here
        // exist.
        this.editText.post(new LoadTextResultsTask(TextViewActivity.this, gson));

        DragView dragView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pk);
        dragView.dragTarget = paintView;
        paintView.setBind(this.editText);


        SharedPreferences prefs = getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        // The guide shows until btn_sure stores the flag through PrefsUtils.putTrue. Cancel and
        // taps outside only dismiss it, so it appears again next time.
        boolean showTextGuideDialog = prefs.getBoolean("_guide_ocr_text_", false);

        if (!showTextGuideDialog) {

            View guideView = SkinUtils.inflateSkinView(null, com.me.maccount.R.layout.dialog_guide_text, this);

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(guideView).setCancelable(true);

            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            LottieAnimationView lottie = guideView.findViewById(com.me.maccount.R.id.lottie);

            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();

            // Locale languages containing "zh" get the zh animation; all others, including an
            // empty language, get the en one.
            if (!TextUtils.isEmpty(language) && language.contains("zh")) {
                lottie.setAnimation(com.me.maccount.R.raw.ocr_text_zh);
            } else {
                lottie.setAnimation(com.me.maccount.R.raw.ocr_text_en);
            }


            guideView.findViewById(com.me.maccount.R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    PrefsUtils.putTrue(TextViewActivity.this, "_guide_ocr_text_");
                }
            });

            guideView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();

            // Sized after show(), at 300 by 500 dp converted to pixels.
            dialog.getWindow().setLayout(AppUtils.dp2px(this, 300.0F), AppUtils.dp2px(this, 500.0F));

        }

        // Non-VIP users can still read and scroll the pages, but the disabled edit text cannot be
        // changed.
        boolean isVip = UserResultData.isVip();

        if (isVip) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }
    }


}
