/*
 * Screen for adjusting a four-corner crop on a scanned image and acting on it. onCreate reads its
 * inputs from the shared map returned by MainActivity.getParams: image_clip_list, go_image_list,
 * is_mul, sign_get_type and image_clip_listner. In sign mode, the first onResume opens the camera
 * or the album instead of loading. Every other resume posts ImageClipSignLoader. The buttons
 * retake or go back (ix), toggle rect mode (ip), rotate and save on a thread (j0), or crop (fh),
 * and leaving removes the sign keys from the map.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.CropImageThread;
import app.async.CropSaveThread;
import app.async.ImageClipSignLoader;
import app.async.PhotoSelectCallback2;
import app.async.StringUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.settings.AppSettings;
import app.ui.statusbar.StatusBarUtils;
import app.util.ApiEndpoints;
import app.util.HttpUtils;
import app.util.ImageFileUtils;
import image.loader.GlideImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.setting.Setting;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageFourLayout;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageClipSignActivity extends BaseActivity implements View.OnClickListener {
    public static final int defaultMode = 0;
    /**
     * Read from the image_clip_listner param and told about a cancel on back or when ix leaves the
     * screen.
     */
    public ImageClipActivity.ClipCallback clipListener = null;
    public ScannerImageFourLayout clipLayout;
    /**
     * Image ids or paths handled by this screen; openCamera reads index 0 and the rotate thread
     * reads imageIndex.
     */
    public List<String> imagePaths;
    public int imageClipMode;
    /**
     * Non-null means sign mode: "camera" opens the camera, and any other value opens the album.
     */
    public String signGetType = null;
    /**
     * Written by RotateSaveThread off the UI thread and shown by its UI runnable after it
     * finishes.
     */
    public Bitmap clippedBitmap;
    /**
     * When true and isMultiple is false, goBackToList opens ImageListActivity before finishing.
     */
    public boolean goImageList = false;
    public int currentIndex = 0;
    public boolean isMultiple = false;
    public int imageIndex = 0;
    /**
     * Flipped by the ip button, which also swaps its icon between the in and out drawables.
     */
    public boolean rectMode = false;
    /**
     * False until the first onResume, so sign mode launches its picker only once and later resumes
     * load the image.
     */
    public boolean resumed = false;

    // Sends the four corner points as "x,y" pairs joined by ';'.
    public static void uploadClipPoints(ImageClipSignActivity activity, String filePath, Point[] points) {
        // String.replace drops every "_edit", so the original file is uploaded: "a_edit.jpg"
        // becomes "a.jpg".
        String baseFilePath = filePath.replace("_edit", "");
        HashMap headerData = new HashMap();
        headerData.put("token", UserResultData.getToken());
        headerData.put("isforceIdentify", "1");
        HashMap fileData = new HashMap();
        // points needs at least four entries and only indices 0 to 3 are sent. Example:
        // (10,20),(300,20),(300,400),(10,400) gives "10,20;300,20;300,400;10,400".
        String first = points[0].x + "," + points[0].y;
        String second = points[1].x + "," + points[1].y;
        String third = points[2].x + "," + points[2].y;
        String fourth = points[3].x + "," + points[3].y;
        fileData.put("points", first + ";" + second + ";" + third + ";" + fourth);
        // The header map and the points form field go with the file to cropUploadUrl.
        HttpUtils.uploadFile(baseFilePath, ApiEndpoints.cropUploadUrl, headerData, fileData);
    }

    /**
     * Leaves the screen without the album cleanup done by onBackPressed, optionally opening the
     * image list first.
     */
    public final void goBackToList() {
        try {
            boolean isNewDoc = false;
            // An absent open_list_current counts as 0, which marks the list opened as a new
            // document.
            int current = MainActivity.getParams(this).get("open_list_current") != null ? ((Integer) MainActivity.getParams(this).get("open_list_current")).intValue() : 0;
            // Same as goImageList && !isMultiple.
            if (!(!this.goImageList || this.isMultiple)) {
                Intent intent = new Intent(this, ImageListActivity.class);
                if (current == 0) {
                    isNewDoc = true;
                }
                intent.putExtra("isNewDoc", isNewDoc);
                startActivity(intent);
            }
            // go_image_list is kept for multi-image flows and only removed here in single-image
            // mode.
            if (!this.isMultiple && MainActivity.getParams(this).get("go_image_list") != null) {
                MainActivity.getParams(this).remove("go_image_list");
            }
            MainActivity.getParams(this).remove("sign_get_type");
            MainActivity.getParams(this).remove("image_clip_listner");
            // Calling super skips this class's onBackPressed override, so neither the listener
            // cancel there nor the album cleanup runs on this path.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openCamera() {
        System.out.println("ImageClip:startCamera");
        try {
            // Camera settings passed to CameraActivity through the shared params rather than the
            // Intent.
            JSONObject cameraFormat = new JSONObject();
            cameraFormat.put("id", 0);
            cameraFormat.put("type", 2);
            cameraFormat.put("more", 0);
            cameraFormat.put("title", getString(R.string.sign_create_1));
            // The first image entry is passed as is_sign.
            cameraFormat.put("is_sign", this.imagePaths.get(0));
            MainActivity.getParams(this).put("camera_format", cameraFormat);
            MainActivity.getParams(this).put("sign_get_type", "");
            startActivity(new Intent(this, CameraActivity.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.camera_bg_black));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.camera_bg_black));
    }

    /**
     * When opened from the album, backing out removes this screen's images from the document's img
     * list at open_list_path. If none remain, the whole document tree is deleted. This runs after
     * the activity has started finishing. The listener gets a cancel and the sign keys are cleared.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (this.clipListener != null) {
            this.clipListener.onClipCancelled();
        }
        MainActivity.getParams(this).remove("sign_get_type");
        MainActivity.getParams(this).remove("image_clip_listner");
        if (MainActivity.getParams(this).get("_from_album_") != null) {
            MainActivity.getParams(this).remove("_from_album_");
            String docPath = (String) MainActivity.getParams(this).get("open_list_path");
            try {
                JSONObject docJson = new JSONObject(ImageFileUtils.readFileText(docPath));
                JSONArray images = docJson.getJSONArray("img");
                JSONArray keptImages = new JSONArray();
                for (int i = 0; i < images.length(); i++) {
                    String imagePath = images.getString(i);
                    if (!this.imagePaths.contains(imagePath)) {
                        keptImages.put(imagePath);
                    }
                }
                if (keptImages.length() == 0) {
                    ImageFileUtils.deleteDocTree(docPath);
                } else {
                    docJson.put("img", keptImages);
                    ImageFileUtils.writeFileData(docPath, docJson.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The id checks are separate ifs, but each id is distinct, so one click runs at most one
     * branch.
     */
    @Override
    public void onClick(View view) {
        // In sign mode ix reopens the same source so a new picture can be taken or chosen;
        // otherwise it cancels and goes back.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ix) {
            String signType = this.signGetType;
            if (signType != null) {
                if (signType.equals("camera")) {
                    openCamera();
                } else {
                    AlbumBuilder albumBuilder = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
                    // These are static EasyPhotos settings, so they also stay in effect for later
                    // album openings elsewhere; they limit selection to one photo with no camera
                    // tile.
                    Setting.isShowCamera = false;
                    Setting.count = 1;
                    albumBuilder.start(new PhotoSelectCallback2(this));
                }
                // Returning here keeps the sign-mode retake from also cancelling or leaving the
                // screen.
                return;
            }
            if (this.clipListener != null) {
                this.clipListener.onClipCancelled();
            }
            goBackToList();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ip) {
            this.rectMode = !this.rectMode;
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip)).setImageResource(this.rectMode ? R.drawable.ic_rect_in : R.drawable.ic_rect_out);
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j0) {
            // The loader is hidden by ClipImageShowRunnable once the rotated bitmap has been
            // saved.
            showLoading();
            new ImageClipSignActivity$RotateSaveThread(this).start();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fh) {
            // Sign mode saves through CropSaveThread and SignImageHandler; the normal flow crops
            // through CropImageThread and SignClipHandler.
            if (this.signGetType != null) {
                SignImageHandler signClipHandler = new SignImageHandler(this);
                showLoading();
                new CropSaveThread(this, signClipHandler).start();
            } else {
                System.out.println("IMG CLIP:image");
                SignClipHandler clipHandler = new SignClipHandler(this);
                showLoading();
                new CropImageThread(this, clipHandler).start();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.ad);
        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            // The list object taken from the params is used directly, so later changes to
            // imagePaths are visible through the map.
            this.imagePaths = (List) MainActivity.getParams(this).get("image_clip_list");
        } else {
            this.imagePaths = new ArrayList();
            // Without image_clip_list, a single generated id stands in as the only entry.
            this.imagePaths.add(ImageFileUtils.generateId());
        }
        if (MainActivity.getParams(this).get("go_image_list") != null) {
            this.goImageList = ((Boolean) MainActivity.getParams(this).get("go_image_list")).booleanValue();
        }
        if (MainActivity.getParams(this).get("is_mul") != null) {
            this.isMultiple = ((Boolean) MainActivity.getParams(this).get("is_mul")).booleanValue();
            // is_mul is consumed on read, so a later open without it defaults to single mode;
            // go_image_list stays until goBackToList removes it.
            MainActivity.getParams(this).remove("is_mul");
        }
        if (MainActivity.getParams(this).get("sign_get_type") != null) {
            this.signGetType = (String) MainActivity.getParams(this).get("sign_get_type");
            // Sign mode hides the top bar and the rect toggle.
            findViewById(R.id.top_layout).setVisibility(View.GONE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip).setVisibility(View.GONE);
            // In photo mode the ix label is changed to the rechange text.
            if (this.signGetType.equals("photo")) {
                ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ix)).setText(R.string.image_clip_rechange);
            }
        }
        if (MainActivity.getParams(this).get("image_clip_listner") != null) {
            this.clipListener = (ImageClipActivity.ClipCallback) MainActivity.getParams(this).get("image_clip_listner");
        }
        this.clipLayout = (ScannerImageFourLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7n);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ix).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j0).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fh).setOnClickListener(this);
        // The switch shows checked only when the stored mode is 0.
        this.imageClipMode = AppSettings.getSettingInstance(this).getCameraImageClip();
        Switch clipSwitch = (Switch) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jq);
        clipSwitch.setChecked(this.imageClipMode == 0);
        clipSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageClipSignActivity activity = ImageClipSignActivity.this;
                // Toggles 0 and 1; any other stored value becomes 0, e.g. 0 gives 1, 1 gives 0, 2
                // gives 0.
                activity.imageClipMode = activity.imageClipMode == 0 ? 1 : 0;
                AppSettings settings = AppSettings.getSettingInstance(activity);
                int mode = activity.imageClipMode;
                // The new mode is written straight to the shared editor; apply stores it without
                // blocking the click.
                SharedPreferences.Editor editor = settings.prefs.editor;
                editor.putInt("camera_image_clip", mode);
                editor.apply();
                // Reads the value back through AppSettings so the log shows what
                // getCameraImageClip now returns.
                StringUtils.log("setOnCheckedChangeListener: ", AppSettings.getSettingInstance(activity).getCameraImageClip());
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning from the camera or album resumes again; with resumed already true, that resume
     * loads the image.
     */
    @Override
    public final void onResume() {
        super.onResume();
        System.out.println("ImageClip:" + this.resumed);
        if (this.signGetType != null && !this.resumed) {
            if (this.signGetType.equals("camera")) {
                openCamera();
            } else {
                AlbumBuilder albumBuilder = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
                Setting.isShowCamera = false;
                Setting.count = 1;
                albumBuilder.start(new PhotoSelectCallback2(this));
            }
            this.resumed = true;
            return;
        }
        this.resumed = true;
        // post queues the loader on the UI thread to run after onResume returns, rather than
        // loading inline.
        this.clipLayout.post(new ImageClipSignLoader(this));
    }
}
