/*
 * Shows the first image of a document and starts a recognition job chosen by the document type.
 * onCreate reads the document JSON from "open_list_path" and chooses the image list: the clip list
 * wins over the selected images, which win over the document's own "img". It then resolves which
 * file variant exists, decodes it and posts ImageLoadRunnable. Clicks rotate the image, start the
 * Excel, work-check, watermark or text OCR thread, or open a language picker filled from langList.
 * The processing flag is set before each job starts, and rotate and start clicks are ignored while
 * it is set.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.VipToggleListener;
import app.async.WatermarkResultHandler;
import app.async.WatermarkThread;
import app.async.ExcelOcrThread;
import app.async.ExcelResultHandler;
import app.async.ImageClipBlackSelectListener;
import app.async.ImageLoadRunnable;
import app.async.TextResultHandler;
import app.async.TextOcrThread;
import app.async.WorkCheckResultHandler;
import app.async.WorkCheckThread;
import app.async.ImageClipBlackHandler;
import app.async.RotateImageThread;
import app.base2.VipConfig;
import app.dialogs.StringPickerDialog;
import app.log.LogFacade;
import app.config2.CrashConfig;
import app.ui.statusbar.StatusBarUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageClipBlackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path of the document JSON from "open_list_path"; when it equals cameraFilePath, images are
     * looked up in the temp directory.
     */
    public String listPath;
    public JSONObject docJson;
    public Bitmap bitmap;
    public Button startButton;
    public List<String> selectImages;
    public ScannerImageLayout imageLayout;
    /**
     * Set true before any rotate or recognition thread starts; while true, further rotate and
     * start clicks are ignored.
     */
    public boolean processing;
    /**
     * Filled by showLanguageName; the ha click builds its picker entries from it in the same
     * order.
     */
    public JSONArray langList;
    /**
     * The intent's "type" extra when nonzero, otherwise the document's "type"; 4, 12 and 13 select
     * the Excel, watermark and work-check jobs.
     */
    public int docType;
    public ArrayList<String> clipImages;
    public String cameraFilePath = null;
    public String showImagePath = null;
    public String imageName = null;
    public boolean firstShow = true;

    // Shows the name of the currently selected recognition language.
    public final void showLanguageName() {
        String data = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/langlist_shibie"));
        try {
            langList = new JSONArray(data);
            for (int i = 0; i < langList.length(); i++) {
                JSONObject lang = langList.getJSONObject(i);
                if (lang.getString("value").equals(CrashConfig.ocrLanguage)) {
                    ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aao))
                            .setText(lang.getString(getString(R.string.lang_key)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Keeps langList non-null after a parse error, so the ha click loop does not run on a
            // null array.
            if (langList == null) {
                langList = new JSONArray();
            }
        }
    }

    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        String path = (String) MainActivity.getParams(ImageClipBlackActivity.this).get("open_list_path");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            finish();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.hd && !processing) {
            processing = true;
            showLoading();
            ImageClipBlackHandler callback = new ImageClipBlackHandler(this);
            new RotateImageThread(this, -90.0F, callback).start();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.iz && !processing) {
            processing = true;
            showLoading();
            ImageClipBlackHandler callback = new ImageClipBlackHandler(this);
            new RotateImageThread(this, 90.0F, callback).start();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.jn) {
            // Excel needs a login unless VipConfig says this is the PDF scanner app, then the
            // Excel VIP check; a failed VIP check only logs an event.
            if (docType == 4) {
                if (!VipConfig.isPdfScannerApp() && !UserResultData.isLogin()) {
                    showLoginDialog(this);
                } else if (!checkExcelVip()) {
                    logEvent("tovip_excel");
                } else if (!processing) {
                    processing = true;
                    showLoading();
                    ExcelResultHandler callback = new ExcelResultHandler(this);
                    new ExcelOcrThread(this, callback).start();
                }
            } else if (docType == 13) {
                // Work check logs its event when the VIP check fails and starts no job.
                if (!checkWorkCheckVip()) {
                    logEvent("tovip_pdftools_pdf2word");
                } else if (!processing) {
                    processing = true;
                    showLoading();
                    WorkCheckResultHandler callback = new WorkCheckResultHandler(this);
                    new WorkCheckThread(this, callback).start();
                }
            } else if (docType == 12) {
                // Watermark starts only after its VIP check passes; no event is logged on failure.
                if (checkWatermarkVip() && !processing) {
                    processing = true;
                    showLoading();
                    WatermarkResultHandler callback = new WatermarkResultHandler(this);
                    new WatermarkThread(this, callback).start();
                }
            } else if (!processing) {
                processing = true;
                showLoading();
                TextResultHandler callback = new TextResultHandler(this);
                new TextOcrThread(this, callback).start();
            }
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ha) {
            try {
                // Labels are added in langList order, so entry i in the picker is langList entry
                // i.
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < langList.length(); i++) {
                    names.add(langList.getJSONObject(i).getString(getString(R.string.lang_key)));
                }
                View langLayout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.xo);
                // The picker is anchored at the middle of the language row, e.g. width 400, top
                // 100 and height 60 give (200, 130).
                int x = langLayout.getWidth() / 2;
                int y = langLayout.getTop() + langLayout.getHeight() / 2;
                StringPickerDialog popup = new StringPickerDialog(this, names, x, y);
                popup.listener = new ImageClipBlackSelectListener(this);
                popup.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.aa);
        imageLayout = (ScannerImageLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7n);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hd).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.iz).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jn).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ha).setOnClickListener(this);
        Switch swBtn = (Switch) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jq);
        // The last constructor argument is 0.
        swBtn.setOnCheckedChangeListener(new VipToggleListener(this, swBtn, 0));
        if (MainActivity.getParams(ImageClipBlackActivity.this).get("image_clip_list") != null) {
            clipImages = (ArrayList<String>) MainActivity.getParams(ImageClipBlackActivity.this).get("image_clip_list");
        } else {
            clipImages = new ArrayList<>();
        }
        startButton = (Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jn);
        cameraFilePath = ImageFileUtils.getTempImagePath("camera_file");
        listPath = (String) MainActivity.getParams(ImageClipBlackActivity.this).get("open_list_path");
        selectImages = (List<String>) MainActivity.getParams(ImageClipBlackActivity.this).get("select_images");
        String data = ImageFileUtils.readFileText(listPath);
        try {
            String dir = ImageFileUtils.getJsonImagePath("");
            // Camera captures keep their images in the temp directory, not the document image
            // directory.
            if (listPath.equals(cameraFilePath)) {
                dir = ImageFileUtils.getTempImagePath("");
            }
            docJson = new JSONObject(data);
            int type = getIntent().getIntExtra("type", 0);
            if (type != 0) {
                docType = type;
            } else {
                docType = docJson.getInt("type");
            }
            View langLayout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.xo);
            // The language row is hidden for Excel (4), work check (13) and watermark (12).
            langLayout.setVisibility(docType != 4 && docType != 13 && docType != 12 ? View.VISIBLE : View.GONE);
            JSONArray images = docJson.getJSONArray("img");
            // The selection replaces the document's images, and a non-empty clip list then
            // replaces both.
            if (selectImages != null && !selectImages.isEmpty()) {
                images = new JSONArray();
                for (String item : selectImages) {
                    images.put(item);
                }
            }
            if (!clipImages.isEmpty()) {
                images = new JSONArray();
                for (String item : clipImages) {
                    images.put(item);
                }
            }
            // Only the first image is shown; an empty array throws here, skipping the decode and
            // the loader.
            String name = images.getString(0);
            String path = dir + "/" + name;
            String candidate;
            // The preferred suffix depends on the source: "_temp" from the image list, "_crop"
            // from the camera, "_edit" otherwise.
            if (isFromImageList()) {
                candidate = path + "_temp";
            } else if (isFromCamera()) {
                candidate = path + "_crop";
            } else {
                candidate = path + "_edit";
            }
            // Fall back to the edited, then the cropped image when the preferred one is missing.
            if (!new File(candidate).exists()) {
                // For example, from the camera with no "_crop" and no "_edit", "_crop" is checked
                // a second time, and if nothing exists path stays the bare name.
                candidate = path + "_edit";
                if (!new File(candidate).exists()) {
                    candidate = path + "_crop";
                    if (new File(candidate).exists()) {
                        path = candidate;
                    }
                } else {
                    path = candidate;
                }
            } else {
                path = candidate;
            }
            LogFacade.debugObject("showImagePath: " + path);
            showImagePath = path;
            System.out.println(path);
            imageName = name;
            bitmap = ImageFileUtils.decodeBitmap(path);
            // Decoding happens here on the UI thread; the view update is deferred through post
            // until the view can run it.
            imageLayout.post(new ImageLoadRunnable(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Uses the document's own "type", so an intent type override does not change this
            // view's visibility.
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zm)
                    .setVisibility(docJson.getInt("type") == 4 ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only work check and watermark get custom start labels; other types keep the layout's
        // text.
        if (docType == 13) {
            startButton.setText(getString(R.string.image_to_chect_start));
        } else if (docType == 12) {
            startButton.setText(getString(R.string.image_to_deal_start));
        }
        // Runs last, so langList is loaded before the language picker can be opened.
        showLanguageName();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
