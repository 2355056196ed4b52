/*
 * Shows the first image of a stored scan record so the user can set its corners, rotate it, pick a
 * recognition language and start counting. onCreate reads the record path and image lists from the
 * shared params map of MainActivity, resolves which image file variant exists, decodes it, and
 * posts CountPreviewRunnable to the layout. Rotation and counting run on background threads that
 * report through message handlers. The loading flag is checked and set before each background job,
 * and nothing in this class clears it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.CountByTypeThread;
import app.async.CountPreviewMessageHandler;
import app.async.CountPreviewRunnable;
import app.async.ImageCountPreviewHandler;
import app.async.ImageScaleThread;
import app.async.ListSelectListener;
import app.async.VipToggleListener;

import app.dialogs.StringPickerDialog;

import app.log.LogFacade;

import app.base2.VipConfig;

import app.util.ImageFileUtils;
import app.util.SkinUtils;

import app.ui.statusbar.StatusBarUtils;

import app.config2.CrashConfig;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class ImageCountPreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Language entries, each with a "value" and a display name stored under the key given by
     * R.string.lang_key; if parsing throws JSONException and the field is still null, it becomes
     * an empty array so the picker loop in onClick still runs.
     */
    public JSONArray langList;
    public ScannerImageLayout imageLayout;
    public String openListPath;
    /**
     * Copied from the record's "type": 12 and 13 change the start button label, and 4 hides the zm
     * view; it stays 0 if the record fails to parse.
     */
    public int type;
    public static final int defaultType = 0;
    /**
     * When the record path equals this temp path, image names are resolved under the temp image
     * directory instead of the JSON image directory.
     */
    public String cameraFile = null;
    /**
     * If this list is non-empty it replaces both the record's "img" list and selectedImages as the
     * source of image names.
     */
    public ArrayList<String> clipImages;

    public JSONObject imageInfo;

    public boolean loading;

    /**
     * May be null when the params map has no "select_images"; onCreate checks for that before use.
     */
    public List<String> selectedImages;

    public Button startButton;

    /**
     * Decoded on the UI thread in onCreate; BitmapFactory.decodeFile returns null if the file
     * cannot be decoded.
     */
    public Bitmap previewBitmap;

    /**
     * Each tap on the ip view flips this; true resets the corners to the whole image, false runs
     * automatic corner detection.
     */
    public boolean allSelected;

    /**
     * The path of the variant actually decoded, which can differ from the preferred variant after
     * fallback.
     */
    public String imagePath = null;

    /**
     * Reads the cached language list and writes the display name of the entry whose value matches
     * CrashConfig.ocrLanguage into the label; the loop does not stop at a match, so if values
     * repeat, the last match wins.
     */
    public final void loadLanguages() {
        String jsonData = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/langlist_shibie"));
        try {
            langList = new JSONArray(jsonData);
            for (int i = 0; i < langList.length(); i++) {
                JSONObject langInfo = langList.getJSONObject(i);
                if (langInfo.getString("value").equals(CrashConfig.ocrLanguage)) {
                    TextView language = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aao);
                    language.setText(langInfo.getString(getString(R.string.lang_key)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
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
        String path = (String) MainActivity.getParams(this).get("open_list_path");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.af);
        imageLayout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7n);
        // 返回按钮
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hd).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.iz).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jn).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ha).setOnClickListener(this);
        Switch switchScan = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jq);
        switchScan.setOnCheckedChangeListener(new VipToggleListener(this, switchScan, 1));

        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            clipImages = (ArrayList<String>) MainActivity.getParams(this).get("image_clip_list");
        } else {
            clipImages = new ArrayList<>();
        }
        startButton = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jn);
        cameraFile = ImageFileUtils.getTempImagePath("camera_file");
        openListPath = ((String) MainActivity.getParams(this).get("open_list_path"));
        // Unchecked casts from the shared map; a wrong stored type would only fail when an element
        // is read.
        selectedImages = (List<String>) MainActivity.getParams(this).get("select_images");
        String v = ImageFileUtils.readFileText(openListPath);
        try {
            // The prefix is joined to the image name with "/", so a first name "a.jpg" gives a
            // base path of "<prefix>/a.jpg".
            String imgPathPre = ImageFileUtils.getJsonImagePath("");
            if (openListPath.equals(cameraFile)) {
                imgPathPre = ImageFileUtils.getTempImagePath("");
            }
            imageInfo = new JSONObject(v);
            type = imageInfo.getInt("type");
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.xo).setVisibility(View.GONE);

            JSONArray imgArray = imageInfo.getJSONArray("img");
            // The order of these two overrides sets the precedence: clip images beat selected
            // images, which beat the record's own list.
            if (selectedImages != null && !selectedImages.isEmpty()) {
                imgArray = new JSONArray();
                for (String k : selectedImages) {
                    imgArray.put(k);
                }
            }
            if (!clipImages.isEmpty()) {
                imgArray = new JSONArray();
                for (String k : clipImages) {
                    imgArray.put(k);
                }
            }
            // getString(0) throws JSONException on an empty list, which skips the decode and the
            // post below.
            String basePath = imgPathPre + "/" + imgArray.getString(0);
            String showImagePath;
            // The preferred suffix depends on the source the activity reports, then the fallback
            // below applies: from the camera, if "_crop" is missing it tries "_edit", then "_crop"
            // again, then the bare path.
            if (isFromImageList()) {
                showImagePath = basePath + "_temp";
            } else if (isFromCamera()) {
                showImagePath = basePath + "_crop";
            } else {
                showImagePath = basePath + "_edit";
            }
            // fall back to the edited, then the cropped, then the original image
            if (!(new File(showImagePath).exists())) {
                showImagePath = basePath + "_edit";
                if (!(new File(showImagePath).exists())) {
                    showImagePath = basePath + "_crop";
                    if (!(new File(showImagePath).exists())) {
                        showImagePath = basePath;
                    }
                }
            }
            LogFacade.debugObject("showImagePath: " + showImagePath);
            imagePath = showImagePath;
            System.out.println(showImagePath);
            previewBitmap = BitmapFactory.decodeFile(showImagePath);
            // Defers the use of the bitmap to a later UI-thread message, so it runs after onCreate
            // has returned.
            imageLayout.post(new CountPreviewRunnable(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Kept in its own try so that the start label and language loading below still run if
            // this lookup fails.
            if (imageInfo != null) {
                findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zm)
                        .setVisibility(imageInfo.getInt("type") == 4 ? View.GONE : View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == 13) {
            startButton.setText(getString(R.string.image_to_chect_start));
        } else if (type == 12) {
            startButton.setText(getString(R.string.image_to_deal_start));
        }
        loadLanguages();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            finish();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.hd) {
            if (!loading) {
                loading = true;
                showLoading();
                CountPreviewMessageHandler countPreviewMessageHandler = new CountPreviewMessageHandler(this);
                // The two rotate buttons differ only in the angle passed, -90 and 90 degrees, and
                // both reuse the same guard and handler type.
                ImageScaleThread imageScaleThread = new ImageScaleThread(this, -90.0F, countPreviewMessageHandler);
                imageScaleThread.start();
            }
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.iz) {
            if (!loading) {
                loading = true;
                showLoading();
                CountPreviewMessageHandler countPreviewMessageHandler = new CountPreviewMessageHandler(this);
                ImageScaleThread imageScaleThread = new ImageScaleThread(this, 90.0F, countPreviewMessageHandler);
                imageScaleThread.start();
            }
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ip) {
            allSelected = !allSelected;
            ImageView imageView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.x3);
            imageView.setImageResource(allSelected ? R.drawable.ic_rect_in : R.drawable.ic_rect_out);
            TextView textView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.af4);
            textView.setText(allSelected ? "全部" : "自适应");
            if (allSelected) {
                imageLayout.resetCorners();
            } else {
                imageLayout.autoDetectCorners();
            }
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.jn) {
            // Counting is allowed without login only when VipConfig reports the scanner app;
            // otherwise the login dialog is shown and nothing starts.
            if (VipConfig.isPdfScannerApp() || UserResultData.isLogin()) {
                if (!loading) {
                    loading = true;
                    showLoading();
                    ImageCountPreviewHandler imageCountPreviewHandler = new ImageCountPreviewHandler(this);
                    CountByTypeThread countTypeThread = new CountByTypeThread(this, imageCountPreviewHandler);
                    countTypeThread.start();
                }
            } else {
                showLoginDialog(this);
            }
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ha) {
            try {
                // Labels are built in langList order, so a position in the picker is the position
                // of the same entry in langList.
                ArrayList<String> labels = new ArrayList<>();
                for (int i = 0; i < langList.length(); i++) {
                    JSONObject langInfo = langList.getJSONObject(i);
                    labels.add(langInfo.getString(getString(R.string.lang_key)));
                }
                View locationAnchor = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.xo);
                int widthPx = locationAnchor.getWidth();
                int heightPx = locationAnchor.getHeight();
                // Centre of the anchor view in its parent's coordinates: width 400, height 100 and
                // top 50 give (200, 100).
                int imNeedX = widthPx / 2;
                int imNeedY = locationAnchor.getTop() + heightPx / 2;
                StringPickerDialog dialog = new StringPickerDialog(this, labels, imNeedX, imNeedY);
                dialog.listener = new ListSelectListener(this);
                dialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
