/*
 * Runs a document camera screen: it shows a live preview through BatchImageProcessor, lets the
 * user switch between numbered camera types (capture workflows), and collects captured or imported
 * image names in capturedPaths with a thumbnail row. submitCapturedImages then writes a document
 * JSON, or answers the caller directly, and starts the next screen, chosen by flags in
 * cameraFormat or by cameraType. State passes to and from other screens through the shared map
 * returned by MainActivity.getParams. onCreate must resolve cameraFormat and create the lists
 * before anything else runs. onResume opens the camera and registers the accelerometer, onPause
 * releases both, and sensor readings rotate the control icons.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.setting.Setting;
import app.async.CameraAnimationEndListener;
import app.async.CameraCallback;
import app.async.CameraCardsHandler;
import app.async.CameraFinishListener;
import app.async.CameraFuncClickListener;
import app.async.CameraOrientationListener;
import app.async.CameraPickCallback;
import app.async.CameraPreviewSizeListener;
import app.async.CameraResolutionListener;
import app.async.CameraTextureListener2;
import app.async.CameraStepRunnable;
import app.async.EmptyResponseListener;
import app.async.LanguageSelectListener;
import app.async.StringUtils;
import app.async.TemplateLoadThread;
import app.async.ThumbnailLoadThread;
import app.async.TranslateLangSelectListener;
import app.base2.VipConfig;
import app.dialogs.StringPickerDialog;
import image.loader.GlideImageLoader;
import app.log.LogFacade;
import app.ui.statusbar.StatusBarUtils;
import app.util.ApiRequests;
import app.util.AppUtils;
import app.util.BatchImageProcessor;
import app.util.ChannelUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CaptureRequest;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;
import android.graphics.Color;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.CameraAllFuncFuncAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.CameraAllFuncPopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils.BottomTabAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils.CenterLayoutManager;
import talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils.GalleryItemDecoration;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogHD;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.CameraFuncBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AutoFitTextureView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PointAnimationTask;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImagePointView;

import com.bumptech.glide.Glide;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.me.maccount.PaySEventUtils;
import com.module.zjz.ZjzTypes2Activity;
import com.module.zjz.ZjzTypesActivity;
import com.module.zjz.bean.ZjzItem2Bean;
import com.obmeren.channel.activity.LibBaseActivity;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraActivity extends LibBaseActivity implements View.OnClickListener, SensorEventListener {

    public static final int ZERO_VALUE = 0;
    /**
     * Current capture workflow code. The shown code uses 1, 2, 3, 4, 5, 6, 8, 10, 11, 12, 13, 21
     * and 31. It starts at 0, so the first changeCameraType call with any real type always gets
     * past its same-type early return.
     */
    public int cameraType;
    public AutoFitTextureView textureView;
    public BatchImageProcessor cameraHelper;
    public HorizontalScrollView formScroll;
    public TextView titleText;
    public LinearLayout typeContainer;
    public HorizontalScrollView pictureScroll;
    public LinearLayout thumbnailContainer;
    public LinearLayout contentLayout;
    public ImageView hintImage;
    public RecyclerView formRecycler;
    public ImageView bannerImage;
    public ImageView previewImage;
    public Button resetButton;
    public TextView langFromView;
    public TextView langToView;
    public ScannerImagePointView pointView;
    public TextView singleModeTab;
    public CheckBox cropCheckBox;
    public CheckBox trimCheckBox;
    public TextView multiModeTab;
    public JSONObject cameraFormat;
    /**
     * Items of every page of selectedType, flattened in page order. Index i is the hint shown for
     * the (i+1)-th capture, and each item's "parent" field names the asset drawn as the overlay
     * hint.
     */
    public ArrayList<JSONObject> pageItemList;
    public JSONObject selectedType;
    public ArrayList<JSONObject> typeObjects;
    /**
     * Image names rather than file paths; ImageFileUtils.getJsonImagePath or getTempImagePath
     * turns a name into a file location. Insertion order is capture order, and
     * submitCapturedImages preserves it in the document's "img" array.
     */
    public ArrayList<String> capturedPaths;
    /**
     * Divisors used by adjustPoint to map points from preview coordinates to the texture view's
     * pixels; they must be non-zero before adjustPoint runs.
     */
    public float previewScaleX;
    public float previewScaleY;
    /**
     * Preview area height, measured once in openCamera as the gap between the top bar and the row
     * below the preview; zero means not yet measured.
     */
    public int helperHeight;
    public boolean isFrontCamera;
    public boolean fromExternalCall;
    public RelativeLayout previewContainer;
    public RecyclerView bottomTabRecycler;
    /**
     * Holds a tab id, not an adapter position: scrollToTab stores its tabId argument here, and the
     * swipe handler in dispatchTouchEvent steps it by one.
     */
    public int currentTabIndex;
    public float touchStartX;
    public BottomTabAdapter bottomTabAdapter;
    public int helperWidth;
    public LinearLayout modeLayout;
    public TextView singleTab;
    public TextView multiTab;
    public ImageView moreIcon;
    /**
     * Guards refreshThumbnails against overlapping thumbnail loads; while it is set, new refresh
     * calls retry every 100 ms.
     */
    public boolean isLoadingThumbs;
    /**
     * Periodic auto-capture task and its timer. startAutoCapture and stopAutoCapture cancel both
     * before replacing or dropping them, so at most one pair is live.
     */
    public DelayedSendTask refreshTask;
    public Timer refreshTimer;
    public LinearLayout tipLayout;
    public LinearLayout wordTipLayout;
    /**
     * Width cap for imported images in the scaling path of handleSelectedPhotos. openCamera
     * replaces it with the shorter side of the chosen camera size.
     */
    public int maxImageWidth = 640;
    public boolean isFlashOn = false;
    public boolean isMultiSelect = false;
    public boolean isGridOn = false;
    public boolean isAutoCapture = false;
    /**
     * Index into pageItemList of the hint overlay to show; -1, or any index outside the list,
     * hides the hint.
     */
    public int currentImageIndex = -1;
    /**
     * Lets changeCameraType preselect a type tile only the first time type 3 is entered.
     */
    public boolean isInitialSelect = true;
    public boolean isFirstZidong = false;
    public ArrayList<Size> previewSizes = null;
    /**
     * Index into previewSizes of the capture size in use. It is persisted per camera (front or
     * back) in preferences and reset to 0 when it falls outside the list.
     */
    public int currentSizeIndex = 0;
    public int maxPreviewHeight = 0;
    /**
     * Parallel lists built in onCreate: the label at a position pairs with the tab id at the same
     * position in typeIds, and tabToCameraType turns that id into a camera type.
     */
    public final ArrayList typeLabels = new ArrayList();
    public final ArrayList typeIds = new ArrayList();
    public JSONArray langList = null;
    public String fromLang = "auto";
    public String toLang = "zh";
    /**
     * Image name to filter number, filled when photos are imported; submitCapturedImages uses a
     * cached value instead of decoding the image again.
     */
    public final HashMap filterCache = new HashMap();
    /**
     * -1 means no card bag. Any other value switches the save path and the type UI to the first
     * entry of typeObjects; -2 is set after a type is picked from the 1024 request.
     */
    public int cardBagType = -1;
    public String cardBagTypeStr = "";
    public boolean goSelectType = false;
    public DialogHD popupDialog = null;
    /**
     * Index chosen in the direction dialog. onSensorChanged acts only while it is 0, so any other
     * choice freezes the control icons at their current rotation.
     */
    public int filterIndex = 0;
    public int deviceRotationValue = 0;
    /**
     * Receives results from ImageClipActivity, which onClick and handleSelectedPhotos hand over
     * through the shared params map under "image_clip_listner".
     */
    public final ImageClipActivity.ClipCallback imageClipListener = new ImageClipActivity.ClipCallback() {
        @Override
        public final void onClipped(final List<String> list) {
            // Names not yet in capturedPaths are appended in order. Names already present keep
            // their single entry, and only their thumbnails are reloaded from the file, so the
            // list holds no duplicates.
            LogFacade.debugObject("onComplite: " + list.toString());
            final ArrayList<String> repeatedPaths = new ArrayList<String>();
            for (final String clipped : list) {
                boolean alreadyCaptured = false;
                for (final String captured : CameraActivity.this.capturedPaths) {
                    if (captured.equals(clipped)) {
                        alreadyCaptured = true;
                    }
                }
                if (alreadyCaptured) {
                    repeatedPaths.add(clipped);
                }
                else {
                    CameraActivity.this.capturedPaths.add(clipped);
                }
            }
            CameraActivity.this.onImagesChanged();
            if (!repeatedPaths.isEmpty()) {
                for (final String path : repeatedPaths) {
                    // Relies on a thumbnail view tagged with this name existing in
                    // thumbnailContainer, as refreshThumbnails creates for every captured name.
                    final ImageView imageView = (ImageView) findViewByTag(CameraActivity.this.thumbnailContainer, path).findViewById(R.id.v_);
                    final app.async.ThumbnailHandler thumbnailHandler = new app.async.ThumbnailHandler(imageView);
                    new ThumbnailLoadThread(path, thumbnailHandler).start();
                }
            }
        }

        // Cancelling the clip editor leaves capturedPaths and the thumbnails as they were.
        @Override
        public final void onClipCancelled() {
        }
    };
    /**
     * Shared click handler for the type tiles in typeContainer; each tile's tag holds its type
     * JSON, which onTypeTabClick reads.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            CameraActivity.this.onTypeTabClick(view);
        }
    };
    /**
     * Current rotation of the control icons, always 0, 90 or 270 as set by rotateViews. It also
     * serves as the hysteresis reference in onSensorChanged.
     */
    public int deviceRotation = 0;
    /** Set while an auto-capture corner detection runs; CameraPointHandler clears it. */
    public boolean isFlagged = false;
    /** Consecutive frames in which auto-capture found a page; the sixth takes the picture. */
    public int tempIndex = 0;

    /**
     * Depth-first search. Each child is tested before its own subtree, so the first match in
     * layout order wins; returns null when nothing carries the tag.
     */
    public static View findViewByTag(final ViewGroup group, final String tag) {
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child.getTag() != null && child.getTag().equals(tag)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                final View found = findViewByTag((ViewGroup) child, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scales in place from preview space to view pixels: x becomes viewWidth / previewScaleX * x.
     * For example, width 1080, previewScaleX 720 and x 360 give 540; y is scaled the same way by
     * height.
     */
    public static void adjustPoint(final CameraActivity activity, final Point point) {
        point.x = (int) (activity.textureView.getWidth() / activity.previewScaleX * point.x);
        point.y = (int) (activity.textureView.getHeight() / activity.previewScaleY * point.y);
    }

    // Maps a bottom tab id back to its camera type.
    public static int tabToCameraType(final int tab) {
        int type;
        switch (tab) {
            case 0:
                type = 11;
                break;
            case 1:
                type = 3;
                break;
            case 3:
                type = 6;
                break;
            case 4:
                type = 1;
                break;
            case 5:
                type = 4;
                break;
            case 6:
                type = 5;
                break;
            case 7:
                type = 10;
                break;
            case 8:
                type = 8;
                break;
            case 9:
                type = 13;
                break;
            case 10:
                type = 21;
                break;
            case 11:
                type = 31;
                break;
            // Tab 2, and any id not listed, falls to type 2. changeCameraType maps type 2, and any
            // type it does not list, back to tab 2, so the two switches invert each other for
            // every listed pair.
            default:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * Builds the result of a capture session and leaves the screen. Flags in cameraFormat are
     * checked in a fixed order: is_sign, is_html, is_replace and is_add each finish and return
     * before any new document file is written. Only the general path moves temp files, writes the
     * document and routes on app_type or cameraType. A JSONException anywhere stops the method
     * with the activity still open.
     */
    public final void submitCapturedImages() {
        // Temp location for "camera_file"; the is_add branch compares its target with it to decide
        // whether image files must be moved.
        final String tempImagePath = ImageFileUtils.getTempImagePath("camera_file");
        final JSONObject docJson = new JSONObject();
        final JSONObject filters = new JSONObject();
        try {
            docJson.put("type", CameraActivity.this.cameraType);
            final JSONArray imageNames = new JSONArray();
            final ArrayList<String> capturedNames = new ArrayList<String>();
            // For each name, the cached filter from an import is used when present; otherwise the
            // image is decoded on this thread and a default filter is computed with mode 1.
            for (final String next : CameraActivity.this.capturedPaths) {
                imageNames.put(next);
                capturedNames.add(next);
                if (CameraActivity.this.filterCache.containsKey(next)) {
                    filters.put(next, CameraActivity.this.filterCache.get(next));
                }
                else {
                    filters.put(next, ImageFileUtils.getDefaultFilter(1, ImageFileUtils.decodeBitmap(ImageFileUtils.getJsonImagePath(next))));
                }
            }
            // All names go in first; the is_replace and is_add branches overwrite this entry with
            // their own lists.
            MainActivity.getParams(CameraActivity.this).put("image_clip_list", capturedNames);
            docJson.put("img", (Object)imageNames);
            docJson.put("text", (Object) new JSONObject());
            // getInt("type") throws when "type" is absent, which ends the method in the catch
            // block.
            if (CameraActivity.this.cameraFormat.getInt("type") == 1 && CameraActivity.this.cameraFormat.has("api_url")) {
                docJson.put("api_title", CameraActivity.this.cameraFormat.getString("title"));
                docJson.put("api_url", CameraActivity.this.cameraFormat.getString("api_url"));
            }
            // With no images, the sign and replace flows return without finishing, so the user
            // stays on the camera.
            if (CameraActivity.this.capturedPaths.isEmpty() && (CameraActivity.this.cameraFormat.has("is_sign") || CameraActivity.this.cameraFormat.has("is_replace"))) {
                return;
            }
            if (CameraActivity.this.cameraFormat.has("is_sign")) {
                // Uses only the first captured image. With no images, this and `is_replace`
                // return above.
                ImageFileUtils.copyFile(ImageFileUtils.getJsonImagePath(CameraActivity.this.capturedPaths.get(0)), ImageFileUtils.getTempImagePath(CameraActivity.this.cameraFormat.getString("is_sign")));
                CameraActivity.this.finish();
                return;
            }
            // For each image, the edited copy (the path plus "_edit") is handed over when that
            // file exists; otherwise the plain image path is used.
            if (CameraActivity.this.cameraFormat.has("is_html")) {
                final ArrayList<String> htmlImages = new ArrayList<String>();
                for (final String path : CameraActivity.this.capturedPaths) {
                    final String jsonImagePath = ImageFileUtils.getJsonImagePath(path);
                    final File file = new File(jsonImagePath + "_edit");
                    String imagePath = jsonImagePath;
                    if (file.exists()) {
                        imagePath = jsonImagePath + "_edit";
                    }
                    htmlImages.add(imagePath);
                }
                MainActivity.getParams(CameraActivity.this).put("html_image", htmlImages);
                CameraActivity.this.finish();
                return;
            }
            // Only the first capture is used. finish() runs first, and the follow-up screen still
            // starts because startActivity is independent of this activity finishing.
            if (CameraActivity.this.cameraFormat.has("is_replace")) {
                final String replaceTarget = CameraActivity.this.cameraFormat.getString("is_replace");
                final String firstName = CameraActivity.this.capturedPaths.get(0);
                CameraActivity.this.finish();
                final ArrayList<String> clipList = new ArrayList<String>();
                clipList.add(firstName);
                MainActivity.getParams(CameraActivity.this).put("image_clip_list", clipList);
                MainActivity.getParams(CameraActivity.this).put("from_camera", 1);
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageListActivity.class);
                intent.putExtra("isNewDoc", false);
                intent.putExtra("is_replace", replaceTarget);
                CameraActivity.this.startActivity(intent);
                LogFacade.debugObject("ImageListActivity111");
                return;
            }
            // Appends to an existing document read from the path in "is_add". firstNewIndex is the
            // old image count, so the list opens at the first added page: a document with 3 images
            // plus 2 new ones gives names at indices 3 and 4 and open_list_current 3.
            if (CameraActivity.this.cameraFormat.has("is_add")) {
                final String addTarget = CameraActivity.this.cameraFormat.getString("is_add");
                final JSONObject targetDoc = new JSONObject(ImageFileUtils.readFileText(addTarget));
                final ArrayList<String> addedNames = new ArrayList<String>();
                final JSONArray targetImages = targetDoc.optJSONArray("img");
                final int firstNewIndex = targetImages.length();
                for (final String name : CameraActivity.this.capturedPaths) {
                    // When the target equals this screen's temp "camera_file" path, the images
                    // stay where they are; otherwise each image and its "_edit" copy move from
                    // temp to document storage.
                    if (!addTarget.equals(tempImagePath)) {
                        ImageFileUtils.moveFileAndDelete(ImageFileUtils.getTempImagePath(name), ImageFileUtils.getJsonImagePath(name));
                        ImageFileUtils.moveFileAndDelete(ImageFileUtils.getTempImagePath(name + "_edit"), ImageFileUtils.getJsonImagePath(name + "_edit"));
                    }
                    targetImages.put((Object)name);
                    addedNames.add(name);
                }
                targetDoc.put("img", (Object)targetImages);
                // The filter map is recomputed by ImageFileUtils: a fixed filter number when
                // "selectFilter" is present, otherwise defaults.
                targetDoc.put("filter", CameraActivity.this.cameraFormat.has("selectFilter")
                        ? ImageFileUtils.fillFilterValues(CameraActivity.this.cameraFormat.getInt("selectFilter"), targetDoc)
                        : ImageFileUtils.fillFilterDefaults(targetDoc));
                MainActivity.getParams(CameraActivity.this).put("open_list_current", firstNewIndex);
                MainActivity.getParams(CameraActivity.this).put("image_clip_list", addedNames);
                // These one-shot markers are removed once seen, so they take effect for a single
                // submit only.
                if (MainActivity.getParams(CameraActivity.this).get("from_only_one") != null || MainActivity.getParams(CameraActivity.this).get("from_list_one_add") != null) {
                    if (MainActivity.getParams(CameraActivity.this).get("from_list_one_add") != null) {
                        MainActivity.getParams(CameraActivity.this).remove("from_list_one_add");
                    }
                    if (MainActivity.getParams(CameraActivity.this).get("from_only_one") != null) {
                        MainActivity.getParams(CameraActivity.this).remove("from_only_one");
                    }
                    MainActivity.getParams(CameraActivity.this).put("from_camera", 1);
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageListActivity.class);
                    intent.putExtra("isNewDoc", false);
                    CameraActivity.this.startActivity(intent);
                    LogFacade.debugObject("ImageListActivity222");
                }
                // getCallingActivity is non-null only when this screen was started for a result,
                // so the extra list screen opens only for an ImageListOne caller that also set
                // "go_image_list".
                final ComponentName callingActivity = CameraActivity.this.getCallingActivity();
                if (callingActivity != null && callingActivity.getClassName().equals(ImageListOne.class.getName()) && MainActivity.getParams(CameraActivity.this).get("go_image_list") != null) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageListActivity.class);
                    intent.putExtra("isNewDoc", false);
                    CameraActivity.this.startActivity(intent);
                    LogFacade.debugObject("ImageListActivity333");
                }
                final Intent resultData = new Intent();
                resultData.putStringArrayListExtra("addImageList", (ArrayList) addedNames);
                // The caller receives the added names under `addImageList`.
                CameraActivity.this.setResult(RESULT_OK, resultData);
                CameraActivity.this.finish();
                return;
            }
            // Card type: format_width comes from the first item of the first page, and
            // format_length is that page's item count.
            if (CameraActivity.this.cameraType == 3) {
                final int formatWidth = CameraActivity.this.selectedType.optJSONArray("page").optJSONObject(0).optJSONArray("items").optJSONObject(0).getInt("width");
                final int formatLength = CameraActivity.this.selectedType.optJSONArray("page").optJSONObject(0).optJSONArray("items").length();
                docJson.put("format_width", formatWidth);
                docJson.put("format_length", formatLength);
            }
            // Checked after the type 3 block, so a "pintu" format always ends with both values 0.
            if (CameraActivity.this.cameraFormat.has("pintu")) {
                docJson.put("format_width", 0);
                docJson.put("format_length", 0);
            }
            // Moves every image and its "_edit" copy from temp to document storage before the
            // document that names them is written.
            for (final String name : CameraActivity.this.capturedPaths) {
                ImageFileUtils.moveFileAndDelete(ImageFileUtils.getTempImagePath(name), ImageFileUtils.getJsonImagePath(name));
                ImageFileUtils.moveFileAndDelete(ImageFileUtils.getTempImagePath(name + "_edit"), ImageFileUtils.getJsonImagePath(name + "_edit"));
            }
            // The default location is the JSON data path for a fresh dated name; "doc_save_path"
            // in params redirects it to that folder, and getCardSavePath may replace it again for
            // a card bag.
            final String uniqueName = AppUtils.newDatedDocName();
            String docPath = ImageFileUtils.getJsonDataPath(uniqueName);
            if (MainActivity.getParams(CameraActivity.this).get("doc_save_path") != null) {
                docPath = (String) MainActivity.getParams(CameraActivity.this).get("doc_save_path") + "/" + uniqueName;
            }
            docJson.put("filter", (Object)filters);
            final String cardSavePath = CameraActivity.this.getCardSavePath(docPath);
            ImageFileUtils.writeFileData(cardSavePath, docJson.toString());
            LogFacade.debugObject("writeFileData1");
            MainActivity.getParams(CameraActivity.this).put("open_list_path", cardSavePath);
            // Both list positions are reset to the first page of the new document.
            MainActivity.getParams(CameraActivity.this).put("image_list_current", 0);
            MainActivity.getParams(CameraActivity.this).put("open_list_current", 0);
            // Routing by app_type. The request code passed to startActivityForResult marks the
            // flow. Several flows open ImageClipBlackActivity for exactly one image and
            // ImageToTextActivity for more. An app_type with no branch opens nothing, but the
            // activity still finishes at the end.
            if (CameraActivity.this.cameraFormat.has("app_type")) {
                LogFacade.debugObject("app_type: " + CameraActivity.this.cameraFormat.getInt("app_type"));
                if (CameraActivity.this.cameraFormat.getInt("app_type") == 0) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ((capturedNames.size() == 1) ? ImageClipBlackActivity.class : ImageToTextActivity.class));
                    CameraActivity.this.startActivityForResult(intent, 111);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 1) {
                    MainActivity.getParams(CameraActivity.this).put("goto_trans", 1);
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageToTextActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 222);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 10) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ((capturedNames.size() == 1) ? ImageClipBlackActivity.class : ImageToTextActivity.class));
                    CameraActivity.this.startActivityForResult(intent, 333);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 11) {
                    MainActivity.getParams(CameraActivity.this).put("from_camera", 1);
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageListActivity.class);
                    intent.putExtra("to_pdf", true);
                    CameraActivity.this.startActivity(intent);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 12) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageClipBlackActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 444);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 13) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImagePintuActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 555);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 14) {
                    CameraActivity.this.startActivity(new Intent((Context) CameraActivity.this, (Class) ImageLongActivity2.class));
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 15) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageAnnotActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 666);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 16) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageAnnotActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 777);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 17) {
                    CameraActivity.this.startActivity(new Intent((Context) CameraActivity.this, (Class) ImageListActivity.class));
                    LogFacade.debugObject("ImageListActivity444");
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 18) {
                    MainActivity.getParams(CameraActivity.this).put("sign_image", ImageFileUtils.getJsonImagePath(CameraActivity.this.capturedPaths.get(0)));
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageListTwo.class);
                    CameraActivity.this.startActivityForResult(intent, 888);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 19) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageWordOneActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 999);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 20) {
                    MainActivity.getParams(CameraActivity.this).put("from_camera", 1);
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImagePaperActivity.class);
                    intent.putExtra("isNewDoc", true);
                    CameraActivity.this.startActivityForResult(intent, 111);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 21) {
                    // These two app types also overwrite cameraType before leaving.
                    CameraActivity.this.cameraType = 13;
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageClipBlackActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 111);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 22) {
                    CameraActivity.this.cameraType = 12;
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageClipBlackActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 111);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 23) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImagePaperActivity.class);
                    intent.putExtra("isNewDoc", true);
                    CameraActivity.this.startActivityForResult(intent, 111);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 24) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) PicCompressActivity.class);
                    intent.putExtra("isNewDoc", true);
                    CameraActivity.this.startActivityForResult(intent, 111);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 24) {
                    MainActivity.getParams(CameraActivity.this).put("from_camera", 1);
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageListActivity.class);
                    intent.putExtra("isNewDoc", true);
                    CameraActivity.this.startActivity(intent);
                    LogFacade.debugObject("ImageListActivity555");
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 270) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageCountPreviewActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 111);
                }
                else if (CameraActivity.this.cameraFormat.getInt("app_type") == 40) {
                    final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageTransPreviewActivity.class);
                    CameraActivity.this.startActivityForResult(intent, 111);
                }
            }
            else if (CameraActivity.this.cameraType == 3) {
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImagePintuActivity.class);
                intent.putExtra("fromCard", true);
                intent.putExtra("cardBagType", CameraActivity.this.cardBagType);
                CameraActivity.this.startActivity(intent);
                LogFacade.debugObject("ImageListActivity666");
            }
            else if (CameraActivity.this.cameraType == 1) {
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ((capturedNames.size() == 1) ? ImageClipBlackActivity.class : ImageToTextActivity.class));
                CameraActivity.this.startActivityForResult(intent, 111);
            }
            else if (CameraActivity.this.cameraType == 4) {
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageClipBlackActivity.class);
                CameraActivity.this.startActivityForResult(intent, 111);
            }
            else if (CameraActivity.this.cameraType == 8) {
                MainActivity.getParams(CameraActivity.this).put("from_camera", 1);
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImagePaperActivity.class);
                intent.putExtra("isNewDoc", true);
                CameraActivity.this.startActivityForResult(intent, 111);
            }
            else if (CameraActivity.this.cameraType == 11) {
                MainActivity.getParams(CameraActivity.this).put("from_camera", 1);
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageWordOneActivity.class);
                intent.putExtra("isNewDoc", true);
                CameraActivity.this.startActivityForResult(intent, 111);
            }
            else if (CameraActivity.this.cameraType == 13) {
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageClipBlackActivity.class);
                CameraActivity.this.startActivityForResult(intent, 111);
            }
            else if (CameraActivity.this.cameraType == 12) {
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageClipBlackActivity.class);
                CameraActivity.this.startActivityForResult(intent, 111);
            }
            else if (CameraActivity.this.cameraType == 21) {
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageTransPreviewActivity.class);
                CameraActivity.this.startActivityForResult(intent, 111);
            }
            else {
                MainActivity.getParams(CameraActivity.this).put("from_camera", 1);
                final Intent intent = new Intent((Context) CameraActivity.this, (Class) ImageListActivity.class);
                intent.putExtra("isNewDoc", true);
                CameraActivity.this.startActivity(intent);
                LogFacade.debugObject("ImageListActivity777");
            }
            // Every route of the general path ends here. Startup flows launched with
            // startActivityForResult above still run after this screen closes.
            CameraActivity.this.finish();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reopens the preview from scratch. Its callers are onResume, the permission result, the
     * front/back switch and the other lifecycle hooks that call onResume, so it must tolerate
     * repeated calls.
     */
    public final void openCamera() {
        // Without camera permission, the request uses code 0, and onRequestPermissionsResult calls
        // this method again once permission is granted.
        if (ContextCompat.checkSelfPermission((Context)this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)this, new String[] { "android.permission.CAMERA" }, 0);
            return;
        }
        // With no surface yet, nothing is opened; the method does nothing until it is called again
        // once a surface exists.
        if (this.textureView.getSurfaceTexture() == null) {
            return;
        }
        // Closing any open session first lets repeated calls reopen cleanly instead of opening a
        // second session.
        this.cameraHelper.closeCamera();
        if (ContextCompat.checkSelfPermission((Context)this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)this, new String[] { "android.permission.CAMERA" }, 0);
            return;
        }
        // Measured once. Width is the top bar's width; height is the gap between the top bar's
        // bottom and the top of the tab row, or of another view when the tab row is hidden. For
        // example, top bar bottom 150 and tab row top 1750 give 1600.
        if (this.helperWidth == 0) {
            this.helperWidth = this.findViewById(com.me.maccount.R.id.top_layout).getWidth();
            if (this.bottomTabRecycler.getVisibility() == View.VISIBLE) {
                this.helperHeight = this.bottomTabRecycler.getTop() - this.findViewById(com.me.maccount.R.id.top_layout).getBottom();
            }
            else {
                this.helperHeight = this.findViewById(R.id.z9).getTop() - this.findViewById(com.me.maccount.R.id.top_layout).getBottom();
            }
            this.findViewById(R.id.z9).getHeight();
            this.bottomTabRecycler.getHeight();
        }
        // Screen height minus the heights of the top bar, the tab row and the view below it;
        // computed once and passed to both the view and the helper as the preview height limit.
        if (this.maxPreviewHeight == 0) {
            this.maxPreviewHeight = AppUtils.getScreenHeight(this) - this.findViewById(com.me.maccount.R.id.top_layout).getHeight() - this.bottomTabRecycler.getHeight() - this.findViewById(R.id.z9).getHeight();
            this.textureView.setmaxHeight(this.maxPreviewHeight);
            this.cameraHelper.minViewHeight = this.maxPreviewHeight;
        }
        this.cameraHelper.setFrontFacing(this.isFrontCamera);
        this.previewSizes = this.cameraHelper.getPhotoSizes();
        if (this.previewSizes.size() == 0) {
            return;
        }
        // Front and back cameras keep separate stored size indices and separate first-run flags.
        String doneFlagKey;
        String key;
        if (this.isFrontCamera) {
            doneFlagKey = "isfirst_initcam_front";
            key = "camera_hd_front";
        }
        else {
            doneFlagKey = "isfirst_initcam";
            key = "camera_hd";
        }
        // On first run for this camera, the size among the first four (or fewer) whose ratio is
        // closest to the preview area's ratio is chosen and saved, and the done flag is set. For
        // example, 1080 / 1600 gives 0.675. Later runs read the saved index.
        if (PrefsUtils.getInt2((Context)this.mActivity, doneFlagKey) == 0) {
            final float viewRatio = this.helperWidth * 1.0f / this.helperHeight * 1.0f;
            List candidates;
            if (this.previewSizes.size() <= 4) {
                candidates = this.previewSizes.subList(0, this.previewSizes.size());
            }
            else {
                candidates = this.previewSizes.subList(0, 4);
            }
            this.currentSizeIndex = PrefsHelper.findClosestSizeIndex(viewRatio, candidates);
            PrefsUtils.putInt2(this, this.currentSizeIndex, key);
            PrefsUtils.putInt2(this.mActivity, 1, doneFlagKey);
            LogFacade.debugObject("viewPercent : " + viewRatio + ", helperWidth = :" + this.helperWidth + ", helperHeight:" + this.helperHeight + ", current:" + this.currentSizeIndex);
        }
        else {
            this.currentSizeIndex = PrefsUtils.getInt2((Context)this, key);
        }
        // A saved index can exceed this camera's list, for example after the user picked a size on
        // a camera with more sizes, so it falls back to the first size.
        if (this.currentSizeIndex >= this.previewSizes.size()) {
            this.currentSizeIndex = 0;
        }
        try {
            final Size size = this.previewSizes.get(this.currentSizeIndex);
            // The shorter side becomes the import width cap: a 4032x3024 size gives 3024.
            this.maxImageWidth = Math.min(size.getWidth(), size.getHeight());
            this.cameraHelper.initCamera(this.textureView, this.previewContainer, this.helperWidth, this.helperHeight, size);
            this.cameraHelper.openCamera(this.isFrontCamera);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void initBar() {
        // Paints the status and navigation bars in the camera background black.
        StatusBarUtils.setStatusBarColor((Activity)this, ContextCompat.getColor((Context)this, com.me.maccount.R.color.camera_bg_black));
        this.getWindow().setNavigationBarColor(ContextCompat.getColor((Context)this, com.me.maccount.R.color.camera_bg_black));
    }

    /**
     * The request is only resent while a capture session and builder exist; otherwise only the
     * flag and icon change.
     */
    public final void setFlashMode(final boolean on) {
        this.isFlashOn = on;
        ((ImageView)this.findViewById(R.id.gb)).setImageResource(on ? com.me.maccount.R.drawable.btn_flash_off : com.me.maccount.R.drawable.btn_flash);
        if (this.isFlashOn) {
            final BatchImageProcessor helper = this.cameraHelper;
            if (helper.characteristics != null) {
                final CaptureRequest.Builder builder = helper.previewRequestBuilder;
                if (builder != null && helper.captureSession != null) {
                    try {
                        // Torch mode keeps the flash lit continuously during preview instead of
                        // firing only at capture; the rebuilt repeating request applies the change
                        // to the running preview.
                        builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                        helper.captureSession.setRepeatingRequest(helper.previewRequestBuilder.build(), null, helper.backgroundHandler);
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        else {
            final BatchImageProcessor helper = this.cameraHelper;
            if (helper.characteristics != null) {
                final CaptureRequest.Builder builder = helper.previewRequestBuilder;
                if (builder != null && helper.captureSession != null) {
                    try {
                        // The off mode is sent the same way, so the running preview turns the
                        // torch off at once.
                        builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                        helper.captureSession.setRepeatingRequest(helper.previewRequestBuilder.build(), null, helper.backgroundHandler);
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * With no card bag type, or if the title cannot be read, `defaultPath` is returned unchanged.
     */
    public final String getCardSavePath(final String defaultPath) {
        if (this.cardBagType != -1) {
            try {
                // The path is built from the first type object's title, so every card-bag document
                // goes to a location derived from that title.
                return ImageFileUtils.buildDocPath((Context)this, this.typeObjects.get(0).getString("title"));
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return defaultPath;
    }

    public final void setTitle2(final String text) {
        // Hides the bottom tab row (the view onCreate assigns to bottomTabRecycler) and shows the
        // title in its place, so type switching by tab is no longer offered.
        this.findViewById(R.id.a6z).setVisibility(View.GONE);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(text);
    }

    /**
     * Chooses which type tile changeCameraType preselects. When the current language string equals
     * the one for language_cn and there is no card bag, tile 0 opens the type picker in
     * onTypeTabClick, so index 1 is chosen instead; otherwise 0.
     */
    public final int getLanguageTypeIndex() {
        if (!this.getString(com.me.maccount.R.string.language_cur).equals(this.getString(com.me.maccount.R.string.language_cn))) {
            return 0;
        }
        return (this.cardBagType == -1) ? 1 : 0;
    }

    /**
     * Applies only with a card bag: it shows the title of the first type and hides two controls.
     */
    public final void showCardTypeUi() {
        if (this.cardBagType != -1) {
            try {
                this.setTitle2(this.typeObjects.get(0).getString("title"));
                this.findViewById(R.id.zo).setVisibility(View.INVISIBLE);
                this.findViewById(R.id.eb).setVisibility(View.INVISIBLE);
                // Runs 10 ms later, after the calling pass. In changeCameraType that pass ends
                // with showScrollView(formScroll), which this runnable then overrides by hiding
                // both rows and showing the first page's hint.
                this.contentLayout.postDelayed((Runnable)new Runnable() {
                    @Override
                    public void run() {
                        CameraActivity.this.showScrollView(null);
                        CameraActivity.this.bannerImage.setVisibility(View.GONE);
                        CameraActivity.this.resetButton.setVisibility(View.GONE);
                        CameraActivity.this.currentImageIndex = 0;
                        CameraActivity.this.showCurrentThumb(0);
                    }
                }, 10L);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Selects the type stored in the tapped tile's tag, rebuilds pageItemList from its pages,
     * reports the choice and shows its sample banner. When the current language string equals the
     * one for language_cn and there is no card bag, tile 0 opens the type picker (request 1024)
     * instead.
     */
    public final void onTypeTabClick(final View view) {
        if (this.cardBagType == -1 && view != null && this.getString(com.me.maccount.R.string.language_cur).equals(this.getString(com.me.maccount.R.string.language_cn))) {
            final ViewGroup viewGroup = (ViewGroup)view.getParent();
            if (viewGroup != null && viewGroup.indexOfChild(view) == 0) {
                this.startActivityForResult(new Intent((Context)this, (Class)ZjzTypes2Activity.class), 1024);
                return;
            }
        }
        try {
            this.selectedType = (JSONObject)view.getTag();
            this.pageItemList.clear();
            final JSONArray pages = this.selectedType.optJSONArray("page");
            for (int i = 0; i < pages.length(); ++i) {
                final JSONArray items = pages.optJSONObject(i).optJSONArray("items");
                for (int j = 0; j < items.length(); ++j) {
                    final JSONObject item = items.optJSONObject(j);
                    this.pageItemList.add(item);
                }
            }
            final String sampleImage = this.selectedType.getString("simple");
            ApiRequests.reportEvent(this.mActivity, "click_zhengjian_type_" + this.selectedType.getString("title"), new EmptyResponseListener());
            this.showBannerImage(sampleImage);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        for (int k = 0; k < this.typeContainer.getChildCount(); ++k) {
            final View child = this.typeContainer.getChildAt(k);
            // Only LinearLayout children are tiles built by createTypeItem; the tapped one gets
            // the bordered background and all others the plain one.
            if (child.getClass() == LinearLayout.class) {
                ((ImageView)child.findViewById(com.yalantis.ucrop.R.id.imageview)).setBackgroundResource((view == child) ? com.me.maccount.R.drawable.shap_form_border : com.me.maccount.R.drawable.shap_form_none);
            }
        }
    }

    /**
     * Restores the translation language pair from preferences and shows their labels. A missing
     * preference yields an empty string, which replaces the field's initial value. Each entry of
     * the cached language list has a "value" code plus labels keyed by the localized lang_key
     * string.
     */
    public final void loadLanguageLabels() {
        this.fromLang = PrefsHelper.getInstance((Context)this).getString("_key_trans_lang_from", "");
        this.toLang = PrefsHelper.getInstance((Context)this).getString("_key_trans_lang_to", "");
        final String fileText = ImageFileUtils.readFileText(PubDevice.getPath("text_cache/langlist"));
        try {
            this.langList = new JSONArray(fileText);
            for (int i = 0; i < this.langList.length(); ++i) {
                final JSONObject lang = this.langList.getJSONObject(i);
                if (lang.getString("value").equals(this.fromLang)) {
                    ((TextView) this.findViewById(R.id.aa8)).setText((CharSequence) lang.getString(this.getString(com.me.maccount.R.string.lang_key)));
                }
                if (lang.getString("value").equals(this.toLang)) {
                    ((TextView) this.findViewById(R.id.aao)).setText((CharSequence) lang.getString(this.getString(com.me.maccount.R.string.lang_key)));
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            // On a parse failure, an empty list is kept so that the pickers in onClick build empty
            // lists instead of reading a null.
            if (this.langList == null) {
                this.langList = new JSONArray();
            }
        }
    }

    /**
     * Same page flattening and banner as onTypeTabClick, without the picker check or the tile
     * highlighting.
     */
    public final void setSelectedType(final JSONObject selectedType) {
        this.selectedType = selectedType;
        this.pageItemList.clear();
        try {
            final JSONArray pages = this.selectedType.optJSONArray("page");
            for (int i = 0; i < pages.length(); ++i) {
                final JSONArray items = pages.optJSONObject(i).optJSONArray("items");
                for (int j = 0; j < items.length(); ++j) {
                    final JSONObject item = items.optJSONObject(j);
                    this.pageItemList.add(item);
                }
            }
            final String sampleImage = this.selectedType.getString("simple");
            ApiRequests.reportEvent(this.mActivity, "click_zhengjian_type_" + this.selectedType.getString("title"), new EmptyResponseListener());
            this.showBannerImage(sampleImage);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * filterType arrives as a camera type, is reused as a tab id after the switch, and finally as
     * a filter number. period is the delay in ms before the tab row scrolls; 0 scrolls at once.
     */
    public final void changeCameraType(int filterType, final int period) {
        // Logs one analytics event per camera type; any type not listed logs "CAMERA_scan".
        PaySEventUtils.onEvent((filterType == 8) ? "CAMERA_sjhy" : ((filterType == 13) ? "CAMERA_work_check" : ((filterType == 31) ? "CAMERA_photo_count" : ((filterType == 10) ? "CAMERA_mingpian" : ((filterType == 11) ? "CAMERA_word" : ((filterType == 1) ? "CAMERA_txt" : ((filterType == 3) ? "CAMERA_zhengjian" : ((filterType == 4) ? "CAMERA_excel" : ((filterType == 5) ? "CAMERA_zjz" : ((filterType == 6) ? "CAMERA_batch" : "CAMERA_scan"))))))))));
        // All tips and the content panel are hidden first; the checks below re-show only those the
        // new type needs.
        this.tipLayout.setVisibility(View.GONE);
        this.wordTipLayout.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.GONE);
        this.findViewById(R.id.rp).setTag((Object)"");
        if (filterType == 3 && ChannelUtils.isV5Channel(this.mActivity)) {
            this.formRecycler.setVisibility(View.VISIBLE);
            this.setSelectedType(this.typeObjects.get(0));
        }
        else {
            this.formRecycler.setVisibility(View.GONE);
        }
        if (ChannelUtils.isV5Channel(this.mActivity)) {
            this.modeLayout.setVisibility(View.GONE);
        }
        else {
            this.modeLayout.setVisibility(View.VISIBLE);
        }
        // Types 13 and 12 always work in single mode, with the mode switch hidden.
        if (filterType == 13 || filterType == 12) {
            this.isMultiSelect = false;
            this.modeLayout.setVisibility(View.GONE);
        }
        // Type 5 only opens its own type screen. The method returns before cameraType or the
        // captured list change.
        if (filterType == 5) {
            this.startActivityForResult(new Intent((Context)this, (Class)ZjzTypesActivity.class), 111);
            return;
        }
        // Choosing the current type again keeps the captured images; only the visibility changes
        // above apply.
        if (filterType == this.cameraType) {
            return;
        }
        this.cameraType = filterType;
        // Camera type -> bottom tab id
        switch (filterType) {
            default: {
                filterType = 2;
                break;
            }
            case 8: {
                filterType = 8;
                break;
            }
            case 1: {
                filterType = 4;
                break;
            }
            case 13: {
                filterType = 9;
                break;
            }
            case 31: {
                filterType = 11;
                break;
            }
            case 11: {
                filterType = 0;
                break;
            }
            case 10: {
                filterType = 7;
                break;
            }
            case 6: {
                filterType = 3;
                break;
            }
            case 5: {
                filterType = 6;
                break;
            }
            case 4: {
                filterType = 5;
                break;
            }
            case 3: {
                filterType = 1;
                break;
            }
            case 21: {
                filterType = 10;
                break;
            }
        }
        // With a delay, the tab id is handed to a CameraStepRunnable posted on the tab row;
        // otherwise scrollToTab moves the row at once.
        if (period > 0) {
            this.bottomTabRecycler.postDelayed((Runnable)new CameraStepRunnable(this, filterType), (long)period);
        }
        else {
            this.scrollToTab(filterType);
        }
        // A real type change always discards the images captured so far.
        this.clearCapturedState();
        // The tips appear only while their preference flag in "user_settings" is false.
        if (this.cameraType == 8 && !this.getSharedPreferences("user_settings", Context.MODE_PRIVATE).getBoolean("sj_tx", false)) {
            this.tipLayout.setVisibility(View.VISIBLE);
        }
        if (this.cameraType == 11 && !this.getSharedPreferences("user_settings", Context.MODE_PRIVATE).getBoolean("sj_tx_word", false)) {
            this.wordTipLayout.setVisibility(View.VISIBLE);
        }
        if (this.cameraType == 21) {
            this.contentLayout.setVisibility(View.VISIBLE);
        }
        if (this.cameraType == 2) {
            this.showScrollView(this.pictureScroll);
        }
        else if (this.cameraType == 3) {
            // The tile chosen by getLanguageTypeIndex is preselected only on the first entry into
            // type 3; later entries keep the selection the user made.
            if (this.isInitialSelect && this.typeContainer.getChildCount() > 0) {
                this.onTypeTabClick(this.typeContainer.getChildAt(this.getLanguageTypeIndex()));
                this.isInitialSelect = false;
                this.showCardTypeUi();
            }
            this.showScrollView(this.formScroll);
        }
        // The sample banner and reset button stay visible only for type 3 with a chosen type;
        // every other type hides both.
        if (this.cameraType == 3 && this.selectedType != null) {
            try {
                this.showBannerImage(this.selectedType.getString("simple"));
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        else {
            this.bannerImage.setVisibility(View.GONE);
            this.resetButton.setVisibility(View.GONE);
        }
        // Mode is forced for some flows: type 6 multi, type 2 single, and app_type 13 multi
        // regardless of type.
        if (this.cameraType == 6) {
            this.isMultiSelect = true;
            this.updateTabHighlight();
        }
        if (this.cameraType == 2) {
            this.isMultiSelect = false;
            this.updateTabHighlight();
        }
        if (this.cameraFormat.has("app_type")) {
            try {
                if (this.cameraFormat.getInt("app_type") == 13) {
                    this.isMultiSelect = true;
                    this.updateTabHighlight();
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // Hides the page hint; for type 3 the card UI shows it again later if needed.
        this.showCurrentThumb(-1);
        if (ChannelUtils.isV5Channel(this.mActivity)) {
            this.modeLayout.setVisibility(View.GONE);
        }
        else {
            // The mode switch is hidden for types 3 and 4 and shown for the rest.
            int visibility = View.GONE;
            if (this.cameraType != 3) {
                visibility = View.GONE;
                if (this.cameraType != 4) {
                    visibility = View.VISIBLE;
                }
            }
            this.modeLayout.setVisibility(visibility);
        }
        // Default import filter per type: 1 for types 2, 6 and 10, 5 for type 3. Other types leave
        // the stored filter and the remembered camera type unchanged; for example, type 3 writes
        // select_filter 5.
        final int cameraType = this.cameraType;
        if (cameraType != 2) {
            if (cameraType != 3) {
                if (cameraType != 6 && cameraType != 10) {
                    filterType = -1;
                }
                else {
                    filterType = 1;
                }
            }
            else {
                filterType = 5;
            }
        }
        else {
            filterType = 1;
        }
        if (filterType > 0) {
            MainActivity.getParams(this).put("select_filter", filterType);
            MainActivity.getParams(this).put("useto_all", Boolean.TRUE);
            PrefsUtils.putInt2((Context)this, this.cameraType, "current_camera_type");
        }
    }

    /**
     * Empties the capture list and its thumbnails. For type 3 it also restores the sample banner
     * and the form row and hides the hint, except with a card bag, where the current hint index is
     * kept.
     */
    public final void clearCapturedState() {
        this.capturedPaths.clear();
        this.refreshThumbnails();
        if (this.cameraType == 3 && this.selectedType != null) {
            try {
                this.showBannerImage(this.selectedType.getString("simple"));
                if (this.cardBagType == -1) {
                    this.currentImageIndex = -1;
                }
                this.showCurrentThumb(this.currentImageIndex);
                this.showScrollView(this.formScroll);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds one type tile: 70 dp wide, with a square image 80% of that (56 dp) and 4 dp top and
     * bottom margins.
     */
    public final LinearLayout createTypeItem(final String text, final String name) {
        final int itemWidth = PubDevice.dip2px((Context)this, 70.0f);
        final int iconSize = (int)(itemWidth * 0.8f);
        final int verticalMargin = PubDevice.dip2px((Context)this, 4.0f);
        final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.topMargin = verticalMargin;
        itemParams.bottomMargin = verticalMargin;
        final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        final LinearLayout item = new LinearLayout((Context)this);
        item.setLayoutParams((ViewGroup.LayoutParams)itemParams);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setBackgroundResource(com.me.maccount.R.drawable.shap_form_none);
        item.setGravity(Gravity.CENTER);
        final ImageView imageView = new ImageView((Context) CameraActivity.this);
        // onTypeTabClick finds the tile's image by this id to draw or clear the selection border.
        imageView.setId(com.yalantis.ucrop.R.id.imageview);
        imageView.setLayoutParams((ViewGroup.LayoutParams) iconParams);
        // The asset name is read from the app's assets; a missing file leaves the image blank and
        // is only printed.
        try (final InputStream in = this.getAssets().open(name)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        item.addView((View)imageView);
        final TextView textView = new TextView(this);
        // The label reuses the tile's params, so it gets the same 70 dp width and 4 dp margins.
        textView.setLayoutParams((ViewGroup.LayoutParams)itemParams);
        textView.setTextSize(11.0f);
        textView.setTextColor(Color.WHITE);
        textView.setText((CharSequence)text);
        textView.setGravity(Gravity.CENTER);
        item.addView((View)textView);
        return item;
    }

    /**
     * Draws the asset named by the item's "parent" field as the overlay hint for the next capture.
     * Any read or decode failure is only printed, and the hint stays visible with its previous
     * image.
     */
    public final void showCurrentThumb(final int index) {
        if (index >= 0 && index < this.pageItemList.size()) {
            this.hintImage.setVisibility(View.VISIBLE);
            final JSONObject pageItem = this.pageItemList.get(index);
            try (final InputStream open = this.getAssets().open(pageItem.getString("parent"))) {
                this.hintImage.setImageBitmap(BitmapFactory.decodeStream(open));
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        else {
            this.hintImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        // The flash is turned off while the capture session still exists; setFlashMode can resend
        // its request only before closeCamera runs.
        this.setFlashMode(false);
        this.cameraHelper.closeCamera();
        this.stopAutoCapture();
        super.onPause();
        ((SensorManager)this.getSystemService(SENSOR_SERVICE)).unregisterListener((SensorEventListener)this);
    }

    @Override
    public final void onMultiWindowModeChanged(final boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Re-runs onResume so the camera reopens for the new window mode.
        this.onResume();
    }

    @Override
    public final void onResume() {
        // Opens the camera, resumes the auto-capture timers if that mode is on, and listens to the
        // accelerometer at UI rate.
        super.onResume();
        this.openCamera();
        if (this.isAutoCapture) {
            this.startAutoCapture();
        }
        SensorManager sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public final void onTopResumedActivityChanged(final boolean isTopResumedActivity) {
        // Only gaining top position reopens the camera; losing it does nothing here.
        if (isTopResumedActivity) {
            this.onResume();
        }
    }

    /**
     * Cancels any previous timers first, so repeated calls from onResume never leave two of them
     * running.
     */
    public final void startAutoCapture() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }
        final CameraStartHandler handler = new CameraStartHandler(this);
        this.refreshTask = new DelayedSendTask(handler);
        (this.refreshTimer = new Timer(true)).schedule(this.refreshTask, 1000L, 1000L);
        final ScannerImagePointView view = this.pointView;
        final Timer timer = view.animTimer;
        if (timer != null) {
            timer.cancel();
            view.animTimer = null;
        }
        final TimerTask task = view.animTask;
        if (task != null) {
            task.cancel();
            view.animTask = null;
        }
        view.isAnimating = true;
        view.animTask = new PointAnimationTask(view);
        (view.animTimer = new Timer(true)).schedule(view.animTask, 40L, 40L);
    }

    /**
     * Cancels both the periodic task and the point animation and clears the animating flag. It can
     * be called when nothing is running, since every reference is checked for null.
     */
    public final void stopAutoCapture() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }
        final ScannerImagePointView view = this.pointView;
        final Timer timer = view.animTimer;
        if (timer != null) {
            timer.cancel();
            view.animTimer = null;
        }
        final TimerTask task = view.animTask;
        if (task != null) {
            task.cancel();
            view.animTask = null;
        }
        view.isAnimating = false;
    }

    @Override
    public final void onConfigurationChanged(@NonNull final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-runs onResume so the camera reopens after a configuration change.
        this.onResume();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 0, the camera permission, is handled. The storage request in onClick uses code
        // 1, so after granting it the user taps the album button again.
        if (requestCode == 0) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.openCamera();
            }
            else {
                Toast.makeText((Context)this, com.me.maccount.R.string.permission_not, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        float top = this.bottomTabRecycler.getTop();
        if (this.formScroll.getVisibility() == View.VISIBLE) {
            top = this.formScroll.getTop();
        }
        else if (this.pictureScroll.getVisibility() == View.VISIBLE) {
            top = this.pictureScroll.getTop();
        }
        this.bottomTabRecycler.getBottom();
        final float left = this.bottomTabRecycler.getLeft();
        final float right = this.bottomTabRecycler.getRight();
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchStartX = event.getX();
            final float y = event.getY();
            if (this.touchStartX > left && this.touchStartX < right && y > top) {
                return super.dispatchTouchEvent(event);
            }
        }
        else if (action == MotionEvent.ACTION_UP) {
            final float x = event.getX();
            final float y = event.getY();
            if (x > left && x < right && y > top) {
                return super.dispatchTouchEvent(event);
            }
            // For example, a touch from x 500 to x 420 gives dx -80, which moves to the next tab
            // id; +80 moves to the previous one.
            final float dx = x - this.touchStartX;
            // A horizontal swipe outside the tab bar switches to the previous or next camera type
            if (dx > 40.0f) {
                // The tab id is clamped to 0 .. typeLabels.size() - 1 and turned into a camera
                // type with tabToCameraType.
                if (--this.currentTabIndex < 0) {
                    this.currentTabIndex = 0;
                }
                this.changeCameraType(tabToCameraType(this.currentTabIndex), 0);
                return true;
            }
            if (Math.abs(dx) > 40.0f) {
                if (++this.currentTabIndex > this.typeLabels.size() - 1) {
                    this.currentTabIndex = this.typeLabels.size() - 1;
                }
                this.changeCameraType(tabToCameraType(this.currentTabIndex), 0);
                return true;
            }
        }
        else if (action == MotionEvent.ACTION_MOVE) {
            final float x = event.getX();
            final float y = event.getY();
            if (x > left && x < right && y > top) {
                return super.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0) {
            if (intent != null) {
                try {
                    final ArrayList<String> importedPaths = intent.getStringArrayListExtra("select_result");
                    if (importedPaths != null && importedPaths.size() > 0) {
                        final ArrayList<Photo> photos = new ArrayList<Photo>();
                        for (final String path : importedPaths) {
                            // Only the path matters to the import code, so the other Photo fields
                            // are left empty. The import then runs with filter -1 and no crop.
                            photos.add(new Photo(null, null, path, 0L, 0, 0, 0, 0L, 0L, ""));
                        }
                        this.handleSelectedPhotos(this.mActivity, photos, -1, false);
                    }
                }
                catch (Throwable t) {
                }
            }
        }
        else {
            try {
                if (requestCode == 1024) {
                    if (resultCode == RESULT_OK) {
                        final ZjzItem2Bean pickedType = (ZjzItem2Bean) intent.getSerializableExtra("data");
                        if (pickedType != null) {
                            // -2 marks a type picked from the list, so card-bag saving and UI
                            // apply to it. Converting through Gson gives the bean the same JSON
                            // shape as other type objects.
                            this.cardBagType = -2;
                            final String json = new Gson().toJson(pickedType);
                            final JSONObject typeJson = new JSONObject(json);
                            this.typeObjects.clear();
                            this.typeObjects.add(typeJson);
                            this.selectedType = typeJson;
                            this.showCardTypeUi();
                        }
                    }
                    else if (this.goSelectType) {
                        this.finish();
                    }
                }
            }
            catch (Throwable t) {
            }
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            this.onBackPressed();
            return;
        }
        if (view.getId() == R.id.ey) {
            if (this.cameraHelper != null) {
                this.cameraHelper.takePicture();
            }
            return;
        }
        if (view.getId() == R.id.y3) {
            this.submitCapturedImages();
            return;
        }
        if (view.getId() == cn.smssdk.gui.R.id.btn_next) {
            this.submitCapturedImages();
            return;
        }
        // Hides the banner and rows and shows the first page's hint, the same steps showCardTypeUi
        // posts.
        if (view == this.resetButton) {
            this.showScrollView(null);
            this.bannerImage.setVisibility(View.GONE);
            this.resetButton.setVisibility(View.GONE);
            this.currentImageIndex = 0;
            this.showCurrentThumb(0);
            return;
        }
        // Opens the document importer; its picked paths come back as request code 0 in
        // onActivityResult.
        if (view.getId() == R.id.fr) {
            final Intent intent = new Intent((Context)this, (Class)PdfSelectInterfaceActivity.class);
            intent.putExtra("app_type", 100);
            intent.putExtra("title", this.getString(com.me.maccount.R.string.camera_import_doc));
            this.startActivityForResult(intent, 0);
            PaySEventUtils.onEvent("CAMERA_wendang");
            return;
        }
        if (view.getId() == R.id.gb) {
            this.setFlashMode(!this.isFlashOn);
            PaySEventUtils.onEvent("CAMERA_light");
            return;
        }
        // Toggles a grid overlay and swaps the button icon to match.
        if (view.getId() == R.id.ip) {
            this.isGridOn = !this.isGridOn;
            ((ImageView) this.findViewById(R.id.ip)).setImageResource(this.isGridOn ? com.me.maccount.R.drawable.btn_rect_off : com.me.maccount.R.drawable.btn_rect);
            this.findViewById(R.id.qx).setVisibility(this.isGridOn ? View.VISIBLE : View.GONE);
            this.findViewById(R.id.qx).invalidate();
            PaySEventUtils.onEvent("CAMERA_wangge");
            return;
        }
        // Toggles auto-capture and starts or stops its timers now; onResume restarts them while
        // the mode stays on.
        if (view.getId() == R.id.el) {
            this.isAutoCapture = !this.isAutoCapture;
            ((ImageView) this.findViewById(R.id.el)).setImageResource(this.isAutoCapture ? com.me.maccount.R.drawable.btn_auto_off : com.me.maccount.R.drawable.btn_auto);
            if (this.isAutoCapture) {
                this.startAutoCapture();
            }
            else {
                this.stopAutoCapture();
            }
            PaySEventUtils.onEvent("CAMERA_zidong");
            return;
        }
        // Lists every camera size as "WIDTHxHEIGHT", anchored at the button's centre, with the
        // saved index of the active camera preselected. The choice goes to
        // CameraResolutionListener, and popupDialog is kept so rotateViews can turn the dialog.
        if (view.getId() == R.id.h2) {
            if (this.previewSizes != null && this.previewSizes.size() != 0) {
                final String[] sizeLabels = new String[this.previewSizes.size()];
                for (int i = 0; i < this.previewSizes.size(); ++i) {
                    final Size size = this.previewSizes.get(i);
                    final int width = size.getWidth();
                    final int round = Math.round(size.getHeight() * width / 10000);
                    if (round > 100 && round < 1000) {
                        try {
                            final String[] split = ("" + round).split("");
                            int n3 = Integer.parseInt(split[0]);
                            if (Integer.parseInt(split[1]) >= 5) {
                                ++n3;
                            }
                            Integer.parseInt(n3 + "00");
                        }
                        catch (Throwable t) {}
                    }
                    sizeLabels[i] = size.getWidth() + "X" + size.getHeight();
                }
                final int centerX = Math.round(this.findViewById(R.id.h2).getX() + this.findViewById(R.id.h2).getWidth() / 2);
                final int centerY = Math.round(this.findViewById(R.id.h2).getY() + this.findViewById(R.id.h2).getHeight() / 2);
                final int backCameraSize = PrefsUtils.getInt2(this, "camera_hd");
                final int internalCameraSize = this.isFrontCamera ? PrefsUtils.getInt2(this, "camera_hd_front") : backCameraSize;
                final DialogHD sizeDialog = new DialogHD((Context)this, sizeLabels, internalCameraSize, centerX, centerY);
                sizeDialog.rotation = this.deviceRotation;
                if (sizeDialog.contentView != null) {
                    sizeDialog.show();
                }
                sizeDialog.listener = new CameraResolutionListener(this);
                sizeDialog.show();
                this.popupDialog = sizeDialog;
            }
            PaySEventUtils.onEvent("CAMERA_hd");
            return;
        }
        // Three direction options with their icons. The current filterIndex is preselected; index
        // 0 keeps onSensorChanged rotating the icons.
        if (view.getId() == R.id.gw) {
            final String[] directionLabels = { this.getString(com.me.maccount.R.string.str_fx_0), this.getString(com.me.maccount.R.string.str_fx_1), this.getString(com.me.maccount.R.string.str_fx_2) };
            final int[] icons = { com.me.maccount.R.drawable.btn_fx_auto, com.me.maccount.R.drawable.btn_fx_h, com.me.maccount.R.drawable.btn_fx_v };
            final int centerX = Math.round(this.findViewById(R.id.gw).getX() + this.findViewById(R.id.gw).getWidth() / 2);
            final int centerY = Math.round(this.findViewById(R.id.gw).getY() + this.findViewById(R.id.gw).getHeight() / 2);
            final DialogHD directionDialog = new DialogHD((Context)this, directionLabels, this.filterIndex, centerX, centerY);
            directionDialog.optionIcons = icons;
            directionDialog.rotation = this.deviceRotation;
            if (directionDialog.contentView != null) {
                directionDialog.show();
            }
            final String title = directionDialog.title = this.getString(com.me.maccount.R.string.str_fx_title);
            final TextView titleView = directionDialog.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
            directionDialog.listener = new CameraOrientationListener(this, icons);
            directionDialog.show();
            this.popupDialog = directionDialog;
            return;
        }
        // Opens the album picker after storage permission is granted. Without permission the
        // request uses code 1, which onRequestPermissionsResult does not handle.
        if (view.getId() == 2131296617) {
            if (ContextCompat.checkSelfPermission((Context)this, Permissions.writeStoragePermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity)this, new String[] { Permissions.writeStoragePermission }, 1);
            }
            else {
                final int type = this.cameraType;
                // Picker limit per type: the pages left for type 3, 300 for type 2, 9 minus
                // captured for type 1, 1 for types 12 and 13, 300 minus captured in multi mode
                // (except type 4), else 1 minus captured. For example, type 1 with 4 captured
                // allows 5.
                int maxCount;
                if (type == 3) {
                    maxCount = this.pageItemList.size() - this.capturedPaths.size();
                    // A card type with no pages returns right after logging, so the picker never
                    // opens.
                    if (this.pageItemList.size() == 0) {
                        PaySEventUtils.onEvent("CAMERA_xiangce");
                        return;
                    }
                }
                else if (type == 2) {
                    maxCount = 300;
                }
                else if (type == 1) {
                    maxCount = 9 - this.capturedPaths.size();
                }
                else if (type != 13 && type != 12) {
                    if (this.isMultiSelect && type != 4) {
                        maxCount = 300 - this.capturedPaths.size();
                    }
                    else {
                        maxCount = 1 - this.capturedPaths.size();
                    }
                }
                else {
                    maxCount = 1;
                }
                LogFacade.debugObject("mCameraType : " + this.cameraType + ", max:" + maxCount);
                final AlbumBuilder builder = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
                Setting.isShowCamera = false;
                // A negative limit becomes 1, while 0 is passed on unchanged. The setting is
                // static, so it affects every album picker opened afterwards.
                Setting.count = maxCount >= 0 ? maxCount : 1;
                builder.start(new CameraPickCallback(this));
            }
            PaySEventUtils.onEvent("CAMERA_xiangce");
            return;
        }
        if (view.getId() == R.id.ho) {
            this.updateTabHighlight();
            PaySEventUtils.onEvent("CAMERA_more");
            return;
        }
        // Opens the clip editor for this one thumbnail. The editor's result comes back through
        // imageClipListener in the params map, and clipping is required when a card bag is set.
        if (view.getId() == R.id.v_) {
            final ArrayList<String> clipList = new ArrayList<String>();
            clipList.add((String) view.getTag());
            MainActivity.getParams(this).put("image_clip_list", clipList);
            MainActivity.getParams(this).put("image_clip_listner", this.imageClipListener);
            MainActivity.getParams(this).put("is_mul", this.isMultiSelect);
            final Intent intent = new Intent((Context)this, (Class)ImageClipActivity.class);
            intent.putExtra("needClip", this.cardBagType != -1);
            this.startActivityForResult(intent, 111);
            return;
        }
        // Removes the image whose name is the tag. When none remain, clearCapturedState also
        // resets the type 3 hint and banner.
        if (view.getId() == R.id.ve) {
            final String tag = (String) view.getTag();
            this.capturedPaths.remove(tag);
            if (this.capturedPaths.size() == 0) {
                this.clearCapturedState();
            }
            else {
                this.refreshThumbnails();
            }
            return;
        }
        // Source language picker listing every entry, including the first; LanguageSelectListener
        // applies the choice.
        if (view.getId() == R.id.i6) {
            try {
                final ArrayList<String> labels = new ArrayList<String>();
                for (int i = 0; i < this.langList.length(); ++i) {
                    labels.add(this.langList.getJSONObject(i).getString(this.getString(com.me.maccount.R.string.lang_key)));
                }
                final View anchor = this.findViewById(R.id.i6);
                final int x = anchor.getLeft() + anchor.getWidth() / 2;
                final int y = ((View) anchor.getParent()).getTop() + ((View) anchor.getParent()).getHeight() / 2;
                final StringPickerDialog stringPickerDialog = new StringPickerDialog(this, labels, x, y);
                stringPickerDialog.listener = new LanguageSelectListener(this);
                stringPickerDialog.show();
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        if (view.getId() == R.id.kg) {
            try {
                final ArrayList<String> labels = new ArrayList<String>();
                // The target list starts at index 1, so the first entry can never be chosen as the
                // target.
                for (int i = 1; i < this.langList.length(); ++i) {
                    labels.add(this.langList.getJSONObject(i).getString(this.getString(com.me.maccount.R.string.lang_key)));
                }
                final View anchor = this.findViewById(R.id.kg);
                final int x = anchor.getLeft() + anchor.getWidth() / 2;
                final int y = ((View) anchor.getParent()).getTop() + ((View) anchor.getParent()).getHeight() / 2;
                final StringPickerDialog stringPickerDialog = new StringPickerDialog(this, labels, x, y);
                stringPickerDialog.listener = new TranslateLangSelectListener(this);
                stringPickerDialog.show();
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // Swaps source and target. Either side equal to the first entry's value is first replaced
        // by the second entry's value. For example, source = first entry and target = X gives
        // source X and target = second entry. The pair is saved, then the labels reload.
        if (view.getId() == R.id.io) {
            try {
                if (this.fromLang.equals(this.langList.getJSONObject(0).getString("value"))) {
                    this.fromLang = this.langList.getJSONObject(1).getString("value");
                }
                if (this.toLang.equals(this.langList.getJSONObject(0).getString("value"))) {
                    this.toLang = this.langList.getJSONObject(1).getString("value");
                }
                final String previousTo = this.toLang;
                this.toLang = this.fromLang;
                this.fromLang = previousTo;
                PrefsHelper.getInstance((Context)this).putString3("_key_trans_lang_from", this.fromLang);
                PrefsHelper.getInstance((Context)this).putString3("_key_trans_lang_to", this.toLang);
                this.loadLanguageLabels();
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // These two tabs set the mode and repaint both backgrounds through updateTabHighlight.
        if (view.getId() == R.id.afc || view.getId() == R.id.ae8) {
            if (view.getId() == R.id.afc) {
                this.isMultiSelect = false;
            }
            else {
                this.isMultiSelect = true;
            }
            this.updateTabHighlight();
            PaySEventUtils.onEvent("CAMERA_more");
        }
        // Popup listing every camera type label; a tap is handled by CameraFuncClickListener,
        // which also gets the popup.
        if (view.getId() == R.id.eb) {
            final CameraAllFuncPopup cameraAllFuncPopup = new CameraAllFuncPopup((Context)this);
            final RecyclerView recyclerView = (RecyclerView)cameraAllFuncPopup.findViewById(com.me.maccount.R.id.rec);
            ((ImageButton)cameraAllFuncPopup.findViewById(R.id.f7)).setOnClickListener((View.OnClickListener)new PopupCloseListener(cameraAllFuncPopup));
            final BaseQuickAdapter<CameraFuncBean, BaseViewHolder> baseQuickAdapter = new CameraAllFuncFuncAdapter(CameraFuncBean.getFuncData(this.typeLabels));
            recyclerView.setAdapter(baseQuickAdapter);
            baseQuickAdapter.setOnItemClickListener(new CameraFuncClickListener(this, cameraAllFuncPopup));
            cameraAllFuncPopup.setPopupGravity(Gravity.BOTTOM);
            cameraAllFuncPopup.showPopupWindow();
        }
        // The second pair of mode tabs set their own backgrounds and the mode directly, without
        // calling updateTabHighlight.
        if (view.getId() == R.id.afb) {
            this.singleModeTab.setBackgroundResource(R.drawable.c7);
            this.multiModeTab.setBackgroundResource(0);
            this.isMultiSelect = false;
        }
        if (view.getId() == R.id.ae7) {
            this.multiModeTab.setBackgroundResource(R.drawable.c7);
            this.singleModeTab.setBackgroundResource(0);
            this.isMultiSelect = true;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initBar();
        this.setContentView(R.layout.h);
        if (VipConfig.isPdfScannerApp()) {
            this.findViewById(R.id.acm).setVisibility(View.GONE);
        }
        (this.pointView = (ScannerImagePointView) this.findViewById(R.id.a4r)).setCanEdit(false);
        (this.resetButton = (Button) this.findViewById(R.id.gv)).setOnClickListener(this);
        this.formScroll = (HorizontalScrollView) this.findViewById(R.id.a7p);
        this.pictureScroll = (HorizontalScrollView) this.findViewById(R.id.a7s);
        this.hintImage = (ImageView) this.findViewById(R.id.a4c);
        this.bannerImage = (ImageView) this.findViewById(R.id.a8a);
        this.typeContainer = (LinearLayout) this.findViewById(R.id.xz);
        this.formRecycler = (RecyclerView) this.findViewById(R.id.a5q);
        this.thumbnailContainer = (LinearLayout) this.findViewById(R.id.y6);
        this.textureView = (AutoFitTextureView) this.findViewById(R.id.lr);
        this.titleText = (TextView) this.findViewById(com.yalantis.ucrop.R.id.text_title);
        this.previewImage = (ImageView) this.findViewById(R.id.s6);
        this.tipLayout = (LinearLayout) this.findViewById(R.id.a0a);
        this.wordTipLayout = (LinearLayout) this.findViewById(R.id.a0i);
        this.langFromView = (TextView) this.findViewById(R.id.afe);
        this.langToView = (TextView) this.findViewById(R.id.aff);
        this.cropCheckBox = (CheckBox) this.findViewById(R.id.lz);
        this.trimCheckBox = (CheckBox) this.findViewById(R.id.m0);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.a0c);
        this.singleTab = (TextView) this.findViewById(R.id.afc);
        this.multiTab = (TextView) this.findViewById(R.id.ae8);
        this.modeLayout = (LinearLayout) this.findViewById(R.id.z7);
        this.singleModeTab = (TextView) this.findViewById(R.id.afb);
        this.multiModeTab = (TextView) this.findViewById(R.id.ae7);
        this.moreIcon = (ImageView) this.findViewById(R.id.rq);
        this.findViewById(R.id.gb).setOnClickListener(this);
        this.findViewById(R.id.ip).setOnClickListener(this);
        this.findViewById(R.id.el).setOnClickListener(this);
        this.findViewById(R.id.h2).setOnClickListener(this);
        this.findViewById(R.id.gw).setOnClickListener(this);
        this.findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        this.findViewById(R.id.fr).setOnClickListener(this);
        this.findViewById(2131296617).setOnClickListener(this);
        this.findViewById(R.id.ey).setOnClickListener(this);
        this.findViewById(cn.smssdk.gui.R.id.btn_next).setOnClickListener(this);
        this.findViewById(R.id.y3).setOnClickListener(this);
        this.findViewById(R.id.eb).setOnClickListener(this);
        this.findViewById(R.id.i6).setOnClickListener(this);
        this.findViewById(R.id.kg).setOnClickListener(this);
        this.findViewById(R.id.io).setOnClickListener(this);
        this.findViewById(R.id.ae7).setOnClickListener(this);
        this.findViewById(R.id.afb).setOnClickListener(this);
        this.multiTab.setOnClickListener(this);
        this.singleTab.setOnClickListener(this);
        this.previewContainer = (RelativeLayout) this.findViewById(R.id.a6e);
        this.langFromView.setOnClickListener(new LangFromClickListener(this));
        this.langToView.setOnClickListener(new LangToClickListener(this));
        // Parallel label and id lists: 11 types with ids 0..10 normally, 7 with ids 1, 2, 4, 8, 6,
        // 10, 11 on the V2 channel.
        final boolean isV2 = ChannelUtils.isV2Channel(this);
        if (!isV2) {
            this.typeLabels.add(this.getString(com.me.maccount.R.string.doc_img_word));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_1));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_2));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_batch));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_3));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_4));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_zjz));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_0));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_5));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_66));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_trans));
            this.typeIds.add(0);
            this.typeIds.add(1);
            this.typeIds.add(2);
            this.typeIds.add(3);
            this.typeIds.add(4);
            this.typeIds.add(5);
            this.typeIds.add(6);
            this.typeIds.add(7);
            this.typeIds.add(8);
            this.typeIds.add(9);
            this.typeIds.add(10);
        }
        else {
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_1));
            this.typeLabels.add("\u626b\u63cf\u6587\u4ef6");
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_3));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_5));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_zjz));
            this.typeLabels.add(this.getString(com.me.maccount.R.string.camera_type_trans));
            this.typeLabels.add("\u62cd\u7167\u8ba1\u6570");
            this.typeIds.add(1);
            this.typeIds.add(2);
            this.typeIds.add(4);
            this.typeIds.add(8);
            this.typeIds.add(6);
            this.typeIds.add(10);
            this.typeIds.add(11);
        }
        this.bottomTabRecycler = (RecyclerView) this.findViewById(R.id.a6z);
        // The snap helper settles the tab row on the item nearest the centre.
        new LinearSnapHelper().attachToRecyclerView(this.bottomTabRecycler);
        this.bottomTabRecycler.addItemDecoration(new GalleryItemDecoration());
        final CenterLayoutManager manager = new CenterLayoutManager(this);
        this.bottomTabRecycler.setLayoutManager(manager);
        final BottomTabAdapter adapter = this.bottomTabAdapter = new BottomTabAdapter(SkinUtils.resolveSkinValue(this, "color_main_function"), this.typeLabels);
        this.bottomTabRecycler.setAdapter(adapter);
        // A tab tap turns its position into a tab id and then a camera type; for example, V2
        // position 3 gives id 8 and type 8.
        this.bottomTabAdapter.listener = position -> changeCameraType(tabToCameraType((Integer) typeIds.get(position)), 0);
        final String formatExtra = this.getIntent().getStringExtra("camera_format");
        if (!TextUtils.isEmpty(formatExtra)) {
            try {
                // optString also returns a number as text, so a numeric app_type 3001 matches too.
                // That value marks an external call: front camera, two views hidden, and
                // onPhotoCaptured returns the first image's path at once.
                if ("3001".equals((this.cameraFormat = new JSONObject(formatExtra)).optString("app_type"))) {
                    this.fromExternalCall = true;
                    this.isFrontCamera = true;
                    this.findViewById(R.id.ro).setVisibility(View.GONE);
                    this.findViewById(R.id.aa6).setVisibility(View.GONE);
                }
                else {
                    this.fromExternalCall = false;
                    this.isFrontCamera = false;
                }
            }
            catch (Throwable t) {
                LogFacade.error(t.getMessage());
            }
        }
        else if (MainActivity.getParams(this).get("camera_format") == null) {
            try {
                LogFacade.debugObject("mFormat 1:" + this.cameraFormat);
                final JSONObject defaultFormat = new JSONObject();
                defaultFormat.put("id", 0);
                defaultFormat.put("type", 2);
                defaultFormat.put("more", 0);
                this.cameraFormat = defaultFormat;
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                LogFacade.error("\u62a5\u9519\u5566\uff1a" + ex.getMessage());
            }
        }
        else if ("3001".equals((this.cameraFormat = (JSONObject) MainActivity.getParams(this).get("camera_format")).optString("app_type"))) {
            this.fromExternalCall = true;
            this.isFrontCamera = true;
            this.findViewById(R.id.ro).setVisibility(View.GONE);
            this.findViewById(R.id.aa6).setVisibility(View.GONE);
        }
        else {
            this.fromExternalCall = false;
            this.isFrontCamera = false;
        }
        // -1 when the extra is absent, meaning no card bag.
        this.cardBagType = this.getIntent().getIntExtra("cardBagType", -1);
        this.cardBagTypeStr = this.getIntent().getStringExtra("cardBagTypeStr");
        this.goSelectType = this.getIntent().getBooleanExtra("goSelectType", false);
        this.pageItemList = new ArrayList<JSONObject>();
        this.capturedPaths = new ArrayList<String>();
        this.typeObjects = new ArrayList<JSONObject>();
        // Opens the type picker immediately; cancelling it finishes this screen in
        // onActivityResult.
        if (this.goSelectType) {
            this.startActivityForResult(new Intent((Context)this, (Class)ZjzTypes2Activity.class), 1024);
        }
        // A non-zero shortcut type replaces cameraFormat entirely, dropping any flags such as
        // app_type set above.
        final int shortType = this.getIntent().getIntExtra("shortType", 0);
        if (shortType != 0) {
            StringUtils.logWithInt("shortType\uff1a", shortType);
            try {
                final JSONObject shortcutFormat = new JSONObject();
                shortcutFormat.put("id", 0);
                shortcutFormat.put("type", shortType);
                shortcutFormat.put("more", 0);
                this.cameraFormat = shortcutFormat;
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        (this.cameraHelper = new BatchImageProcessor(this, 0)).listener = new CameraCallback(this);
        this.textureView.setSurfaceTextureListener(new CameraTextureListener2(this));
        this.textureView.setOnLayoutChangeListener(new CameraPreviewSizeListener(this));
        try {
            final int type = this.cameraFormat.getInt("type");
            // Adding to an existing document hides the tab row, so the type cannot be switched.
            if (this.cameraFormat.has("is_add")) {
                this.findViewById(R.id.a6z).setVisibility(View.INVISIBLE);
            }
            if (type == 1 && this.cameraFormat.has("api_url")) {
                this.setTitle2(this.cameraFormat.getString("title"));
            }
            else if (!this.cameraFormat.has("is_sign") && !this.cameraFormat.has("is_replace")) {
                if (this.cameraFormat.has("is_html")) {
                    this.findViewById(R.id.fr).setVisibility(View.GONE);
                    this.setTitle2(this.cameraFormat.getString("title"));
                }
                else if (this.cameraFormat.has("app_type")) {
                    LogFacade.debugObject("app_type: " + this.cameraFormat.getInt("app_type"));
                    this.findViewById(R.id.fr).setVisibility(View.GONE);
                    this.setTitle2(this.cameraFormat.getString("title"));
                    if (this.cameraFormat.getInt("app_type") == 12) {
                        this.modeLayout.setVisibility(View.GONE);
                    }
                    else if (this.cameraFormat.getInt("app_type") == 21) {
                        this.modeLayout.setVisibility(View.GONE);
                    }
                    else if (this.cameraFormat.getInt("app_type") == 22) {
                        this.cameraType = 12;
                        this.modeLayout.setVisibility(View.GONE);
                    }
                    if (this.cameraFormat.getInt("app_type") == 40 || this.cameraFormat.getInt("app_type") == 270
                            || this.cameraFormat.getInt("app_type") == 12) {
                        this.findViewById(R.id.a07).setVisibility(View.GONE);
                    }
                }
            }
            else {
                this.findViewById(R.id.fr).setVisibility(View.GONE);
                this.modeLayout.setVisibility(View.GONE);
                this.setTitle2(this.cameraFormat.getString("title"));
            }
            // A type 3 format is its own selected type; its items become pageItemList, and its
            // sample banner is shown for each page that has items.
            if (type == 3) {
                this.selectedType = this.cameraFormat;
                this.pageItemList.clear();
                final JSONArray pages = this.selectedType.optJSONArray("page");
                if (pages != null) {
                    for (int i = 0; i < pages.length(); ++i) {
                        final JSONArray items = pages.optJSONObject(i).optJSONArray("items");
                        if (items != null) {
                            for (int j = 0; j < items.length(); ++j) {
                                final JSONObject item = items.optJSONObject(j);
                                this.pageItemList.add(item);
                            }
                            this.showBannerImage(this.selectedType.getString("simple"));
                        }
                    }
                }
            }
            // Templates load on a background thread, and CameraCardsHandler receives the result
            // together with the starting type.
            final CameraCardsHandler cardsHandler = new CameraCardsHandler(this, type);
            new TemplateLoadThread(this, cardsHandler).start();
            this.loadLanguageLabels();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            LogFacade.error(StringUtils.appendMessage(ex, new StringBuilder("\u62a5\u9519\u4e86\uff1a")));
        }
    }

    @SuppressLint("WrongConstant")
    public final void scrollToTab(final int tabId) {
        ((Vibrator)this.getSystemService(VIBRATOR_SERVICE)).vibrate(50L);
        int position;
        for (position = 0; position < this.typeIds.size(); ++position) {
            if ((int)this.typeIds.get(position) == tabId) {
                break;
            }
        }
        if (position >= this.typeIds.size()) {
            position = tabId;
        }
        StringUtils.logWithInt("scrollPos: ", position);
        this.bottomTabAdapter.selectedPosition = position;
        this.bottomTabAdapter.notifyDataSetChanged();
        this.bottomTabRecycler.smoothScrollToPosition(position);
        // The tab id, not the position, is stored; the swipe code steps from it.
        this.currentTabIndex = tabId;
    }

    /**
     * Also shows the reset button. A missing asset leaves both visible with the previous image.
     */
    public final void showBannerImage(final String assetName) {
        this.bannerImage.setVisibility(View.VISIBLE);
        this.resetButton.setVisibility(View.VISIBLE);
        try (final InputStream open = this.getAssets().open(assetName)) {
            this.bannerImage.setImageBitmap(BitmapFactory.decodeStream(open));
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    /**
     * The selected mode tab gets the highlight drawable and the other gets none.
     */
    public final void updateTabHighlight() {
        Drawable singleBackground;
        if (this.isMultiSelect) {
            singleBackground = null;
        }
        else {
            singleBackground = this.getResources().getDrawable(R.drawable.z);
        }
        this.singleTab.setBackground(singleBackground);
        Drawable multiBackground;
        if (this.isMultiSelect) {
            multiBackground = this.getResources().getDrawable(R.drawable.z);
        }
        else {
            multiBackground = null;
        }
        this.multiTab.setBackground(multiBackground);
    }

    /**
     * Records the filter and crop choice in the params map, switches to multi mode for more than
     * one photo, and copies the photos on a background AsyncTask behind a progress dialog.
     */
    public final void handleSelectedPhotos(final Activity activity, final ArrayList<Photo> photos, final int selectFilter, final boolean isCrop) {
        LogFacade.debugObject("setupResult selectFilter: " + selectFilter);
        MainActivity.getParams(activity).put("select_filter", selectFilter);
        MainActivity.getParams(activity).put("is_crop", isCrop);
        if (photos != null && photos.size() > 1) {
            this.isMultiSelect = true;
            this.updateTabHighlight();
        }
        final ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper();
        progressDialogHelper.show2(activity);
        new ImageCropTask(this, activity, photos, progressDialogHelper, selectFilter, isCrop) {
            @Override
            public final Void doInBackground(final Void... voids) {
                // The scaling path below runs for sign formats, external calls and app_type 270.
                // Every other format takes the document path.
                boolean isCountType = true;
                final int[] progress = { 0 };
                final boolean isSign = CameraActivity.this.cameraFormat.has("is_sign");
                if (!isSign && !CameraActivity.this.fromExternalCall) {
                    if (CameraActivity.this.cameraFormat.has("app_type")) {
                        try {
                            if (CameraActivity.this.cameraFormat.getInt("app_type") != 270) {
                                isCountType = false;
                            }
                        }
                        catch (JSONException ex) {
                            ex.printStackTrace();
                            isCountType = false;
                        }
                    }
                    else {
                        isCountType = false;
                    }
                    if (!isCountType) {
                        // Document path: each photo is copied under a fresh id, gets its default
                        // filter, which is also cached, and a full-quality crop copy.
                        // SaveListRunnable then receives the collected JSON pieces on the UI
                        // thread; an empty photo list does nothing.
                        if (photos.size() > 0) {
                            final JSONArray imageNames = new JSONArray();
                            final JSONObject docJson = new JSONObject();
                            final JSONObject filters = new JSONObject();
                            final ArrayList<String> names = new ArrayList<String>();
                            final ArrayList<String> paths = new ArrayList<String>();
                            for (final Photo photo : photos) {
                                final String newImageName = ImageFileUtils.generateId();
                                final String imagePath = ImageFileUtils.getJsonImagePath(newImageName);
                                ImageFileUtils.copyFile(photo.path, imagePath);
                                paths.add(imagePath);
                                names.add(newImageName);
                                imageNames.put(newImageName);
                                final Bitmap decodeBitmap = ImageFileUtils.decodeBitmap(imagePath);
                                try {
                                    final Integer filter = ImageFileUtils.getDefaultFilter(selectFilter, decodeBitmap);
                                    filters.put(newImageName, filter);
                                    CameraActivity.this.filterCache.put(newImageName, filter);
                                }
                                catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                ImageFileUtils.saveBitmap100(ImageFileUtils.getCropPath(imagePath), decodeBitmap);
                                CameraActivity.this.runOnUiThread(new ProgressIncrementRunnable(this, progress));
                            }
                            progressDialogHelper.dismiss();
                            MainActivity.getParams(activity).put("image_clip_list", names);
                            MainActivity.getParams(activity).put("image_clip_listner", CameraActivity.this.imageClipListener);
                            CameraActivity.this.runOnUiThread(new SaveListRunnable(this, docJson, imageNames, filters, paths));
                        }
                        return null;
                    }
                }
                for (final Photo photo : photos) {
                    final String newImageName = ImageFileUtils.generateId();
                    final String imagePath = ImageFileUtils.getJsonImagePath(newImageName);
                    ImageFileUtils.copyFile(photo.path, imagePath);
                    Bitmap bitmap = ImageFileUtils.decodeBitmap(imagePath);
                    // An unreadable image ends the task with a toast; the photos after it are
                    // skipped.
                    if (bitmap == null) {
                        ToastUtil.showResToastLong(com.yalantis.ucrop.R.string.load_error, CameraActivity.this.mActivity);
                        return null;
                    }
                    // The height keeps the aspect ratio at the width cap: cap 640 and a 1280x960
                    // bitmap give 480. It is applied only when the bitmap is wider than the cap.
                    final int height = (int)((float) CameraActivity.this.maxImageWidth / bitmap.getWidth() * bitmap.getHeight());
                    if (bitmap.getWidth() > CameraActivity.this.maxImageWidth) {
                        bitmap = ImageFileUtils.scaleBitmap(bitmap, CameraActivity.this.maxImageWidth, height);
                    }
                    ImageFileUtils.saveBitmap100(ImageFileUtils.getCropPath(imagePath), bitmap);
                    activity.runOnUiThread(new ProgressUpdateRunnable(this, progress, bitmap, newImageName));
                }
                progressDialogHelper.dismiss();
                return null;
            }

            @Override
            public final void onPostExecute(final Void result) {
                super.onPostExecute(result);
                // Dismissed again here so the dialog also closes after the early return on an
                // unreadable image.
                progressDialogHelper.dismiss();
            }
        }.execute(new Void[0]);
    }

    /**
     * Shows at most one of the two rows, and null hides both. The picture row appears only when
     * chosen and holding captures, and never on the V5 or V2 channels; when chosen it is scrolled
     * to its end.
     */
    public final void showScrollView(final HorizontalScrollView horizontalScrollView) {
        if (horizontalScrollView == this.pictureScroll) {
            horizontalScrollView.post((Runnable)new ScrollToEndRunnable(horizontalScrollView));
        }
        if (horizontalScrollView == null) {
            System.out.println("showScroll:null");
        }
        else {
            final PrintStream out = System.out;
            final StringBuilder message = new StringBuilder().append("showScroll:");
            String name;
            if (horizontalScrollView == this.formScroll) {
                name = "formScroll";
            }
            else {
                name = "pictureScroll";
            }
            out.println(message.append(name).toString());
        }
        if (!ChannelUtils.isV5Channel(this.mActivity) && !ChannelUtils.isV2Channel(this.mActivity)) {
            this.pictureScroll.setVisibility((horizontalScrollView == this.pictureScroll && this.capturedPaths.size() > 0) ? View.VISIBLE : View.GONE);
        }
        else {
            this.pictureScroll.setVisibility(View.GONE);
        }
        this.formScroll.setVisibility((horizontalScrollView == this.formScroll) ? View.VISIBLE : View.GONE);
    }

    /**
     * Saves the captured bitmap at quality 90 under captureName and adds the name. An external
     * call returns the file path to the caller and finishes; otherwise onImagesChanged may submit
     * at once in single mode.
     */
    public static void onPhotoCaptured(final CameraActivity activity, final Bitmap capturedBitmap, final boolean hasCapture, final String captureName) {
        final String capturePath = ImageFileUtils.getJsonImagePath(captureName);
        ImageFileUtils.saveBitmapQuality(capturedBitmap, capturePath, 90);
        activity.capturedPaths.add(captureName);
        if (activity.fromExternalCall) {
            final Intent intent = new Intent();
            intent.putExtra("image_path", capturePath);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
            return;
        }
        activity.onImagesChanged();
        // Without a capture flag no fly-to-button animation plays.
        if (!hasCapture) {
            return;
        }
        final AnimationSet set = new AnimationSet(true);
        // The preview copy shrinks to 10% around its top-left corner while moving toward the
        // centre of the next button. The constant-alpha animation exists only to carry the end
        // listener. All three run for 300 ms after a 500 ms delay.
        final Animation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, 0.0f, 0.0f);
        scaleAnimation.setDuration(300L);
        final Animation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        final Point viewCenter = ImageFileUtils.getViewCenter(activity.findViewById(cn.smssdk.gui.R.id.btn_next));
        // Example: button centre x 900, preview left 0 and 20 dp = 60 px give deltaX 840; deltaY
        // subtracts the top bar, the preview top and 40 dp the same way.
        final float deltaX = viewCenter.x - activity.textureView.getLeft() - PubDevice.dip2px((Context)activity, 20.0f);
        final float deltaY = viewCenter.y - activity.findViewById(com.me.maccount.R.id.top_layout).getBottom() - activity.textureView.getTop() - PubDevice.dip2px((Context)activity, 40.0f);
        final Animation translateAnimation = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
        translateAnimation.setDuration(300L);
        alphaAnimation.setAnimationListener(new CameraAnimationEndListener(activity));
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        set.setStartOffset(500L);
        // The animated copy is laid exactly over the preview, offset by the top bar's height.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)activity.findViewById(R.id.s7).getLayoutParams();
        layoutParams.leftMargin = activity.textureView.getLeft();
        layoutParams.topMargin = activity.textureView.getTop() + activity.findViewById(com.me.maccount.R.id.top_layout).getBottom();
        layoutParams.width = activity.textureView.getWidth();
        layoutParams.height = activity.textureView.getHeight();
        activity.findViewById(R.id.s7).setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        final ImageView previewImage = activity.previewImage;
        if (capturedBitmap != null && previewImage != null) {
            Glide.with((Context) activity).load(capturedBitmap).into(previewImage);
        }
        ((View)activity.previewImage.getParent()).setVisibility(View.VISIBLE);
        ((View)activity.previewImage.getParent()).startAnimation((Animation)set);
    }

    /**
     * Brings the thumbnail row in line with capturedPaths: names without a view are loaded on a
     * worker thread, and views whose name is gone are removed.
     */
    public final void refreshThumbnails() {
        // While a load runs, the call retries every 100 ms; this method sets the flag but never
        // clears it itself.
        if (this.isLoadingThumbs) {
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(@NonNull final Message message) {
                    CameraActivity.this.refreshThumbnails();
                }
            };
            handler.sendEmptyMessageDelayed(0, 100L);
            return;
        }
        this.isLoadingThumbs = true;
        final ArrayList<String> newPaths = new ArrayList<String>();
        for (final String path : this.capturedPaths) {
            boolean hasThumb = false;
            for (int i = 0; i < this.thumbnailContainer.getChildCount(); ++i) {
                if (path.equals((String) ((ImageView) this.thumbnailContainer.getChildAt(i).findViewById(R.id.v_)).getTag())) {
                    hasThumb = true;
                    break;
                }
            }
            if (!hasThumb) {
                newPaths.add(path);
            }
        }
        for (int j = 0; j < this.thumbnailContainer.getChildCount(); ++j) {
            final View child = this.thumbnailContainer.getChildAt(j);
            final String thumbPath = (String) ((ImageView)child.findViewById(R.id.v_)).getTag();
            boolean stillCaptured = false;
            for (final String path : this.capturedPaths) {
                if (path.equals(thumbPath)) {
                    stillCaptured = true;
                    break;
                }
            }
            if (!stillCaptured) {
                this.thumbnailContainer.removeView(child);
                // Stepping back after a removal keeps the next child from being skipped when the
                // indices shift.
                --j;
            }
        }
        // Square thumbnails one seventh of the screen width (1080 px gives 154) with 2 dp top,
        // left and bottom margins.
        final int thumbSize = PubDevice.width(this) / 7;
        final int margin = PubDevice.dip2px((Context)this, 2.0f);
        final LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        thumbParams.topMargin = margin;
        thumbParams.leftMargin = margin;
        thumbParams.bottomMargin = margin;
        final ThumbnailHandler viewHandler = new ThumbnailHandler(this, thumbParams);
        new ThumbnailLoaderThread(newPaths, viewHandler).start();
    }

    /**
     * Runs after every capture or clip result. Type 3 advances the hint to the next page: 2 pages
     * with 2 captures gives index 2, which becomes -1 without a card bag, and is out of range, and
     * so hidden, anyway. Other types submit at once in single mode, and type 4 always does.
     */
    public final void onImagesChanged() {
        this.refreshThumbnails();
        if (this.cameraType == 3) {
            this.currentImageIndex = this.capturedPaths.size();
            if (this.currentImageIndex >= this.pageItemList.size() && this.cardBagType == -1) {
                this.currentImageIndex = -1;
            }
            this.showCurrentThumb(this.currentImageIndex);
            this.bannerImage.setVisibility(View.GONE);
            this.resetButton.setVisibility(View.GONE);
            return;
        }
        if (!this.isMultiSelect || this.cameraType == 4) {
            this.submitCapturedImages();
        }
    }

    @Override
    public final void onSensorChanged(final SensorEvent sensorEvent) {
        // Any direction choice other than the first turns the sensor rotation off.
        if (this.filterIndex != 0) {
            return;
        }
        // Negating the accelerometer reading gives the direction of gravity. The tilt test passes
        // when the in-plane part is at least half the z part, so a phone lying flat is ignored.
        final float gx = -sensorEvent.values[0];
        final float gy = -sensorEvent.values[1];
        final float gz = -sensorEvent.values[2];
        if ((gx * gx + gy * gy) * 4.0f >= gz * gz) {
            // 57.29578 is 180 / pi. Example: x about 9.8 and y about 0 give atan2(0, -9.8) = 180
            // degrees, angle 270, and rotation 90 below.
            int rotation = Math.round((float)Math.atan2(-gy, gx) * 57.29578f);
            int angle = 90 - rotation;
            while (angle >= 360) {
                angle -= 360;
            }
            while (angle < 0) {
                angle += 360;
            }
            // Hysteresis: in each current rotation, angles near it are ignored, so small tilts
            // around a boundary do not flip the icons back and forth.
            if (this.deviceRotation == 270) {
                if (angle > 20 && angle < 160) {
                    return;
                }
            }
            else if (this.deviceRotation == 90) {
                if (angle > 200 && angle < 340) {
                    return;
                }
            }
            else if (this.deviceRotation == 0 && (angle > 290 || angle < 70)) {
                return;
            }
            // 250..290 maps to 90, 70..110 to 270, and everything else to 0.
            if (angle > 250 && angle < 290) {
                rotation = 90;
            }
            else {
                rotation = 0;
                if (angle > 70) {
                    rotation = 0;
                    if (angle < 110) {
                        rotation = 270;
                    }
                }
            }
            this.rotateViews(rotation);
            System.out.println("sensorori:" + angle);
        }
    }

    /**
     * Rotates the controls and the resolution or direction dialog to the new orientation. Six
     * icons animate from their old angle (old minus new) back to 0 about their centres.
     * deviceRotation is updated last because the animation needs the old value.
     */
    public final void rotateViews(final int rotation) {
        if (rotation == this.deviceRotation) {
            return;
        }
        this.findViewById(R.id.fr).setRotation((float)rotation);
        this.findViewById(2131296617).setRotation((float)rotation);
        this.findViewById(cn.smssdk.gui.R.id.btn_next).setRotation((float)rotation);
        this.findViewById(R.id.eb).setRotation((float)rotation);
        this.findViewById(R.id.gb).setRotation((float)rotation);
        this.findViewById(R.id.ip).setRotation((float)rotation);
        this.findViewById(R.id.el).setRotation((float)rotation);
        this.findViewById(R.id.h2).setRotation((float)rotation);
        this.findViewById(R.id.gw).setRotation((float)rotation);
        this.findViewById(R.id.rl).setRotation((float)rotation);
        final RotateAnimation rotateAnimation = new RotateAnimation((float)(this.deviceRotation - rotation), 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300L);
        this.findViewById(R.id.gb).startAnimation((Animation)rotateAnimation);
        this.findViewById(R.id.ip).startAnimation((Animation)rotateAnimation);
        this.findViewById(R.id.el).startAnimation((Animation)rotateAnimation);
        this.findViewById(R.id.h2).startAnimation((Animation)rotateAnimation);
        this.findViewById(R.id.gw).startAnimation((Animation)rotateAnimation);
        this.findViewById(R.id.rl).startAnimation((Animation)rotateAnimation);
        final DialogHD openDialog = this.popupDialog;
        if (openDialog != null) {
            openDialog.rotation = rotation;
            if (openDialog.contentView != null) {
                openDialog.show();
            }
        }
        this.deviceRotation = rotation;
    }

    public void cameraSwitchClick(final View view) {
        // Flips between front and back camera and reopens; each camera uses its own saved size
        // index.
        this.isFrontCamera = !this.isFrontCamera;
        this.openCamera();
    }

    @Override
    public final void onBackPressed() {
        // With unsaved captures, a confirmation dialog decides through CameraFinishListener;
        // otherwise the screen closes at once.
        if (this.capturedPaths.size() > 0) {
            final DialogCheck dialogCheck = new DialogCheck((Context)this);
            dialogCheck.setDialogTitle("退出扫描");
            dialogCheck.setOkText("放弃");
            dialogCheck.setContent("退出后刚刚拍摄的照片将不被保存，是否确认丢弃已拍摄的照片?");
            dialogCheck.listener = new CameraFinishListener(this);
            dialogCheck.show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Imports picked photos off the main thread. The runnables it posts read the screens, the
     * photos, the progress dialog and the chosen filter and crop setting from it.
     */
    public abstract static class ImageCropTask extends AsyncTask<Void, Void, Void> {
        public final CameraActivity cameraActivity;
        public final Activity launchActivity;
        public final List imagePaths;
        public final ProgressDialogHelper progressListener;
        public final int type;
        public final boolean isMul;

        /**
         * The anonymous subclass in handleSelectedPhotos passes selectFilter as type and isCrop as
         * isMul.
         */
        public ImageCropTask(CameraActivity cameraActivity, Activity launchActivity, List imagePaths,
                             ProgressDialogHelper progressListener, int type, boolean isMul) {
            this.cameraActivity = cameraActivity;
            this.launchActivity = launchActivity;
            this.imagePaths = imagePaths;
            this.progressListener = progressListener;
            this.type = type;
            this.isMul = isMul;
        }
    }
}
