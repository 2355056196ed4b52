/*
 * Hosts the page editor for one scanned document. The document JSON at docPath is read on a
 * background thread, and each page is held as an ImageItem shown in a ViewPager. The user picks
 * one of eight colour filters, adjusts brightness, contrast, saturation or strength, or opens
 * other editing screens. Renders run on worker threads through SmartCropper and return through
 * Handlers to the UI thread, and finished renders are written as temp images whose paths replace
 * the page paths. Other screens share state through the map from MainActivity.getParams, chiefly
 * open_list_path, image_clip_list and image_list_current.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ActivityCheckedListener;
import app.async.ColorItemHandler;
import app.async.FilterResetThread;
import app.async.ImageListDialogListener;
import app.async.ImageListHandler;
import app.async.ImageListOpenRunnable;
import app.async.ImageListHandler2;
import app.async.ImageListHandler5;
import app.async.ImageRotateThread2;
import app.async.ImageListHandler6;
import app.async.RemoveImageConfirmListener;
import app.async.RenameFileListener;
import app.async.StringUtils;

import app.util.ChannelUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ImageFileUtils;
import app.util.ToastUtil;
import app.util.SkinUtils;
import app.util.AppUtils;
import app.ui.statusbar.StatusBarUtils;
import app.log.LogFacade;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.ScannerApplication;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.CircleSliderView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.HackyViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ImageColorItem;

import com.auto.crop.SmartCropper;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives taps from every registered button, value changes from the three circle sliders, and
 * permission results through EasyPermissions.
 */
public class ImageListActivity extends BaseActivity implements View.OnClickListener, CircleSliderView.ValueChangeListener, EasyPermissions.PermissionCallbacks {
    public static final int ZERO_CODE = 0;

    /**
     * Panel with id nq holding the adjustment controls; toggleColorMode shows it only while
     * colorMode is on, and selectFilter hides it when it swaps in the nv panel.
     */
    public LinearLayout adjustPanel;
    /**
     * The eight filter buttons are bound in onCreate: originalItem to nt, desaturateItem to nu,
     * brightenItem to o1, sharpenItem to o2, sharpenColorItem to o3, grayItem to np,
     * blackWhiteItem to no and texturePaperItem to nw. Each selection path in this class clears
     * all eight through resetFilterSelection before selecting one.
     */
    public ImageColorItem originalItem;
    public ImageColorItem desaturateItem;
    public ImageColorItem brightenItem;
    public ImageColorItem sharpenItem;
    public ImageColorItem sharpenColorItem;
    public ImageColorItem grayItem;
    public ImageColorItem blackWhiteItem;
    public ImageColorItem texturePaperItem;
    /**
     * Circle sliders for brightness, contrast and saturation; onValueChanged tells them apart by
     * identity, and onCreate sizes each to a square 30 percent of the screen width.
     */
    public CircleSliderView brightnessSlider;
    public CircleSliderView contrastSlider;
    public CircleSliderView saturationSlider;
    /**
     * Strength bar whose progress drives the contrast factor in applyBrightness; selectFilter and
     * the fe button reset it to 20.
     */
    public SeekBar strengthSeekBar;
    public Switch autoSwitch;
    /**
     * Flipped by the f_ and ff buttons through toggleColorMode.
     */
    public boolean colorMode = false;
    /**
     * Last filter button handled by selectFilter after its edit-confirmation check.
     */
    public ImageColorItem selectedItem;
    /**
     * 图片列表
     */
    public ArrayList<String> orderedImages;
    /**
     * 图片列表，带编辑状态
     */
    public ArrayList<ImageItem> imageList;
    /**
     * Total used as the denominator in the page label, e.g. "3/5".
     */
    public int pageCount;
    /**
     * Path of the document JSON file, taken from the open_list_path param; onCreate finishes the
     * activity when it is empty. applyEditsToAll and setFilterAndSave write back to the same path.
     */
    public String docPath;
    /**
     * Read from the is_from_edit extra. When true, onCreate hides the ij, ka, ky, i5, ii, j_, it
     * and zj views, and the ip and ir buttons ask for confirmation instead of opening the crop
     * screen.
     */
    public boolean needsRefresh = false;
    /**
     * Set when the from_camera param is present; the param is removed once read.
     */
    public boolean fromCamera;
    public LinearLayout loadingView;
    public Animation loadingAnimation;
    public HackyViewPager imagePager;
    /**
     * Pager position kept in step by pageChangeListener; onCreate may seed it from
     * open_list_current2.
     */
    public int currentPage;
    /**
     * Parsed document JSON; it stays null until the background read started in onCreate succeeds,
     * so methods that read it need that read to have finished.
     */
    public JSONObject docJson;
    /**
     * Filtered bitmap of the current page that slider and strength renders start from; when null
     * they fall back to originalBitmap.
     */
    public Bitmap currentBitmap;
    /**
     * Source for filter renders, decoded from the current page's crop path by selectFilter only
     * while null, sampled against 2448.
     */
    public Bitmap originalBitmap;
    public LinearLayout wrongQuestionLayout;

    public HorizontalScrollView thumbnailScroll;
    public LinearLayout thumbnailContainer;

    /**
     * Paths used by the a7e button: nothing happens when empty, one entry opens
     * ImageClipBlackActivity and more open ImageToTextActivity, after their last path segments are
     * stored as image_clip_list.
     */
    public final ArrayList clipList = new ArrayList();

    /**
     * Editing state for one page. brightness spans -300 to 300 and contrast and saturation -1 to 1
     * as set by onValueChanged; zero is what a reset writes and what onBackPressed treats as
     * unedited. filterId is the view id of one of the eight filter buttons.
     */
    public final class ImageItem {
        public int brightness;
        public float contrast;
        public float saturation;
        public String imagePath;
        public int filterId;

        public ImageItem(String originalPath) {
            imagePath = originalPath;
            // Taken from the stored filter of the page's base name, so it matches what filterCache
            // or the JSON holds.
            filterId = getFilterViewId(ImageListActivity.this, originalPath);
            getFilterViewId(ImageListActivity.this, originalPath);
        }

        @Override
        public final String toString() {
            return "DataModelImageList{" +
                    "imageOriginal='" + imagePath + '\'' +
                    ", xiaoguo=" + filterId +
                    '}';
        }
    }

    /**
     * Maps a page's stored filter index to the id of its filter button. The index comes from the
     * docJson filter entry for the base name, overridden by filterCache when selectFilter has
     * recorded one. Indices 0 to 7 map one-to-one; index 1 and any unknown index give o2, or o1
     * when isSpecialDocType. Example: index 3 gives o3, and getFilterIndexFromId(o3) gives back 3,
     * but on a special document index 1 gives o1, which maps back to 5.
     */
    public static int getFilterViewId(ImageListActivity activity, String originalPath) {
        String baseName = ImageFileUtils.getBaseName(originalPath);
        int xiaoguo = ImageFileUtils.getFilterValue(baseName, activity.docJson);
        // filterCache holds the filterType chosen in this session, so it wins over the value read
        // from the JSON.
        if (activity.filterCache.containsKey(baseName)) {
            xiaoguo = (Integer) activity.filterCache.get(baseName);
        }
        switch (xiaoguo) {
            case 0:
                xiaoguo = R.id.nt;
                break;
            case 1:
                xiaoguo = R.id.o2;
                if (activity.isSpecialDocType()) {
                    xiaoguo = R.id.o1;
                }
                break;
            case 2:
                xiaoguo = R.id.no;
                break;
            case 3:
                xiaoguo = R.id.o3;
                break;
            case 4:
                xiaoguo = R.id.nw;
                break;
            case 5:
                xiaoguo = R.id.o1;
                break;
            case 6:
                xiaoguo = R.id.np;
                break;
            case 7:
                xiaoguo = R.id.nu;
                break;
            default:
                xiaoguo = R.id.o2;
                if (activity.isSpecialDocType()) {
                    xiaoguo = R.id.o1;
                }
                break;
        }

        return xiaoguo;
    }

    /**
     * Temp image path for camera_file; when docPath equals it, the title is a fresh dated name
     * instead of the last path segment.
     */
    public String cameraFilePath = null;
    /**
     * When true, filter choices and resets are copied to every page by applyEditsToAll. onCreate
     * sets it false after reading its params.
     */
    public boolean useToAll = true;

    /**
     * Keeps currentPage, the page label and the filter selection in step with the pager.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            StringUtils.logWithValue("onPageSelected: ", position);
            currentPage = position;
            TextView currentPageNo = findViewById(R.id.aa9);
            // The label is 1-based: position 2 of 5 pages shows "3/5".
            currentPageNo.setText((position + 1) + "/" + pageCount);
            // The flag is handed on to ImageListHandler2 through showPage.
            showPage(ImageListActivity.this, currentPage, true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Redraws the filter state of the page at pageIndex. The filter is rendered off the UI thread and handed back
     * through ImageListHandler2.
     */
    public static void showPage(ImageListActivity activity, int pageIndex, boolean updateFilterSelection) {
        // pageIndex must lie within imageList, or get throws.
        ImageItem info = activity.imageList.get(pageIndex);
        LogFacade.debugObject("drawSimpleImage dataList: " + activity.imageList.size());

        // The thumbnail scrolled to is picked by the page's stored filter index, not by the page
        // index: a page stored with filter 4 scrolls to the fifth child of thumbnailContainer.
        // When there is no child at that index, the scroll position is left alone.
        int imgIndex = ImageFileUtils.getFilterValue(ImageFileUtils.getBaseName(activity.imageList.get(pageIndex).imagePath), activity.docJson);
        View currentView = activity.thumbnailContainer.getChildAt(imgIndex);
        if (currentView != null) {
            int scrollX = currentView.getLeft();
            activity.thumbnailScroll.smoothScrollTo(scrollX, 0);
        }

        // Clears all eight buttons, then selects the one whose id is the page's filterId; filterId
        // must be one of those eight ids for findViewById to find a view.
        activity.resetFilterSelection();
        View selectedView = activity.findViewById(info.filterId);
        selectedView.setSelected(true);
        ImageListHandler2 handler = new ImageListHandler2(activity, updateFilterSelection);

        // FilterPreviewThread renders off the UI thread and reports through the handler.
        new FilterPreviewThread(activity, info, handler).start();

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Set before a slider render thread starts and cleared by that thread, so at most one render
     * loop runs at a time.
     */
    public volatile boolean isCropping;

    /**
     * Turns a slider value into the current page's adjustment and renders it. r is value divided
     * by the slider's maxValue, then brightness = 600 * r - 300 and contrast or saturation = 2 * r
     * - 1. Example: value 75 of max 100 gives r = 0.75, brightness 150 and contrast 0.5. While a
     * render loop runs, further calls only update the item's fields, and the running loop picks
     * them up.
     */
    @Override
    public final void onValueChanged(CircleSliderView view, int value) {
        ImageItem imageItem = imageList.get(imagePager.getCurrentItem());
        // Page views are found by a tag equal to their pager position.
        PhotoView photoView = (PhotoView) imagePager.findViewWithTag(imagePager.getCurrentItem());

        // Adjustments start from the filtered bitmap when one exists, else from the original.
        if (currentBitmap == null) {
            currentBitmap = originalBitmap;
        }
        float relativeValue = (float) value / view.maxValue;
        if (view == brightnessSlider) {
            imageItem.brightness = (int) (600 * relativeValue - 300);
        }
        if (view == contrastSlider) {
            imageItem.contrast = (2 * relativeValue - 1);
        }
        if (view == saturationSlider) {
            imageItem.saturation = (2 * relativeValue - 1);
        }
        // Built on the calling thread, so the render thread's messages are delivered there; a
        // thread uses only the handler made by the call that started it.
        Handler handler = new ImageListActivity$PreviewHandler(photoView, imageItem);
        // A call that arrives while a loop runs does not start a second thread; the volatile flag
        // lets the thread's reset be seen here.
        if (!isCropping) {
            isCropping = true;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    float lastContrast;
                    int lastBrightness;
                    float lastSaturation;
                    // 调整期间参数若有变化则重新渲染
                    do {
                        // Snapshot of the values this pass renders with, so the loop condition can
                        // detect changes made during the render.
                        lastContrast = imageItem.contrast;
                        lastBrightness = imageItem.brightness;
                        lastSaturation = imageItem.saturation;
                        // Contrast is passed as 1 plus the item value, so the -1 to 1 slider range
                        // becomes 0 to 2; brightness and saturation are passed as they are.
                        Bitmap bitmap = SmartCropper.tiaoseban(currentBitmap, (1 + lastContrast), lastBrightness, lastSaturation);
                        Message msg = new Message();
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    }
                    while (imageItem.contrast != lastContrast || imageItem.brightness != lastBrightness || imageItem.saturation != lastSaturation);
                    // Cleared only after the loop exits, so the next slider change can start a new
                    // thread.
                    isCropping = false;
                }
            };
            thread.start();
        }
    }

    /**
     * Starts CameraActivity to add pages to this document. Without camera and write-storage
     * permission it requests them with code 6 and returns; onPermissionsGranted calls back here
     * for that code once both are held.
     */
    public final void openCamera() {
        if (!EasyPermissions.hasPermissions(ImageListActivity.this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode(mActivity, 6);
            return;
        }
        try {
            // The camera screen's settings go into the camera_format param: is_add carries docPath
            // and selectFilter the current filterType, which is -1 until a filter is chosen.
            JSONObject selectJson = new JSONObject();
            String cameraPath = docPath;
            selectJson.put("id", 0);
            selectJson.put("type", 2);
            selectJson.put("more", 0);
            selectJson.put("is_add", cameraPath);
            selectJson.put("selectFilter", filterType);
            MainActivity.getParams(ImageListActivity.this).put("camera_format", selectJson);
            Intent cameraIntent = new Intent(ImageListActivity.this, CameraActivity.class);
            // The pages added come back in onActivityResult under CAMERA_REQUEST_CODE.
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes routed by onActivityResult: ImagelIST_FILE resets filters on a thread,
     * CAMERA_REQUEST_CODE appends the returned pages and BIG_MORE_REQUEST_CODE replaces the page
     * order. Every other code, including the literal 8888 and 99999 used in onClick, only reloads
     * the images.
     */
    private static final int ImagelIST_FILE = 111;
    private static final int CAMERA_REQUEST_CODE = 1111; // 相机
    private static final int RESIZE_REQUEST_CODE = 222; // 图片大小调整
    private static final int IMAGE_PUZZLE_REQUEST_CODE = 333; // 图片拼接
    private static final int ANNOT_REQUEST_CODE = 444; // 图片涂抹
    private static final int BIG_MORE_REQUEST_CODE = 555; // 图片排序
    private static final int SIGN_REQUEST_CODE = 2222; // 签名批注

    /**
     * Filter index of the last choice in selectFilter, in the 0 to 7 scheme of getFilterViewId; -1
     * means no filter chosen yet.
     */
    public int filterType = -1;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so nothing reloads.
        if (resultCode == Activity.RESULT_OK) {
            StringUtils.logWithValue("onActivityResult: ", requestCode);
            if (requestCode == ImagelIST_FILE) {
                ColorItemHandler exportCallback = new ColorItemHandler(this);
                new FilterResetThread(this, exportCallback).start();
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                ArrayList<String> addList = null;
                if (data != null) {
                    addList = data.getStringArrayListExtra("addImageList");
                }
                // A missing extra leaves both lists as they were, but the images still reload.
                if (addList != null) {
                    orderedImages.addAll(addList);
                    this.addedImageList.addAll(addList);
                }
                // The flag given to loadImages is passed on to ImageListLoadThread; only this
                // camera branch passes true.
                loadImages(true);
            } else if (requestCode == BIG_MORE_REQUEST_CODE) {
                ArrayList<String> addList = null;
                if (data != null) {
                    addList = data.getStringArrayListExtra("addImageList");
                }
                if (addList != null) {
                    // The order screen returns the full list, which replaces orderedImages instead
                    // of being appended.
                    orderedImages = addList;
                }
                loadImages(false);
            } else {
                loadImages(false);
            }
        }
    }

    /**
     * Every path returned by the camera across repeated visits to the camera screen, in arrival
     * order.
     */
    public final ArrayList<String> addedImageList = new ArrayList<>();
    /**
     * Page base name to filterType, written by selectFilter and read by getFilterViewId ahead of
     * the JSON value.
     */
    public final HashMap filterCache = new HashMap<>();

    /**
     * Asks before discarding work. A new document (isNewDoc extra) gets a dialog whose confirm
     * deletes the whole document tree and the temp images. Otherwise, if any page has a filter
     * other than nt or a non-zero adjustment, a dialog's confirm deletes the temp images; with no
     * edits the activity goes back normally. Cancelling either dialog keeps the user here.
     */
    @Override
    public final void onBackPressed() {
        // Removed before any branch, so the key is gone even when a dialog then keeps the user
        // here.
        MainActivity.getParams(this).remove("image_clip_list");

        Intent intent = getIntent();
        boolean isNewDoc = intent.getBooleanExtra("isNewDoc", false);
        if (isNewDoc) {
            DialogCheck confirmDialog = new DialogCheck((Context) this);
            confirmDialog.setDialogTitle(getString(com.yalantis.ucrop.R.string.tips));
            confirmDialog.setContent(getString(com.me.maccount.R.string.not_save_doc_message));
            confirmDialog.listener = new DialogCheck.ConfirmDialogListener() {
                @Override
                public void onCancle() {

                }

                @Override
                public void onDone() {
                    ImageFileUtils.deleteDocTree(docPath);
                    // recycledHolders is cleared on every path that leaves the screen.
                    imagePager.recycledHolders.clear();
                    deleteAllTempFiles(ImageListActivity.this);
                    finish();
                }
            };
            confirmDialog.show();
            return;
        }
        boolean hasEdited = false;
        for (int i = 0; i < imageList.size(); i++) {
            ImageItem imageItem = imageList.get(i);
            // The first page that differs from the unedited state ends the scan.
            if (imageItem.filterId != R.id.nt || imageItem.brightness != 0
                    || imageItem.contrast != 0 || imageItem.saturation != 0) {
                hasEdited = true;
                break;
            }

        }
        if (hasEdited) {
            DialogCheck confirmDialog = new DialogCheck((Context) this);
            confirmDialog.setDialogTitle(getString(com.me.maccount.R.string.pop_cans_edit_title));
            confirmDialog.setContent(getString(com.me.maccount.R.string.pop_cans_edit_content));
            confirmDialog.listener = new DialogCheck.ConfirmDialogListener() {
                @Override
                public void onCancle() {

                }

                @Override
                public void onDone() {
                    imagePager.recycledHolders.clear();
                    deleteAllTempFiles(ImageListActivity.this);
                    finish();
                }
            };
            confirmDialog.show();
        } else {
            imagePager.recycledHolders.clear();
            super.onBackPressed();
        }
    }


    /**
     * Dispatches by view id. Only the first pair of checks is an if/else chain and the rest are
     * separate ifs, but each id appears in just one branch, so a tap runs one action. Several
     * branches store image_clip_list or image_list_current in the shared params before starting a
     * screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.jj || view.getId() == R.id.jl) {
            Intent signIntent = new Intent(this, SignPageActivity.class);
            // The sign screen receives the pager's path array and the current page index.
            signIntent.putExtra("data", imagePager.images);
            signIntent.putExtra("current", currentPage);
            startActivityForResult(signIntent, SIGN_REQUEST_CODE);
        } else if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        if (view.getId() == R.id.ia) {
            File docFile = new File(docPath);
            // Rename dialog prefilled with the current title; its hint depends on whether docPath
            // is a directory or a file.
            final DialogInputMore dialog = new DialogInputMore(ImageListActivity.this);
            dialog.titleText = getString(com.me.maccount.R.string.text_rename);
            int titleId = docFile.isDirectory() ? com.me.maccount.R.string.input_hint_new_folder :
                    com.me.maccount.R.string.input_hint_file_name;
            dialog.addItem(0, getString(titleId, true),
                    ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
            dialog.listener = new RenameFileListener(this, docPath, docFile, dialog);
            dialog.show();
        }
        if (view.getId() == com.me.maccount.R.id.btn_done || view.getId() == R.id.g1) {
            // Shows progress text for item 1 of imageList.size() before ImageListSaveThread
            // reports through ImageListHandler6.
            showLoadingText(String.format("正在处理 %d/%d", 1, imageList.size()));
            ImageListHandler6 handler = new ImageListHandler6(this);
            new ImageListSaveThread(this, handler).start();
        }
        if (view.getId() == R.id.ij || view.getId() == R.id.ik) {
            openCamera();
        }

        if (view.getId() == R.id.ka || view.getId() == R.id.kb) {
            try {
                // Stores only the current page's base name as image_clip_list; an exception here
                // is logged and no screen opens.
                saveCurrentClip();
                startActivityForResult(new Intent(ImageListActivity.this, ImageToTextActivity.class), 8888);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (view.getId() == R.id.i5) {
            // Stores every distinct page base name before opening the order screen.
            saveClipList();
            Intent orderIntent = new Intent(ImageListActivity.this, ImageOrderActivity.class);
            startActivityForResult(orderIntent, BIG_MORE_REQUEST_CODE);
        }
        if (view.getId() == R.id.ip || view.getId() == R.id.ir) {
            // With needsRefresh set, a confirmation dialog handled by ImageListDialogListener
            // takes the place of the direct jump to the crop screen.
            if (needsRefresh) {
                DialogCheck confirmDialog = new DialogCheck((Context) this);
                confirmDialog.setDialogTitle(getString(com.me.maccount.R.string.pop_clear_pic_data));
                confirmDialog.setOkText(getString(com.me.maccount.R.string.pop_clear_pic_data_button));
                confirmDialog.setContent(getString(com.me.maccount.R.string.pop_clear_pic_data_sure));
                confirmDialog.listener = new ImageListDialogListener(this);
                confirmDialog.show();
            } else {
                saveClipList();
                MainActivity.getParams(this).put("image_list_current", imagePager.getCurrentItem());
                // end_edit is set to _crop for the crop screen, whose OK result is handled as
                // ImagelIST_FILE.
                MainActivity.getParams(this).put("end_edit", "_crop");
                Intent intentLarge = new Intent(ImageListActivity.this, ImageClipMoreActivity.class);
                startActivityForResult(intentLarge, ImagelIST_FILE);
            }
        }
        if (view.getId() == R.id.j0) {
            showLoading();
            ImageListHandler5 handler = new ImageListHandler5(this);
            // ImageRotateThread2 runs off the UI thread and reports through ImageListHandler5.
            new ImageRotateThread2(this, handler).start();
        }
        if (view.getId() == R.id.f_ || view.getId() == R.id.ff) {
            toggleColorMode();
        }

        if (view.getId() == R.id.ii) {
            saveClipList();
            Intent intentLarge = new Intent(ImageListActivity.this, ImagePintuActivity.class);
            startActivityForResult(intentLarge, IMAGE_PUZZLE_REQUEST_CODE);
        }
        if (view.getId() == R.id.iy) {
            MainActivity.getParams(this).put("image_list_current", imagePager.getCurrentItem());
            saveCurrentClip();
            Intent intentLarge = new Intent(ImageListActivity.this, ImageResizeActivity.class);
            startActivityForResult(intentLarge, RESIZE_REQUEST_CODE);
        }
        if (view.getId() == R.id.ec || view.getId() == R.id.ed ||
                view.getId() == R.id.ef || view.getId() == R.id.eh || view.getId() == R.id.ee ||
                view.getId() == R.id.eg) {
            saveCurrentClip();
            MainActivity.getParams(this).put("image_list_current", imagePager.getCurrentItem());
            Intent intentAnnot = new Intent(ImageListActivity.this, ImageAnnotActivity.class);
            // ec and eh open the annotation screen with show_tumo true; ed, ee, ef and eg open it
            // with false.
            if (view.getId() == R.id.ec || view.getId() == R.id.eh) {
                intentAnnot.putExtra("show_tumo", true);
            }
            else {
                intentAnnot.putExtra("show_tumo", false);
            }

            startActivityForResult(intentAnnot, ANNOT_REQUEST_CODE);
        }
        if (view.getId() == R.id.it || view.getId() == R.id.iv || view.getId() == R.id.x5) {
            // Counts pages from orderedImages, or from the JSON img array when orderedImages is
            // empty. More than one page asks about removing a page, otherwise about removing the
            // document; a JSON failure leaves the count at 0 and so gives the document texts.
            int imgCount = 0;
            try {
                if (orderedImages.isEmpty()) {
                    imgCount = docJson.getJSONArray("img").length();
                } else {
                    imgCount = orderedImages.size();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogCheck confirmDialog = new DialogCheck((Context) ImageListActivity.this);
            if (imgCount > 1) {
                confirmDialog.setDialogTitle(getString(com.me.maccount.R.string.pop_page_remove_title));
                confirmDialog.setContent(getString(com.me.maccount.R.string.pop_page_remove_content));
            } else {
                confirmDialog.setDialogTitle(getString(com.me.maccount.R.string.pop_doc_remove_title));
                confirmDialog.setContent(getString(com.me.maccount.R.string.pop_doc_remove_content));
            }
            confirmDialog.listener = new RemoveImageConfirmListener(this);
            confirmDialog.show();
        }

        if (view.getId() == R.id.ky || view.getId() == R.id.ke) {
            saveCurrentClip();
            Intent ocrIntent = new Intent(ImageListActivity.this, ImageWordOneActivity.class);
            startActivityForResult(ocrIntent, 99999);
        }

        if (view.getId() == R.id.j_) {
            ArrayList pathList = new ArrayList();
            showLoading();
            // The same pathList instance goes to both the thread and its handler, so the handler
            // sees the paths the thread adds.
            ImageListHandler handler = new ImageListHandler(this, pathList);
            new ImageListCropThread(this, pathList, handler).start();
        }
        if (view.getId() == R.id.fd) {
            // fd zeroes the current page's adjustments; fb passes true and so only reapplies to
            // all pages when useToAll is on.
            resetCurrentImage(false);
        }
        if (view.getId() == R.id.fe) {
            adjustPanel.setVisibility(View.VISIBLE);
            View resultLayout = findViewById(R.id.nv);
            resultLayout.setVisibility(View.GONE);
            // Strength resets to 20, which gives 20 / 100 * 2 = 0.4, clamped up to 1 in
            // applyBrightness. setProgress also fires the seek bar listener, which calls
            // applyBrightness, when the value changes.
            strengthSeekBar.setProgress(20);
            applyBrightness();
        }
        if (view.getId() == R.id.fb) {
            resetCurrentImage(true);
        }
        if (view.getId() == R.id.fc) {
            adjustPanel.setVisibility(View.VISIBLE);
            View resultLayout = findViewById(R.id.nv);
            resultLayout.setVisibility(View.GONE);
            // fc renders with the strength already on the bar.
            applyBrightness();
        }
        if (view.getId() == R.id.nt || view.getId() == R.id.o1 ||
                view.getId() == R.id.nu || view.getId() == R.id.o2 ||
                view.getId() == R.id.np || view.getId() == R.id.no ||
                view.getId() == R.id.nw || view.getId() == R.id.o3) {
            // Filter button taps always pass true, so the filter selection is updated.
            selectFilter(view, true);
        }
        if (view.getId() == R.id.a7e) {
            // An empty clipList ends onClick here.
            if (clipList.isEmpty()) {
                return;
            }
            Map<String, Object> params = MainActivity.getParams(this);
            ArrayList<String> clipImgList = new ArrayList<>();
            for (String imagePath : (ArrayList<String>) clipList) {
                clipImgList.add(ImageFileUtils.getLastSegment(imagePath));
            }
            params.put("image_clip_list", clipImgList);

            if (clipList.size() == 1) {
                Intent imageClipIntent = new Intent(ImageListActivity.this, ImageClipBlackActivity.class);
                startActivity(imageClipIntent);
            } else {
                Intent imageClipIntent = new Intent(ImageListActivity.this, ImageToTextActivity.class);
                startActivity(imageClipIntent);
            }
        }
    }

    /**
     * Temp image path of the page under the pager; the v4 wrong-question button prefers the same
     * path with _sj appended when that file exists.
     */
    public final String getCurrentImagePath() {
        int currentPage = imagePager.getCurrentItem();
        ImageItem selectedImage = imageList.get(currentPage);
        String path = ImageFileUtils.getTempPath(selectedImage.imagePath);
        return path;
    }

    /**
     * Deletes the temp image of every page; deleteImageTemp skips pages that have no temp file.
     */
    public static void deleteAllTempFiles(ImageListActivity activity) {
        for (ImageItem item : activity.imageList) {
            deleteImageTemp(item);
        }
    }

    /**
     * Deletes the temp image derived from the item's path if it exists; the result of delete is
     * ignored.
     */
    public static void deleteImageTemp(ImageItem docItem) {
        String path = ImageFileUtils.getTempPath(docItem.imagePath);
        File imageFile = new File(path);
        if (imageFile.exists()) {
            LogFacade.debugObject("deleteTemp: " +
                    ImageFileUtils.getBaseName(docItem.imagePath));
            imageFile.delete();
        }
    }

    /**
     * Inverse of getFilterViewId, from button id to stored filter index 0 to 7. Any other id gives
     * 0, the same as nt.
     */
    public static int getFilterIndexFromId(int filterId) {
        switch (filterId) {
            case R.id.nt:
                return 0;
            case R.id.o2:
                return 1;
            case R.id.no:
                return 2;
            case R.id.o3:
                return 3;
            case R.id.nw:
                return 4;
            case R.id.o1:
                return 5;
            case R.id.np:
                return 6;
            case R.id.nu:
                return 7;
        }
        return 0;
    }

    /**
     * Flips colorMode. When on, the tb and tc icons and the agd and age texts take the
     * color_main_function skin colour and adjustPanel shows; when off, they take color_third_text
     * and adjustPanel hides. nz is hidden either way.
     */
    public final void toggleColorMode() {
        this.colorMode = !this.colorMode;
        ImageView colorButton = this.findViewById(R.id.tb);
        if (this.colorMode)
        {
            BitmapFactory.decodeResource(ImageListActivity.this.getResources(), com.me.maccount.R.drawable.ic_image_list_color);
            colorButton.setColorFilter(SkinUtils.resolveSkinValue(this, "color_main_function"));
            TextView textView = findViewById(R.id.agd);
            textView.setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));

            ImageView colorButton2 = this.findViewById(R.id.tc);
            colorButton2.setColorFilter(SkinUtils.resolveSkinValue(this, "color_main_function"));

            TextView textView2 = findViewById(R.id.age);
            textView2.setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
        } else {
            colorButton.setColorFilter(SkinUtils.resolveSkinValue(this, "color_third_text"));
            TextView textView = findViewById(R.id.agd);
            textView.setTextColor(SkinUtils.resolveSkinValue(this, "color_third_text"));
            ImageView colorButton2 = this.findViewById(R.id.tc);

            colorButton2.setColorFilter(SkinUtils.resolveSkinValue(this, "color_third_text"));


            TextView textView2 = findViewById(R.id.age);
            textView2.setTextColor(SkinUtils.resolveSkinValue(this, "color_third_text"));
        }

        this.adjustPanel.setVisibility(this.colorMode ? View.VISIBLE : View.GONE);
        View resultLayout = findViewById(R.id.nz);
        resultLayout.setVisibility(View.GONE);

    }

    /**
     * With shouldSave false, zeroes the current page's adjustments on both the item and its view
     * and redisplays currentBitmap, which keeps the chosen filter. Either way adjustPanel shows,
     * nz hides, and the state is copied to all pages when useToAll is on.
     */
    public final void resetCurrentImage(boolean shouldSave) {
        adjustPanel.setVisibility(View.VISIBLE);
        View resultLayout = findViewById(R.id.nz);
        resultLayout.setVisibility(View.GONE);
        PhotoView photoView = (PhotoView) imagePager.findViewWithTag(imagePager.getCurrentItem());
        ImageItem selectedImage = imageList.get(imagePager.getCurrentItem());
        if (!shouldSave) {
            selectedImage.brightness = 0;
            selectedImage.contrast = 0;
            selectedImage.saturation = 0;
            photoView.brightness = 0;
            photoView.contrast = 0;
            photoView.saturation = 0;
            photoView.setImageBitmap(currentBitmap);
        }
        if (useToAll) {
            applyEditsToAll();
        }
    }

    /**
     * True only when isFromCamera() holds and the JSON type is 3; a missing or invalid type reads
     * as 0 and gives false.
     */
    public final boolean isSpecialDocType() {
        if (!isFromCamera()) return false;
        int docType = 0;
        try {
            docType = docJson.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return docType == 3;
    }

    /**
     * Stores each distinct page base name once, in imageList order, as image_clip_list: pages with
     * base names a, b, a give [a, b].
     */
    public final void saveClipList() {
        ArrayList baseNames = new ArrayList();
        for (ImageItem imageItem : imageList) {
            String baseName = ImageFileUtils.getBaseName(imageItem.imagePath);
            if (!baseNames.contains(baseName)) {
                baseNames.add(baseName);
            }
        }
        MainActivity.getParams(this).put("image_clip_list", baseNames);
    }

    /**
     * Same key as saveClipList, but it holds only the current page's base name.
     */
    public final void saveCurrentClip() {
        ArrayList baseNames = new ArrayList();
        int pageIndex = imagePager.getCurrentItem();
        String baseName = ImageFileUtils.getBaseName(imageList.get(pageIndex).imagePath);
        baseNames.add(baseName);
        MainActivity.getParams(this).put("image_clip_list", baseNames);
    }

    /**
     * Applies the tapped button's filter to the current page. If the page has a recorded change
     * and the button is not yet selected, a confirmation dialog takes over and CropConfirmListener
     * receives the view. Otherwise it records filterType, stores the index, resets adjustments,
     * renders the filter from originalBitmap (on a worker thread except for nt) and writes the
     * result as the page's temp image. With updateFilterSelection false the button is deselected
     * first, so the filter is applied again even when it was already selected.
     */
    public final void selectFilter(View view, boolean updateFilterSelection) {
        if (isCurrentEdited()) {
            if (!((ImageColorItem) view).isSelected()) {
                DialogCheck confirmDialog = new DialogCheck((Context) this);
                confirmDialog.setDialogTitle(getString(com.me.maccount.R.string.pop_clear_pic_data));
                confirmDialog.setOkText(getString(com.me.maccount.R.string.pop_clear_pic_data_button));
                confirmDialog.setContent(getString(com.me.maccount.R.string.pop_clear_pic_data_sure));
                confirmDialog.listener = new CropConfirmListener(this, view);
                confirmDialog.show();
                return;
            }
        }
        ImageColorItem newItem = (ImageColorItem) view;
        selectedItem = newItem;
        // Maps the button id to filterType in the getFilterViewId scheme; o2 and any other id give
        // 1.
        switch (selectedItem.getId()) {
            case R.id.no:
                filterType = 2;
                break;
            case R.id.np:
                filterType = 6;
                break;
            case R.id.nt:
                filterType = 0;
                break;
            case R.id.nu:
                filterType = 7;
                break;
            case R.id.nw:
                filterType = 4;
                break;
            case R.id.o1:
                filterType = 5;
                break;
            case R.id.o3:
                filterType = 3;
                break;
            default:
                filterType = 1;
                break;
        }
        LogFacade.debugObject("selectFilter: " + filterType);
        if (!updateFilterSelection) {
            newItem.setSelected(false);
        }
        // Strength resets to 20 on every call that gets past the confirmation check, including the
        // early return below.
        strengthSeekBar.setProgress(20);
        // Tapping the selected button again does not re-render; except for nu, it only swaps the
        // nq panel for nv.
        if (newItem.isSelected()) {
            if (newItem.getId() != R.id.nu) {
                findViewById(R.id.nq).setVisibility(View.GONE);
                findViewById(R.id.nv).setVisibility(View.VISIBLE);
            }

            return;
        }
        // nu swaps the panels only when it is newly selected.
        if (newItem.getId() == R.id.nu) {
            findViewById(R.id.nq).setVisibility(View.GONE);
            findViewById(R.id.nv).setVisibility(View.VISIBLE);
        }
        resetFilterSelection();
        newItem.setSelected(true);
        PhotoView photoView = (PhotoView) imagePager.findViewWithTag(imagePager.getCurrentItem());
        ImageItem imageItem = imageList.get(imagePager.getCurrentItem());
        String baseName = ImageFileUtils.getBaseName(imageItem.imagePath);
        // Recorded by base name so getFilterViewId returns this choice over the JSON value.
        filterCache.put(baseName, filterType);
        int filterIndex = getFilterIndexFromId(newItem.getId());
        // Stores the index for the current pager position in the file at docPath.
        ImageFileUtils.setFilterAndSave(docJson, imagePager.getCurrentItem(), filterIndex, docPath);
        if (updateFilterSelection) {
            // Only user taps update current_filter.
            MainActivity.getParams(this).put("current_filter", view.getId());
        }
        // The application-wide filterMap gets the button id for every page path when useToAll is
        // on, else only for the current page; the map is created on first use.
        if (useToAll) {
            for (ImageItem item : imageList) {
                ScannerApplication application = (ScannerApplication) getApplication();
                if (application.filterMap == null) {
                    application.filterMap = new HashMap<>();
                }
                application.filterMap.put(item.imagePath, view.getId());
            }
        } else {
            ScannerApplication application = (ScannerApplication) getApplication();
            if (application.filterMap == null) {
                application.filterMap = new HashMap<>();
            }
            application.filterMap.put(imageItem.imagePath, view.getId());
        }
        // A new filter starts with zero adjustments on both the item and its view.
        imageItem.filterId = view.getId();
        imageItem.brightness = 0;
        imageItem.contrast = 0;
        imageItem.saturation = 0;
        photoView.filterId = view.getId();
        photoView.brightness = 0;
        photoView.contrast = 0;
        photoView.saturation = 0;
        LogFacade.debugObject("drawPagerImage xiaoguo: " + imageItem.filterId);

        // Decoded once and then reused; it comes from the crop path of whichever page is current
        // when it is first needed.
        if (originalBitmap == null) {
            int pageIndex = imagePager.getCurrentItem();
            String originalPath = ImageFileUtils.getCropPath(imageList.get(pageIndex).imagePath);
            imageList.size();
            originalBitmap = ImageFileUtils.decodeSampled(2448, originalPath);
        }

        // 原图
        if (view.getId() == R.id.nt) {
            // nt needs no render: the original is shown at once and saved as the temp image on the
            // calling thread.
            currentBitmap = originalBitmap;
            photoView.setImageBitmap(currentBitmap);
            if (useToAll) {
                applyEditsToAll();
            }
            updateCachedImage(imageItem, originalBitmap);
            return;
        } else {
            showLoading2(true);

            // Created on the calling thread, so handleMessage, which hides the spinner and shows
            // the result, runs there.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    showLoading2(false);
                    currentBitmap = (Bitmap) msg.obj;
                    photoView.setImageBitmap(currentBitmap);
                    if (useToAll) {
                        applyEditsToAll();
                    }
                }
            };

            Thread thread = new Thread() {
                @Override
                public void run() {
                    Message msg = new Message();
                    // Each filter id maps to one SmartCropper routine; nu chains zengqiangV2 with
                    // tiaoseban at contrast 1.2, and any other id passes the original through.
                    if (view.getId() == R.id.o1) {
                        // 增亮
                        msg.obj = SmartCropper.zengliang(originalBitmap);
                    } else if (view.getId() == R.id.o2) {
                        // 增强
                        msg.obj = SmartCropper.zengqiangV2(originalBitmap);
                    } else if (view.getId() == R.id.o3) {
                        // 增强彩色
                        msg.obj = SmartCropper.zengqiangV2Color(originalBitmap);
                    } else if (view.getId() == R.id.np) {
                        // 灰度
                        msg.obj = SmartCropper.huidu(originalBitmap);
                    } else if (view.getId() == R.id.no) {
                        // 黑白
                        msg.obj = SmartCropper.heibai(originalBitmap);
                    } else if (view.getId() == R.id.nw) {
                        // 深墨
                        msg.obj = SmartCropper.shengmo(originalBitmap);
                    }
                    else if (view.getId() == R.id.nu) {                       // 去阴影
                        Bitmap bitmap = SmartCropper.zengqiangV2(originalBitmap);
                        bitmap = SmartCropper.tiaoseban(bitmap, 1.2f, 0.0f, 0f);
                        msg.obj = bitmap;
                    }
                    else {
                        // 原图
                        msg.obj = originalBitmap;
                    }
                    // The temp image is written on the worker before the message is sent;
                    // updateCachedImage posts its pager path change to the UI thread.
                    Bitmap resultBitmap = (Bitmap) msg.obj;
                    updateCachedImage(imageItem, resultBitmap);
                    handler.sendMessage(msg);
                }
            };
            thread.start();
        }
    }

    /**
     * Writes the bitmap next to the page's image and switches the item to the temp path. The
     * pager's path array changes only on the UI thread, at the item's index in imageList.
     */
    public final void updateCachedImage(ImageItem item, Bitmap bitmap) {
        ImageFileUtils.saveTempPic(item.imagePath, bitmap);
        String tempPath = ImageFileUtils.getTempPath(item.imagePath);
        // From here on the item points at its temp path, so later lookups by this item use that
        // path.
        item.imagePath = tempPath;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ImageItem does not override equals, so this finds this exact object, or -1 if
                // loadImages has cleared or rebuilt imageList in the meantime.
                int index = imageList.indexOf(item);
                if (index >= 0) {
                    imagePager.images[index] = item.imagePath;
                }
            }
        });
    }

    /**
     * True when the JSON change object has a non-zero value for the current page's base name; a
     * missing entry or a JSON error gives false.
     */
    public final boolean isCurrentEdited() {
        int pageIndex = imagePager.getCurrentItem();
        ImageItem currentItem = imageList.get(pageIndex);
        String baseName = ImageFileUtils.getBaseName(currentItem.imagePath);
        int xiaoGuo = 0;
        try {
            JSONObject changeJson = ImageFileUtils.getImgChange(docJson);
            if (changeJson.has(baseName)) {
                xiaoGuo = changeJson.getInt(baseName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return xiaoGuo != 0;
    }

    /**
     * Copies the current page's filter and adjustments to every page. Other pages lose their temp
     * images, which were rendered with their old settings, and page views the pager currently
     * holds get the new values; views it does not hold are skipped. The filter index is then
     * stored for every name in the JSON img array and the whole JSON is written to docPath; a JSON
     * error is only logged.
     */
    public final void applyEditsToAll() {
        ImageItem currentItem = imageList.get(imagePager.getCurrentItem());
        for (int i = 0; i < imageList.size(); i++) {
            ImageItem pageItem = imageList.get(i);
            // The current page's temp image is kept, since it already holds the applied result.
            if (!pageItem.imagePath.equals(currentItem.imagePath)) {
                deleteImageTemp(pageItem);
            }
            pageItem.filterId = currentItem.filterId;
            pageItem.brightness = currentItem.brightness;
            pageItem.contrast = currentItem.contrast;
            pageItem.saturation = currentItem.saturation;
            PhotoView photoView = (PhotoView) imagePager.findViewWithTag(i);
            if (photoView != null) {
                photoView.filterId = currentItem.filterId;
                photoView.brightness = currentItem.brightness;
                photoView.contrast = currentItem.contrast;
                photoView.saturation = currentItem.saturation;
            }
        }

        int filterIndex = getFilterIndexFromId(currentItem.filterId);
        try {
            JSONObject imgFilter = ImageFileUtils.getFilterObject(docJson);
            JSONArray nameArray = docJson.getJSONArray("img");
            for (int i = 0; i < nameArray.length(); i++) {
                imgFilter.put(nameArray.getString(i), filterIndex);
                docJson.put("filter", imgFilter);
            }
            ImageFileUtils.writeFileData(docPath, docJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the bitmap on the page's view with the item's filter and adjustments; does nothing
     * when the pager holds no view for that page.
     */
    public final void updateImageView(int pageIndex, Bitmap bitmap) {
        ImageItem infoModel = imageList.get(pageIndex);
        PhotoView photoView = (PhotoView) imagePager.findViewWithTag(pageIndex);
        if (photoView == null) return;
        photoView.filterId = infoModel.filterId;
        photoView.brightness = infoModel.brightness;
        photoView.contrast = infoModel.contrast;
        photoView.saturation = infoModel.saturation;
        photoView.setImageBitmap(bitmap);
    }


    /**
     * Applies the strength bar to the current page on the calling thread. contraste = progress /
     * 100 * 2, raised to at least 1: progress 20 gives 0.4, clamped to 1, and progress 80 gives
     * 1.6. The result is shown and saved as the page's temp image, but currentBitmap is not
     * changed, so each call starts from the same base.
     */
    public final void applyBrightness() {
        Bitmap bitmap;
        PhotoView photoView = (PhotoView) imagePager.findViewWithTag(imagePager.getCurrentItem());

        if (currentBitmap == null) {
            currentBitmap = originalBitmap;
        }
        bitmap = currentBitmap;
        int progress = strengthSeekBar.getProgress();
        float contraste = (float) progress / 100 * 2f;
        LogFacade.debugObject(progress);
        LogFacade.debugObject(contraste);
        if (contraste < 1f) {
            contraste = 1f;
        }
        Bitmap cropBitmap = SmartCropper.tiaoseban(bitmap, contraste, 0, 0);
        photoView.setImageBitmap(cropBitmap);
        ImageFileUtils.saveTempPic(imageList.get(imagePager.getCurrentItem()).imagePath, cropBitmap);
    }

    public final void resetFilterSelection() {
        originalItem.setSelected(false);
        desaturateItem.setSelected(false);
        brightenItem.setSelected(false);
        sharpenItem.setSelected(false);
        sharpenColorItem.setSelected(false);
        grayItem.setSelected(false);
        blackWhiteItem.setSelected(false);
        texturePaperItem.setSelected(false);
    }

    /**
     * Each show loads and starts a fresh rotate animation; hiding cancels the last one if there is
     * one.
     */
    public final void showLoading2(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            this.loadingAnimation = AnimationUtils.loadAnimation(this, com.me.maccount.R.anim.rotate_animation);
            loadingView.startAnimation(loadingAnimation);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            if (this.loadingAnimation != null) {
                this.loadingAnimation.cancel();
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The V2 channel gets black status and navigation bars; other channels take the
     * color_toolbar_top skin colour.
     */
    @Override
    public final void initBar() {
        super.initBar();
        if (ChannelUtils.isV2Channel(this)) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, com.me.maccount.R.color.black));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, com.me.maccount.R.color.black));
        } else {
            StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
            getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        }
    }

    /**
     * Shows the spinner, then posts to the pager's queue so imageList is cleared on the UI thread
     * before ImageListLoadThread rebuilds it; the flag is passed on to that thread.
     */
    public final void loadImages(boolean e) {
        showLoading2(true);
        imagePager.post(new Runnable() {
            @Override
            public void run() {
                imageList.clear();
                new ImageListLoadThread(ImageListActivity.this, e).start();
            }
        });
    }

    /**
     * Binds views and listeners, reads its inputs from the shared params and the intent, then
     * starts the JSON read and the image load. It finishes at once, before any load starts, when
     * open_list_path is empty.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);
        imagePager = findViewById(R.id.ahj);
        loadingView = findViewById(R.id.zq);
        wrongQuestionLayout = findViewById(R.id.l0);
        imagePager.addOnPageChangeListener(pageChangeListener);
        needsRefresh = getIntent().getBooleanExtra("is_from_edit", false);
        //默认为第0页
        currentPage = 0;
        // open_list_current is only logged; the start page comes from open_list_current2, unboxed
        // from the params map.
        if (MainActivity.getParams(this).get("open_list_current") != null) {
            LogFacade.debugObject("current_page: " + currentPage);
        }
        if (MainActivity.getParams(this).get("open_list_current2") != null) {
            currentPage = (int) MainActivity.getParams(this).get("open_list_current2");
            LogFacade.debugObject("current_page2: " + currentPage);
        }
        // The sliders are squares of 30 percent of the screen width: 1080 px wide gives 324 px.
        // One LayoutParams object is shared by all three.
        int percent = (int) (PubDevice.width(this) * 0.3f);
        brightnessSlider = findViewById(R.id.o0);
        strengthSeekBar = findViewById(R.id.a7x);
        // Every progress change, including calls from code that change the value, re-renders
        // through applyBrightness.
        strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyBrightness();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        contrastSlider = findViewById(R.id.ny);
        saturationSlider = findViewById(R.id.nx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(percent, percent);
        brightnessSlider.setLayoutParams(layoutParams);
        contrastSlider.setLayoutParams(layoutParams);
        saturationSlider.setLayoutParams(layoutParams);
        brightnessSlider.setValueChangeListner(this);
        contrastSlider.setValueChangeListner(this);
        saturationSlider.setValueChangeListner(this);
        originalItem = findViewById(R.id.nt);
        texturePaperItem = findViewById(R.id.nw);
        blackWhiteItem = findViewById(R.id.no);
        sharpenItem = findViewById(R.id.o2);
        desaturateItem = findViewById(R.id.nu);
        sharpenColorItem = findViewById(R.id.o3);
        brightenItem = findViewById(R.id.o1);
        grayItem = findViewById(R.id.np);
        originalItem.setTitle(com.me.maccount.R.string.image_list_color_original);
        brightenItem.setTitle(com.me.maccount.R.string.image_list_color_zengliang);
        sharpenItem.setTitle(com.me.maccount.R.string.image_list_color_zengqiang);
        desaturateItem.setTitle(com.me.maccount.R.string.image_list_color_quyinying);
        sharpenColorItem.setTitle(com.me.maccount.R.string.image_list_color_zengqiang_color);
        grayItem.setTitle(com.me.maccount.R.string.image_list_color_huidu);
        blackWhiteItem.setTitle(com.me.maccount.R.string.image_list_color_heibai);
        texturePaperItem.setTitle(com.me.maccount.R.string.image_list_color_shengmo);

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ia).setOnClickListener(this);
        findViewById(com.me.maccount.R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.g1).setOnClickListener(this);
        findViewById(R.id.ij).setOnClickListener(this);
        findViewById(R.id.ik).setOnClickListener(this);

        findViewById(R.id.i5).setOnClickListener(this);
        findViewById(R.id.ip).setOnClickListener(this);
        findViewById(R.id.ir).setOnClickListener(this);

        findViewById(R.id.jj).setOnClickListener(this);
        findViewById(R.id.jl).setOnClickListener(this);
        findViewById(R.id.j0).setOnClickListener(this);
        findViewById(R.id.f_).setOnClickListener(this);
        findViewById(R.id.ff).setOnClickListener(this);
        findViewById(R.id.ii).setOnClickListener(this);
        findViewById(R.id.iy).setOnClickListener(this);
        findViewById(R.id.ka).setOnClickListener(this);
        findViewById(R.id.kb).setOnClickListener(this);
        findViewById(R.id.ec).setOnClickListener(this);
        findViewById(R.id.eh).setOnClickListener(this);
        findViewById(R.id.ed).setOnClickListener(this);
        findViewById(R.id.ee).setOnClickListener(this);
        findViewById(R.id.ef).setOnClickListener(this);
        findViewById(R.id.eg).setOnClickListener(this);
        findViewById(R.id.a7e).setOnClickListener(this);
        findViewById(R.id.it).setOnClickListener(this);
        findViewById(R.id.iv).setOnClickListener(this);
        findViewById(R.id.j_).setOnClickListener(this);

        findViewById(R.id.ky).setOnClickListener(this);
        findViewById(R.id.ke).setOnClickListener(this);

        findViewById(R.id.fd).setOnClickListener(this);
        findViewById(R.id.fb).setOnClickListener(this);
        findViewById(R.id.fe).setOnClickListener(this);
        findViewById(R.id.fc).setOnClickListener(this);
        findViewById(R.id.x5).setOnClickListener(this);
        originalItem.setOnClickListener(this);
        desaturateItem.setOnClickListener(this);
        brightenItem.setOnClickListener(this);
        sharpenItem.setOnClickListener(this);
        sharpenColorItem.setOnClickListener(this);
        grayItem.setOnClickListener(this);
        blackWhiteItem.setOnClickListener(this);
        texturePaperItem.setOnClickListener(this);
        LinearLayout tuseButton = findViewById(R.id.f_);
        adjustPanel = findViewById(R.id.nq);

        autoSwitch = findViewById(R.id.jq);
        autoSwitch.setOnCheckedChangeListener(new ActivityCheckedListener(this, 0));
        cameraFilePath = ImageFileUtils.getTempImagePath("camera_file");
        docPath = (String) MainActivity.getParams(this).get("open_list_path");
        if (TextUtils.isEmpty(docPath)) {
            finish();
            return;
        }
        if (MainActivity.getParams(this).get("from_camera") != null) {
            fromCamera = true;
            MainActivity.getParams(this).remove("from_camera");
        }
        // useto_all is consumed: it is read, then removed.
        if (MainActivity.getParams(this).get("useto_all") != null) {
            useToAll = (boolean) MainActivity.getParams(this).get("useto_all");
            MainActivity.getParams(this).remove("useto_all");
        }
        // An intent extra of false also sets current_filter to nt.
        if (!getIntent().getBooleanExtra("useto_all", true)) {
            useToAll = false;
            MainActivity.getParams(this).put("current_filter", R.id.nt);
        }
        // Whatever the checks above set, useToAll ends false here and the switch starts unchecked.
        useToAll = false;
        autoSwitch.setChecked(false);
        String title = AppUtils.newDatedFileName();
        // A document at the camera temp path gets a dated name; others show their last path
        // segment.
        if (!docPath.equals(cameraFilePath)) {
            title = ImageFileUtils.getLastSegment(docPath);
        }
        TextView titleTV = findViewById(com.yalantis.ucrop.R.id.text_title);
        titleTV.setText(title);
        imageList = new ArrayList();
        // A list left in image_clip_list by another screen becomes the page order; otherwise the
        // order starts empty.
        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            orderedImages = (ArrayList<String>) MainActivity.getParams(this).get("image_clip_list");
        } else {
            orderedImages = new ArrayList<>();
        }
        showLoading2(true);
        // 后台读取文档 JSON
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    docJson = new JSONObject(ImageFileUtils.readFileText(docPath));
                    JSONArray imageList = docJson.getJSONArray("img");
                    runOnUiThread(new ImageListOpenRunnable(ImageListActivity.this, imageList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();


        // Started right after the JSON thread; this method does not order the two.
        loadImages(false);

        // Only the v4 channel shows the wrong-question entry, which passes the current page's
        // image, preferring its _sj variant, and docPath through the params.
        if (ChannelUtils.getChannelName(this).equals("v4")) {
            wrongQuestionLayout.setVisibility(View.VISIBLE);
            wrongQuestionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String path = getCurrentImagePath();
                        File editedImg = new File(path + "_sj");
                        if (editedImg.exists()) {
                            path = path + "_sj";
                        }
                        MainActivity.getParams(ImageListActivity.this).put("wrong_question_image", path);
                        MainActivity.getParams(ImageListActivity.this).put("wrong_question_doc_path", docPath);
                        Intent filterIntent = new Intent(ImageListActivity.this, SelectWrongQuestionActivity.class);
                        startActivity(filterIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        thumbnailScroll = findViewById(R.id.ri);
        thumbnailContainer = findViewById(R.id.rk);
        // When editing an existing page set, the actions listed for needsRefresh are hidden.
        if (needsRefresh) {
            findViewById(R.id.ij).setVisibility(View.GONE);
            findViewById(R.id.ka).setVisibility(View.GONE);
            findViewById(R.id.ky).setVisibility(View.GONE);
            findViewById(R.id.i5).setVisibility(View.GONE);
            findViewById(R.id.ii).setVisibility(View.GONE);
            findViewById(R.id.j_).setVisibility(View.GONE);
            findViewById(R.id.it).setVisibility(View.GONE);
            findViewById(R.id.zj).setVisibility(View.GONE);
        }
        // The v5 channel replaces the done button with the ca bar and re-anchors adjustPanel above
        // it; other channels show done and c9.
        if (ChannelUtils.getChannelName(this).equals("v5")) {
            findViewById(com.me.maccount.R.id.btn_done).setVisibility(View.GONE);
            findViewById(R.id.ca).setVisibility(View.VISIBLE);
            findViewById(R.id.c9).setVisibility(View.GONE);
            RelativeLayout.LayoutParams adjustPanelLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adjustPanelLayout.addRule(RelativeLayout.ABOVE, R.id.ca);
            adjustPanel.setLayoutParams(adjustPanelLayout);
        } else {
            findViewById(com.me.maccount.R.id.btn_done).setVisibility(View.VISIBLE);
            findViewById(R.id.ca).setVisibility(View.GONE);
            findViewById(R.id.c9).setVisibility(View.VISIBLE);
        }

    }

    public boolean isAdded;

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (MainActivity.getParams(this).get("from_only_one") != null) {
            MainActivity.getParams(this).remove("from_only_one");
        }
    }

    /**
     * Code 6 is the request from openCamera; it retries only once both permissions are held, since
     * one grant may arrive without the other.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 6) {
            StringUtils.logWithValue("requestCode = ", requestCode);
            String[] aa = {Permissions.writeStoragePermission, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(mActivity, aa)) {
                openCamera();
            }
        }
    }

    /**
     * Counts refusals in preferences, then shows one toast for the first camera or storage
     * permission found in the denied list and stops; other permissions produce no toast. The
     * storage message has the permission name appended.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        LogFacade.debugObject("requestCode = " + requestCode);
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(deniedPermissions);
        if (deniedPermissions.size() > 0) {
            for (String permission : deniedPermissions) {
                if (Manifest.permission.CAMERA.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this,
                            getString(com.me.maccount.R.string.camera_permission_denied));
                    break;
                }
                if (Permissions.writeStoragePermission.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this,
                            getString(com.me.maccount.R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    break;
                }
            }
        }
    }

    /**
     * Forwards results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * on this activity.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
