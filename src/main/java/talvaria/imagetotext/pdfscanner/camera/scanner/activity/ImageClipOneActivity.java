/*
 * Shows one image in a ScannerImageLayout so its crop corners can be adjusted, rotated and
 * confirmed. The image list comes from the "image_clip_list" parameter, or else from a single
 * freshly generated id. When "sign_get_type" is set, the screen hides its top bar and rect toggle,
 * and on its first resume opens either CameraActivity or a single-photo album picker instead of
 * loading the image. In any other case, each resume posts ReadImageRunnable. Confirming runs
 * CropThread with a ClipProgressHandler in sign mode, and ImageClipSaveThread with a
 * ClipOneHandler otherwise.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ClipOneHandler;
import app.async.ClipProgressHandler;
import app.async.CropThread;
import app.async.ImageBitmapThread;
import app.async.ImageClipSaveThread;
import app.async.PhotoSelectCallback;
import app.async.ReadImageRunnable;

import app.log.LogFacade;

import app.settings.AppSettings;

import app.ui.statusbar.StatusBarUtils;

import app.util.ApiEndpoints;
import app.util.HttpUtils;
import app.util.ImageFileUtils;

import image.loader.GlideImageLoader;

import com.huantansheng.easyphotos.EasyPhotos;

import com.huantansheng.easyphotos.setting.Setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageClipOneActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_POSITION = 0;
    public ScannerImageLayout imageLayout;

    public  Bitmap bitmap;

    /**
     * Read from the "go_image_list" intent extra; it decides whether returnToImageList opens
     * ImageListActivity before closing.
     */
    public boolean goImageList = false;

    public int pendingCount = 0;

    public int clipStatus = 0;

    public List<String> imagePaths;

    /**
     * true means the corners are reset; false means auto-detected corners. The rect toggle in
     * onClick flips it.
     */
    public boolean rectMode = false;

    public int selectedStyle;

    /**
     * Non-null only when "sign_get_type" was present in the shared params. It selects the capture
     * flow in onResume and the CropThread path on confirm.
     */
    public String signGetType = null;
    /**
     * Set after the first resume so that the camera or album is launched only once per activity
     * instance.
     */
    public boolean handled = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.ac);
        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            this.imagePaths = (List<String>) MainActivity.getParams(this).get("image_clip_list");
        } else {
            this.imagePaths = new ArrayList<>();
            // With no list supplied, the screen works on a single new image identified by a
            // generated id.
            this.imagePaths.add(ImageFileUtils.generateId()); //新建
        }

        LogFacade.debugObject("imageList: " + this.imagePaths.toString());
        this.goImageList = this.getIntent().getBooleanExtra("go_image_list", false);
        // The flag is read and removed so it does not stay behind in the shared params.
        if (MainActivity.getParams(this).get("is_mul") != null) {
            boolean isMul = (boolean) MainActivity.getParams(this).get("is_mul");
            MainActivity.getParams(this).remove("is_mul");

        }

        if (MainActivity.getParams(this).get("sign_get_type") != null) {
            this.signGetType = (String) MainActivity.getParams(this).get("sign_get_type");
            // In sign mode the top bar and the rect toggle (ip) are hidden.
            this.findViewById(R.id.top_layout).setVisibility(View.GONE);
            this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip).setVisibility(View.GONE);

        }

        this.imageLayout = (ScannerImageLayout) this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7n);

        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j1).setOnClickListener(this);

        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip).setOnClickListener(this);

        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j0).setOnClickListener(this);

        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fh).setOnClickListener(this);

        final AppSettings settings = AppSettings.getSettingInstance(this);
        this.selectedStyle = settings.getCameraImageClip();

        LogFacade.debugObject("setOnCheckedChangeListener: " + this.selectedStyle);

    }

    @Override
    public void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(ImageClipOneActivity.this, R.color.camera_bg_black));
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(ImageClipOneActivity.this, R.color.camera_bg_black));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        //接受信息跳转拍照
        System.out.println("ImageClip:" + handled);

        // In sign mode, the first resume launches capture and returns without reading the image;
        // later resumes fall through to ReadImageRunnable.
        if (signGetType != null) {
            if (!handled) {

                if (signGetType.equals("camera")) {
                    System.out.println("ImageClip:startCamera");

                    try {
                        JSONObject formatArgs = new JSONObject();
                        formatArgs.put("id", 0);
                        formatArgs.put("type", 2);
                        formatArgs.put("more", 0);
                        formatArgs.put("title", getString(R.string.sign_create_1));
                        // "is_sign" carries the first path in imagePaths, so imagePaths must hold
                        // at least one entry here.
                        formatArgs.put("is_sign", imagePaths.get(0));
                        MainActivity.getParams(this).put("camera_format", formatArgs);
                        // The entry is set to an empty string rather than removed, so it stays
                        // non-null for any later null check.
                        MainActivity.getParams(this).put("sign_get_type", "");
                        Intent camera = new Intent(this, CameraActivity.class);
                        startActivity(camera);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    AlbumBuilder builder = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
                    // Setting fields are static, so hiding the camera and limiting the choice to
                    // one photo affects later album launches in the process too.
                    Setting.isShowCamera = false;

                    Setting.count = 1;

                    builder.start(new PhotoSelectCallback(this));
                }
                this.handled = true;
                return;
            }
        }
        this.handled=true;


        // Posting defers the read until the layout has been through a UI pass, and it repeats on
        // every later resume.
        this.imageLayout.post(new ReadImageRunnable(this));
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j1) {
            this.showLoading();
            // 0x5a is 90, so this button and j0 (-0x5a) rotate by 90 degrees in opposite
            // directions on a worker thread.
            ImageBitmapThread thread = new ImageBitmapThread(this, 0x5a);
            thread.start();
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ip) {
            // Mode changes are ignored while scanning, as with confirm below.
            if (!this.imageLayout.scanning) {
                this.rectMode = !this.rectMode;
                ((ImageView) this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip)).setImageResource(this.rectMode ? R.drawable.ic_rect_in : R.drawable.ic_rect_out);

                if (this.rectMode) {
                    this.imageLayout.resetCorners();
                } else {
                    this.imageLayout.autoDetectCorners();
                }
            }

        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j0) {
            this.showLoading();
            ImageBitmapThread thread = new ImageBitmapThread(this, -0x5a);
            thread.start();
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fh) {
            if (!this.imageLayout.scanning) {


                // Sign mode crops through CropThread; any other mode saves through
                // ImageClipSaveThread. Both show the loading indicator first.
                if(signGetType != null) {
                    ClipProgressHandler progressHandler = new ClipProgressHandler(this);
                    this.showLoading();
                    CropThread thread = new CropThread(this, progressHandler);
                    thread.start();
                }else {
                    System.out.println("IMG CLIP:image");
                    ClipOneHandler saveHandler = new ClipOneHandler(this);
                    this.showLoading();
                    ImageClipSaveThread thread = new ImageClipSaveThread(this, saveHandler);
                    thread.start();
                }




            }



        }
    }


    /**
     * Opens ImageListActivity only when the go_image_list extra was true, then always closes with
     * RESULT_OK.
     */
    public void returnToImageList() {
        if (this.goImageList) {
            final Intent intent = new Intent(this, ImageListActivity.class);
            intent.putExtra("isNewDoc", false);
            intent.putExtra("is_from_edit", this.getIntent().getBooleanExtra("is_from_edit", false));
            startActivity(intent);
        }


        // The result is set before the base back handling closes the screen, so the caller
        // receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }



    /**
     * String.replace removes every "_edit" in the path, not only a suffix. points must hold at
     * least four entries. Corners (0,0), (100,0), (100,200), (0,200) become
     * "0,0;100,0;100,200;0,200".
     */
    public static void uploadClipPoints(ImageClipOneActivity activity, String imgPath, Point[] points) {
        imgPath = imgPath.replace("_edit", "");

        final HashMap<String, String> params = new HashMap<>();

        params.put("token", UserResultData.getToken());
        // These form fields go with the upload alongside the points string, which is sent as a
        // separate map.
        params.put("isforceIdentify", "1");
        final HashMap<String, String> fileParams = new HashMap<>();

        fileParams.put("points", points[0].x + "," + points[0].y + ";" +
                points[1].x + "," + points[1].y + ";" + points[2].x + "," +
                points[2].y + ";" + points[3].x + "," + points[3].y);
        HttpUtils.uploadFile(imgPath,  ApiEndpoints.cropUploadUrl, params, fileParams);
    }


}
