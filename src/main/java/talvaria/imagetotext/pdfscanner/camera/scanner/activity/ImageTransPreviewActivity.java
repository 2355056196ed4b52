/*
 * Shows the first image of an opened document, lets the user pick source and target languages, and
 * starts image translation or rotation on worker threads. onCreate reads the document JSON and its
 * image list from MainActivity's shared params, picks which stored variant of the first image to
 * show, decodes it into originalBitmap and posts it to the PhotoView. startImageTrans and the
 * rotate button both set translating before starting a thread built with this activity and a
 * handler on it, so neither can start while that flag is set. loadLanguageNames turns the saved
 * language codes into label text, and the toggle and text-translation buttons read
 * translatedBitmap and textTransData.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageTransPreviewHandler;
import app.async.ImageTransShowRunnable;
import app.async.ImageTransThread;
import app.async.RotateImageThread;
import app.async.SelectItemListener;
import app.async.ShareTransListener;
import app.async.TransLangFromSelector;
import app.async.TransLangToSelector;
import app.async.TranslatePreviewHandler;
import app.async.VipToggleListener;

import app.base2.VipConfig;

import app.dialogs.StringPickerDialog;

import app.log.LogFacade;

import app.ui.statusbar.StatusBarUtils;

import app.util.AppUtils;
import app.util.PrefsHelper;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShareTrans;
import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public, and every worker thread, handler and listener created here is constructed
 * with the activity itself.
 */
public class ImageTransPreviewActivity extends BaseActivity implements View.OnClickListener {
    public PhotoView photoView;
    /**
     * Document type from the open-list JSON "type"; 13 and 12 relabel the action button, and 4
     * hides the zm view.
     */
    public int transType;
    /**
     * Set before the translate or rotate thread starts; while it is true both actions return at
     * once.
     */
    public boolean translating;
    public Bitmap originalBitmap;
    public JSONArray languageList;
    public JSONObject extraInfo;
    /**
     * Language codes; these defaults apply only when the preferences hold no saved choice, and
     * loadLanguageNames matches them against each entry's "value".
     */
    public String fromLanguage = "auto";
    public String toLanguage = "zh";
    public String textTransOriginal;//原文
    public String textTransData;//译文
    /**
     * Temp image path for "camera_file"; an open-list path equal to it marks a document from the
     * camera and switches the image folder to the temp one.
     */
    public String cameraFile = null;
    /**
     * Path of the variant actually decoded in onCreate, after the suffix fallback.
     */
    public String currentImagePath = null;
    public Button actionButton;
    /**
     * When non-empty, these replace every other image list in onCreate.
     */
    public ArrayList<String> clipImages;
    public String openListPath;
    public JSONObject imageInfo;
    public List<String> selectedImages;
    /**
     * True while the PhotoView shows originalBitmap instead of translatedBitmap.
     */
    public boolean showingOriginal = false;
    public Bitmap translatedBitmap;
    public TextView toggleTextView;
    public LinearLayout loadingLayout;
    public Animation rotateAnimation;

    /**
     * With VIP checking on, a non-VIP user passes while the day's "image_trans" counter is below
     * 2, so counts 0 and 1 go on and 2 shows the VIP dialog; the counter is only read here. Past
     * that, a login is needed unless this is the PDF scanner app.
     */
    public static void startImageTrans(ImageTransPreviewActivity activity) {
        activity.vipType = 21;
        boolean allow = true;
        if (VipConfig.checkVip) {
            allow = UserResultData.isVip(activity) || PrefsUtils.getInt2(activity, buildDailyKey("image_trans")) < 2;
        }
        if (!allow) {
            activity.showVipDialog("VIP_FROM_IMAGE_TRANS");
            return;
        }
        if (VipConfig.isPdfScannerApp() || UserResultData.isLogin()) {
            // A repeat tap while a translation or rotation runs is ignored.
            if (activity.translating) {
                return;
            }
            activity.translating = true;
            activity.setLoading(true);
            TranslatePreviewHandler handler = new TranslatePreviewHandler(activity);
            ImageTransThread thread = new ImageTransThread(activity, handler);
            thread.start();

        } else {
            activity.showLoginDialog(activity);
        }
    }

    /**
     * Each entry in the cached list needs a "value" code and a display name under the key named by
     * R.string.lang_key. If parsing throws, the labels keep their previous text and languageList
     * keeps its previous value, or becomes an empty list if it had none.
     */
    public final void loadLanguageNames() {
        String content = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/langlist"));
        try {
            languageList = new JSONArray(content);
            for (int i = 0; i < languageList.length(); i++) {
                JSONObject item = languageList.getJSONObject(i);
                // A code found in no entry leaves that label's text as it was, for example a saved
                // code missing from the cached list.
                if (item.getString("value").equals(fromLanguage)) {
                    TextView textResult = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa8);
                    textResult.setText(item.getString(getString(R.string.lang_key)));
                }
                if (item.getString("value").equals(toLanguage)) {
                    TextView textResult = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aap);
                    textResult.setText(item.getString(getString(R.string.lang_key)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (languageList == null) {
                languageList = new JSONArray();
            }
        }
    }

    /**
     * Each show loads a fresh rotation and keeps it in rotateAnimation so the hide branch can
     * cancel it; hiding before any show only hides the layout.
     */
    public final void setLoading(boolean show) {
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // 加载动画
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);

            // 开始动画
            loadingLayout.startAnimation(rotateAnimation);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            loadingLayout.setVisibility(View.GONE);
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
        // Normal back handling runs first; the document tree at the "open_list_path" param, not
        // the field, is then deleted if set. The retake button calls this too, so it also discards
        // that tree.
        super.onBackPressed();
        String openListPath = (String) MainActivity.getParams(this).get("open_list_path");
        if (openListPath != null) {
            ImageFileUtils.deleteDocTree(openListPath);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            finish();
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fm) {
            // Shares the translating guard with startImageTrans, so a rotation cannot start during
            // a translation or the other way round.
            if (translating) {
                return;
            }
            translating = true;
            showLoading();
            ImageTransPreviewHandler handler = new ImageTransPreviewHandler(this);
            RotateImageThread thread = new RotateImageThread(this, handler);
            thread.start();

        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g9) {//share
            DialogShareTrans dialog = new DialogShareTrans(this);
            dialog.listener = new ShareTransListener(this);
            dialog.show();
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.gx) {
            // Opens only once a translation text exists; both texts go through MainActivity's
            // shared params, not the intent.
            if (textTransData == null) {
                return;
            }
            MainActivity.getParams(this).put("text_trans_original", textTransOriginal);
            MainActivity.getParams(this).put("text_trans_data", textTransData);
            Intent intent = new Intent(this, TextTransActivity.class);
            startActivity(intent);
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.jn) {
            // onBackPressed runs first, then the camera opens with a "camera_format" of type 21
            // placed in the shared params.
            onBackPressed();
            try {
                Intent intent = new Intent(this, CameraActivity.class);
                JSONObject item = new JSONObject();
                item.put("id", 0);
                item.put("type", 21);
                item.put("more", 0);
                MainActivity.getParams(this).put("camera_format", item);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ha) {
            try {
                ArrayList<String> data = new ArrayList<>();
                // Pickers list display names in languageList order, so a picked index maps
                // straight to an entry here.
                for (int k = 0; k < languageList.length(); k++) {
                    data.add(languageList.getJSONObject(k).getString(getString(R.string.lang_key)));
                }

                View viewitem = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.xo);
                // Anchor x is half the xo view's width, y the vertical middle of that view.
                int left = viewitem.getWidth() / 2;
                int top = viewitem.getTop() + viewitem.getHeight() / 2;

                StringPickerDialog dialog = new StringPickerDialog(this, data, left, top);
                dialog.listener = new SelectItemListener(this);
                dialog.show();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.i6) { //LeftLanguage(起始语言)
            try {
                ArrayList<String> data = new ArrayList<>();
                for (int k = 0; k < languageList.length(); k++) {
                    data.add(languageList.getJSONObject(k).getString(getString(R.string.lang_key)));
                }

                View viewitem = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.i6);
                // Anchor x is the view's horizontal center within its parent, y the vertical
                // center of the parent row.
                int left = viewitem.getLeft() + viewitem.getWidth() / 2;
                int top = ((View) viewitem.getParent()).getTop() + ((View) viewitem.getParent()).getHeight() / 2;

                StringPickerDialog dialog = new StringPickerDialog(this, data, left, top);
                dialog.listener = new TransLangFromSelector(this);
                dialog.show();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.kg) { //RightLanguage(目标语言)
            try {
                ArrayList<String> data = new ArrayList<>();
                // Starts at 1, so the target picker leaves out the first language entry; position
                // i in this list is languageList entry i + 1.
                for (int k = 1; k < languageList.length(); k++) {
                    data.add(languageList.getJSONObject(k).getString(getString(R.string.lang_key)));
                }
                View viewitem = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.kg);
                int left = viewitem.getLeft() + viewitem.getWidth() / 2;
                int top = ((View) viewitem.getParent()).getTop() + ((View) viewitem.getParent()).getHeight() / 2;
                StringPickerDialog dialog = new StringPickerDialog(this, data, left, top);
                dialog.listener = new TransLangToSelector(this);
                dialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.jr) {
            // Returning to the translation needs translatedBitmap, so with none a tap while the
            // original shows does nothing; switching to the original always happens.
            if (showingOriginal) {
                if (translatedBitmap != null) {
                    showingOriginal = false;
                    photoView.setImageBitmap(translatedBitmap);
                    toggleTextView.setText(getResources().getString(R.string.show_sj)); // 切换文本
                }
            } else {
                showingOriginal = true;
                toggleTextView.setText(getResources().getString(R.string.show_o));
                photoView.setImageBitmap(originalBitmap);
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.as);
        photoView = (PhotoView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a53);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fm).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g9).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jn).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.gx).setOnClickListener(this);//text trans
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.i6).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.kg).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jr).setOnClickListener(this);
        toggleTextView = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.agi);
        loadingLayout = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zq);

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ha).setOnClickListener(this);
        Switch switchOpen = (Switch) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jq);
        switchOpen.setOnCheckedChangeListener(new VipToggleListener(this, switchOpen, 4));
        // fetch the clip images
        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            clipImages = (ArrayList<String>) MainActivity.getParams(this).get("image_clip_list");
        } else {
            clipImages = new ArrayList<>();
        }

        actionButton = (Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jn);
        cameraFile = ImageFileUtils.getTempImagePath("camera_file");
        openListPath = (String) MainActivity.getParams(this).get("open_list_path");
        selectedImages = (List) MainActivity.getParams(this).get("select_images");
        // The open-list file holds the document JSON with its "type" and the "img" array of image
        // names.
        String openListStr = ImageFileUtils.readFileText(openListPath);
        try {
            String baseImgPath = ImageFileUtils.getJsonImagePath("");
            // from camera
            if (openListPath.equals(cameraFile)) {
                // A document saved at the camera temp path keeps its images in the temp folder
                // rather than the JSON image folder.
                baseImgPath = ImageFileUtils.getTempImagePath("");
            }
            // from camera end
            imageInfo = new JSONObject(openListStr);
            transType = imageInfo.getInt("type");
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.xo).setVisibility(View.GONE);

            JSONArray imageList = imageInfo.getJSONArray("img");
            // from select images on the list page
            if (!(selectedImages == null || selectedImages.isEmpty())) {
                imageList = new JSONArray();
                for (String imageName : selectedImages) {
                    imageList.put(imageName);
                }
            }
            // from clip images
            if (!clipImages.isEmpty()) {
                imageList = new JSONArray();
                for (String imageName : clipImages) {
                    imageList.put(imageName);
                }
            }
            // An empty image list makes getString(0) throw JSONException, caught below, so no
            // bitmap is decoded.
            String showImagePath = baseImgPath + "/" + imageList.getString(0);
            String candidatePath;
            // The preferred suffix depends on where the screen was opened from: _temp from the
            // image list, _crop from the camera, _edit otherwise.
            if (isFromImageList()) {
                candidatePath = showImagePath + "_temp";
            } else if (isFromCamera()) {
                candidatePath = showImagePath + "_crop";
            } else {
                candidatePath = showImagePath + "_edit";
            }
            // fall back to the edit, then the crop version; keep the plain path if none exists
            if (!new File(candidatePath).exists()) {
                candidatePath = showImagePath + "_edit";
                if (!new File(candidatePath).exists()) {
                    candidatePath = showImagePath + "_crop";
                    if (new File(candidatePath).exists()) {
                        showImagePath = candidatePath;
                    }
                } else {
                    showImagePath = candidatePath;
                }
            } else {
                showImagePath = candidatePath;
            }
            LogFacade.debugObject("showImagePath: " + showImagePath);
            currentImagePath = showImagePath;
            System.out.println(showImagePath);
            // Decoded in onCreate on the main thread; the PhotoView receives it through a runnable
            // posted to the view, which runs after onCreate returns.
            originalBitmap = ImageFileUtils.decodeBitmap(showImagePath);
            photoView.post(new ImageTransShowRunnable(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Catching Exception rather than JSONException also absorbs a null imageInfo left by a
            // failed parse above.
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zm).setVisibility(imageInfo.getInt("type") == 4 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Other types keep the button text from the layout.
        if (transType == 13) {
            actionButton.setText(getString(R.string.image_to_chect_start));
        } else if (transType == 12) {
            actionButton.setText(getString(R.string.image_to_deal_start));
        }
        // Saved codes are read before loadLanguageNames so the labels show them rather than the
        // defaults.
        fromLanguage = PrefsHelper.getInstance(this).getString("_key_trans_lang_from", fromLanguage);
        toLanguage = PrefsHelper.getInstance(this).getString("_key_trans_lang_to", toLanguage);
        loadLanguageNames();

    }

    /** A saved translation opens in the PDF preview, to be exported or shared from there. */
    public final void previewImages(ArrayList<String> paths) {
        startPdfPreview(this, paths, false, AppUtils.newDatedFileName());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
