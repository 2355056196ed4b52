/*
 * Shows one image from a list of paths so the user can adjust crop corners, rotate it, or switch
 * between auto-detected and full-rectangle corners. The real work runs in background threads
 * (rotation, cropping, loading) that receive this activity. Inputs come through the shared map
 * from MainActivity.getParams, read in onCreate: the image list, the navigation flags, sign mode
 * and a result callback. onResume then either opens the camera or album once in sign mode, or
 * posts the image loader. The exit paths remove the keys this screen consumed, and leaving an
 * album import by back also drops its images from the document JSON.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageClipCropThread;
import app.async.ImageClipLoadRunnable;
import app.async.ImageClipPickCallback;
import app.async.ImageClipThread;
import app.async.ImageCropThread2;
import app.async.StringUtils;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.EasyPhotos;
import app.log.LogFacade;
import app.settings.AppSettings;
import app.ui.statusbar.StatusBarUtils;
import app.util.ApiEndpoints;
import app.util.HttpUtils;
import app.util.ImageFileUtils;
import image.loader.GlideImageLoader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageClipActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0;
    public ScannerImageLayout imageLayout;
    public Bitmap bitmap;
    public List<String> imagePaths;
    /**
     * Read from "go_image_list"; when true and not in multiple mode, returnToList opens
     * ImageListActivity before going back.
     */
    public boolean goImageList = false;
    public LinearLayout rootLayout;
    public int retryCount = 0;
    /**
     * Taken from "is_mul" and removed from the shared map right after reading, so the flag applies
     * to one visit only.
     */
    public boolean isMultiple = false;
    public int clipIndex = 0;
    /**
     * Toggled by the ip button: true resets the corners to the full rectangle, false runs
     * automatic corner detection.
     */
    public boolean rectEnabled = false;
    /**
     * Taken from "image_clip_listner"; only its cancellation method is called here, from the ix
     * button outside sign mode and from onBackPressed.
     */
    public ClipCallback clipListener = null;
    /**
     * Non-null means sign mode, read from "sign_get_type": the value "camera" opens the camera,
     * and any other value opens a one-image album picker.
     */
    public String signGetType = null;
    /**
     * Lets onResume launch the sign-mode picker only on the first resume; later resumes post the
     * image loader instead.
     */
    public boolean resumed = false;
    /**
     * Value 0 means automatic clipping is on, which matches the switch being checked; each switch
     * click flips it between 0 and 1.
     */
    public int cameraImageClip ;
    /**
     * True only when the stored setting is 0 and the caller passed needClip=false, because
     * needClip defaults to true.
     */
    public boolean autoClip;
    public View rectToggle;

    // Uploads the four crop corners of the original (unedited) image.
    public static void uploadClipPoints(ImageClipActivity activity, final String path, final Point[] points){
        // The upload targets the base file, e.g. ".../abc_edit" becomes ".../abc".
        String baseFilePath = path.replace("_edit", "");
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("token", UserResultData.getToken());
		params.put("isforceIdentify","1");

        HashMap<String, String> files = new HashMap<String, String>();
        // Needs at least four points, in index order 0..3, e.g. (0,0),(100,0),(100,200),(0,200)
        // gives "0,0;100,0;100,200;0,200".
        String pointsText = points[0].x+","+points[0].y+";" +points[1].x+","+points[1].y+";" +
                points[2].x+","+points[2].y+";" +points[3].x+","+points[3].y;
        files.put("points", pointsText);
        String url = ApiEndpoints.cropUploadUrl;
        HttpUtils.uploadFile(baseFilePath, url, params, files);
    }
    /**
     * Leaves the screen after a cancel, opening the list screens on the way when the shared flags
     * ask for it.
     */
    public final void returnToList(){
        try {
            // New document when "open_list_current" is absent or 0, e.g. a stored 3 gives false; a
            // value that is not an Integer throws and lands in the catch below.
            boolean newDoc = MainActivity.getParams(ImageClipActivity.this).get("open_list_current")!= null ? (int)MainActivity.getParams(ImageClipActivity.this).get("open_list_current") == 0 : true;


            // This key is consumed, both list screens are started and the activity finishes,
            // returning before the sign keys below are removed.
            if (MainActivity.getParams(ImageClipActivity.this).get("last_image_list_one_path") != null) {
                MainActivity.getParams(ImageClipActivity.this).remove("last_image_list_one_path");
                startActivity(new Intent(ImageClipActivity.this, ImageListOne.class));
                Intent intent = new Intent(ImageClipActivity.this, ImageListActivity.class);

                intent.putExtra("isNewDoc", newDoc);
                startActivity(intent);
                finish();
                return;
            }

            if (goImageList && !isMultiple) {
                Intent intent = new Intent(ImageClipActivity.this, ImageListActivity.class);

                intent.putExtra("isNewDoc", newDoc);
                startActivity(intent);
            }
            // In multiple mode "go_image_list" is kept so that later images in the batch still see
            // it.
            if(!isMultiple && MainActivity.getParams(ImageClipActivity.this).get("go_image_list")!=null)
                MainActivity.getParams(ImageClipActivity.this).remove("go_image_list");
            MainActivity.getParams(ImageClipActivity.this).remove("sign_get_type");
            MainActivity.getParams(ImageClipActivity.this).remove("image_clip_listner");
            // Calls the superclass directly, so this class's onBackPressed override, with its
            // callback and album cleanup, does not run on this path.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires imagePaths to be non-empty, since the first path goes into "is_sign"; it also
     * resets "sign_get_type" to an empty string before starting CameraActivity.
     */
    public final void startCamera(){
        System.out.println("ImageClip:startCamera");
        try {
            JSONObject cameraFormat = new JSONObject();
            cameraFormat.put("id", 0);
            cameraFormat.put("type", 2);
            cameraFormat.put("more", 0);
            cameraFormat.put("title", getString(R.string.sign_create_1));
            cameraFormat.put("is_sign", imagePaths.get(0));
            MainActivity.getParams(ImageClipActivity.this).put("camera_format", cameraFormat);
            MainActivity.getParams(ImageClipActivity.this).put("sign_get_type", "");
            Intent intent = new Intent(ImageClipActivity.this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this,ContextCompat.getColor(this, R.color.camera_bg_black));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.camera_bg_black));
    }
    @Override
    public final void onBackPressed() {
        // The base back handling runs first; the callback and shared-map cleanup follow it.
        super.onBackPressed();
        if (clipListener != null) {
            clipListener.onClipCancelled();
        }
        MainActivity.getParams(ImageClipActivity.this).remove("sign_get_type");
        MainActivity.getParams(ImageClipActivity.this).remove("image_clip_listner");
        // For album imports, removes the images shown here from the document's "img" array. For
        // example, img ["a","b","c"] with imagePaths ["b","c"] is rewritten as ["a"], and
        // imagePaths ["a","b","c"] deletes the whole document tree.
        if(MainActivity.getParams(ImageClipActivity.this).get("_from_album_")!=null){
            MainActivity.getParams(ImageClipActivity.this).remove("_from_album_");
            String path = (String) MainActivity.getParams(ImageClipActivity.this).get("open_list_path");
            try {
                String data = ImageFileUtils.readFileText(path);
                JSONObject docJson = new JSONObject(data);
                JSONArray imgArr = docJson.getJSONArray("img");

                JSONArray newArr = new JSONArray();
                for(int i = 0; i < imgArr.length(); i++){
                    String item = imgArr.getString(i);
                    if(!imagePaths.contains(item))
                        newArr.put(item);
                }
                if(newArr.length()==0){
                    ImageFileUtils.deleteDocTree(path);
                } else{
                    docJson.put("img", newArr);
                    ImageFileUtils.writeFileData(path, docJson.toString());

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // In sign mode the left button picks a new source image; otherwise it cancels and leaves
        // via returnToList.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ix) {
            if (signGetType != null){
                if (signGetType.equals("camera")){
                    startCamera();
                }else{
                    AlbumBuilder builder = EasyPhotos.createAlbum(ImageClipActivity.this, false, GlideImageLoader.getInstance());
                    Setting.isShowCamera = false;
                    Setting.count = 1;
                    builder.start(new ImageClipPickCallback(this));
                }


            }else {
                if (clipListener != null) {
                    clipListener.onClipCancelled();
                }
                returnToList();
            }
        }
        // Ignored while the layout is still scanning for corners, so a toggle cannot race the
        // detection.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ip && !imageLayout.scanning) {
            rectEnabled = !rectEnabled;
            if (rectToggle instanceof ImageView) {
                ((ImageView) rectToggle).setImageResource(rectEnabled ? R.drawable.ic_rect_in : R.drawable.ic_rect_out);
            }
            if (rectEnabled) {
                imageLayout.resetCorners();
            } else {
                imageLayout.autoDetectCorners();
            }
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j0) {
            showLoading();
            // Rotation runs on a worker thread with the loading view shown; -90 and 90 are the
            // angles passed for the two rotate buttons.
            new ImageClipThread(this, -90).start();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j1) {
            showLoading();
            new ImageClipThread(this,90).start();
        }
        // Confirm button: sign mode crops through ImageCropThread2 with a ClipHandler, and the
        // normal flow uses ImageClipCropThread with an AutoCropHandler.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fh&& !imageLayout.scanning) {
        	if(signGetType!=null){

                ClipHandler handler = new ClipHandler(ImageClipActivity.this);
                showLoading();
                new ImageCropThread2(this, handler).start();
        	}else{
                System.out.println("IMG CLIP:image");
                AutoCropHandler handler = new AutoCropHandler(ImageClipActivity.this);
                // In auto mode onCreate already shows the progress text, so a second loading view
                // is skipped.
                if(!autoClip)
                    showLoading();
                new ImageClipCropThread(this, handler).start();
        	}

        }
    }


    @Override
    public final void onCreate( Bundle savedInstanceState) {


        // Worked out before super.onCreate so the auto-crop overlay at the end of onCreate can
        // rely on it.
        autoClip = AppSettings.getSettingInstance(this).getCameraImageClip() == 0;
        boolean needClip = getIntent().getBooleanExtra("needClip", true);
        if(needClip)
            autoClip = false;
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.a_);

        if(MainActivity.getParams(ImageClipActivity.this).get("image_clip_list")!=null) {
            imagePaths = (List<String>) MainActivity.getParams(ImageClipActivity.this).get("image_clip_list");
        }
        else {
            // With no list supplied, a single generated id stands in as the only entry, so size()
            // is 1 for the progress text and the loaders.
            imagePaths = new ArrayList<>();
            imagePaths.add(ImageFileUtils.generateId());
        }
        LogFacade.debugObject("imageList" + " clip: " + imagePaths);
        if (MainActivity.getParams(ImageClipActivity.this).get("go_image_list")!=null)
            goImageList = (boolean) MainActivity.getParams(ImageClipActivity.this).get("go_image_list");
        if (MainActivity.getParams(ImageClipActivity.this).get("is_mul")!=null) {
            isMultiple = (boolean) MainActivity.getParams(ImageClipActivity.this).get("is_mul");
            MainActivity.getParams(ImageClipActivity.this).remove("is_mul");
        }
        // Sign mode hides the top bar and the rectangle toggle; for "photo" the left button is
        // relabelled for choosing again.
        if (MainActivity.getParams(ImageClipActivity.this).get("sign_get_type")!=null) {
            signGetType = (String) MainActivity.getParams(ImageClipActivity.this).get("sign_get_type");
            findViewById(R.id.top_layout).setVisibility(View.GONE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip).setVisibility(View.GONE);
            if (signGetType.equals("photo"))
                ((TextView)findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ix)).setText(R.string.image_clip_rechange);
        }
        if (MainActivity.getParams(ImageClipActivity.this).get("image_clip_listner")!=null)
            clipListener = (ClipCallback) MainActivity.getParams(ImageClipActivity.this).get("image_clip_listner");
        imageLayout = (ScannerImageLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7n);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ix).setOnClickListener(this);
        rectToggle = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip);
        rootLayout = (LinearLayout) findViewById(com.yalantis.ucrop.R.id.ll_root);
        rectToggle.setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j0).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j1).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fh).setOnClickListener(this);

        cameraImageClip = AppSettings.getSettingInstance(this).getCameraImageClip();
        Switch clipSwitch = (Switch) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jq);
        clipSwitch.setChecked(cameraImageClip == 0);
        clipSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View view) {
                // Only the stored preference changes; autoClip for this instance was already fixed
                // in onCreate.
                cameraImageClip = cameraImageClip == 0? 1: 0;
                AppSettings settings = AppSettings.getSettingInstance(ImageClipActivity.this);
                SharedPreferences.Editor editor = settings.prefs.editor;
                editor.putInt("camera_image_clip", cameraImageClip);
                editor.apply();
                StringUtils.logValue("setOnCheckedChangeListener: ", AppSettings.getSettingInstance(ImageClipActivity.this).getCameraImageClip());
            }
        });

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() does not go through onBackPressed, so this button neither notifies
                // clipListener nor removes the shared keys.
                ImageClipActivity.this.finish();
            }
        });
        // Auto mode shows "current/total" progress, e.g. "1/3" for clipIndex 0 with three images,
        // and makes the window translucent with the content hidden.
        if (autoClip) {
            showLoadingText("正在自动裁剪" + (clipIndex + 1) + "/" + imagePaths.size());
            getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
            if(rootLayout != null)
                rootLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        System.out.println("ImageClip:"+resumed);
        // Sign mode on the first resume only: it launches the picker and returns without loading
        // an image.
        if(signGetType!=null&&!resumed){
            if (signGetType.equals("camera")) {
                startCamera();
            }else{
                AlbumBuilder builder = EasyPhotos.createAlbum(ImageClipActivity.this, false, GlideImageLoader.getInstance());
                Setting.isShowCamera = false;
                Setting.count = 1;
                builder.start(new ImageClipPickCallback(this));
            }
            resumed= true;
            return;
        }
        resumed= true;
        // Posted so the loader runs after the layout has been attached and laid out.
        imageLayout.post(new ImageClipLoadRunnable(this));
    }


    /**
     * onClipped receives the result paths; onClipCancelled fires when the left button is pressed
     * outside sign mode, or when the back button is pressed.
     */
    public interface ClipCallback {
        void onClipped(List<String> paths);
        void onClipCancelled();
    }
}
