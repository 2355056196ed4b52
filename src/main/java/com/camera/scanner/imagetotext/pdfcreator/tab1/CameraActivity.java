/*
 * Collects document photos, either shot from the live TextureView preview or picked from the
 * gallery, saves each one downscaled as an image file, and on Next writes a JSON result and opens
 * a follow-on screen. The launch settings come from the "camera_format" entry of MainActivity's
 * shared data map, and cameraType, set through selectTab, decides how many images are allowed,
 * which strip is shown, which output path is written and which screen comes next. imagePaths holds
 * the saved image names, and batchSizes records how many were added per shutter press or gallery
 * pick, so undo can drop a whole batch. Templates are parsed on a worker thread and handed to the
 * UI thread through a Handler. In multi-page mode one photo is taken per item of the chosen
 * template, while parentImage shows the reference image for the next slot. The camera opens only
 * once permission is granted and the preview surface exists, and it is released in onPause.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.smssdk.gui.R;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.CameraController;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.views.NetImageView;
import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * cameraType value under which saveResult returns the images' file paths to the caller as
     * "select_result" instead of opening another screen.
     */
    public static int selectMode = 21;

    private ImageButton flashButton, multipleButton;
    private TextView titleView;
    private NetImageView parentImage, pageImage;
    private LinearLayout templateContainer, thumbnailContainer;
    private HorizontalScrollView docScroll, listScroll;
    private Button undoButton, nextButton, retakeButton;
    private TextureView previewView;

    private boolean flashOn = false;
    private boolean multipleMode = false;
    private CameraController cameraController;
    /**
     * Starts at -1, so the first selectTab call from onCreate never takes the same-type early
     * return.
     */
    private int cameraType = -1;
    /**
     * Index into pageItems of the page to shoot next; -1 means none, and showParentPreview hides
     * the reference image for it.
     */
    private int selectedIndex = -1;
    /**
     * cameraFormat is read for "type", "title", "api_url", "is_add" and "isMultiple"; selectedDoc
     * is the chosen template, null until one is tapped or preloaded.
     */
    JSONObject cameraFormat, selectedDoc;
    /**
     * pageItems holds every "items" entry of every "page" of selectedDoc, flattened in order, so
     * its size is the number of photos a multi-page document needs.
     */
    ArrayList<JSONObject> pageItems;
    ArrayList<String> imagePaths;
    /**
     * Each entry is the count added by one shutter press or one gallery pick, so the entries add
     * up to imagePaths.size().
     */
    ArrayList<Integer> batchSizes;
    ArrayList<JSONObject> templates;

    /**
     * Selecting a tab resets all four tab buttons and highlights only the one matching types 0 to
     * 3, so template types 10 to 13 and selectMode leave every tab unhighlighted. It then drops
     * all collected images and picks the strip and sample image for the new type.
     */
    private void selectTab(int type) {
        if (type == cameraType) return;
        cameraType = type;

        findViewById(R.id.tab_id).setBackgroundColor(0);
        findViewById(R.id.tab_contract).setBackgroundColor(0);
        findViewById(R.id.tab_cerificate).setBackgroundColor(0);
        findViewById(R.id.tab_other).setBackgroundColor(0);

        ((Button) findViewById(R.id.tab_id)).setTextColor(0xFFffffff);
        ((Button) findViewById(R.id.tab_contract)).setTextColor(0xFFffffff);
        ((Button) findViewById(R.id.tab_cerificate)).setTextColor(0xFFffffff);
        ((Button) findViewById(R.id.tab_other)).setTextColor(0xFFffffff);

        if (cameraType == 0) {
            findViewById(R.id.tab_id).setBackgroundResource(2131230851);
            ((Button) findViewById(R.id.tab_id)).setTextColor(0xFF16BD9F);
        }
        if (cameraType == 1) {
            findViewById(R.id.tab_contract).setBackgroundResource(2131230851);
            ((Button) findViewById(R.id.tab_contract)).setTextColor(0xFF16BD9F);
        }
        if (cameraType == 2) {
            findViewById(R.id.tab_cerificate).setBackgroundResource(2131230851);
            ((Button) findViewById(R.id.tab_cerificate)).setTextColor(0xFF16BD9F);
        }
        if (cameraType == 3) {
            findViewById(R.id.tab_other).setBackgroundResource(2131230851);
            ((Button) findViewById(R.id.tab_other)).setTextColor(0xFF16BD9F);
        }

        // clearPages ends up calling switchScrollView through refreshThumbnails, so the explicit
        // choice below has to come after it to win.
        clearPages();
        if (cameraType == 1) {
            switchScrollView(listScroll);
        } else if (cameraType == 2) {
            switchScrollView(docScroll);
        } else {
            switchScrollView(null);
        }

        if (cameraType == 2 && selectedDoc != null) {
            try {
                showPageImage(selectedDoc.getString("simple"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            hidePageImage();
        }
        // Hides the reference image, because no page slot is current right after a tab change.
        showParentPreview(-1);
    }

    private void showPageImage(String imageUrl) {
        // INVISIBLE keeps the view in layout while it loads; the posted runnable runs after
        // layout, when both getTop values are valid. For example, retake top 1500, image top 200
        // and 10dp at density 3 (30px) give a height of 1270.
        pageImage.setVisibility(View.INVISIBLE);
        retakeButton.setVisibility(View.VISIBLE);
        pageImage.setImage(imageUrl);
        pageImage.post(new Runnable() {
            @Override
            public void run() {
                // Stretch the sample image down to just above the retake button
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageImage.getLayoutParams();
                params.height = retakeButton.getTop() - pageImage.getTop() - DisplayUtils.dp2px(CameraActivity.this, 10.0F);
                pageImage.setLayoutParams(params);
                pageImage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Permission request code 0 is answered in onRequestPermissionsResult, which retries through
     * startCameraIfReady.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 0);
        } else {
            cameraController.setPreviewView(previewView);
            cameraController.start();
        }
    }

    /**
     * Called from onResume, from onSurfaceTextureAvailable and after the camera permission is
     * granted; the camera opens only on the call where both the permission and the surface texture
     * are present.
     */
    private void startCameraIfReady() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 0);
        } else {
            if (previewView.getSurfaceTexture() != null) {
                openCamera();
            }
        }
    }

    /**
     * Storage permission uses request code 1, which onRequestPermissionsResult does not handle, so
     * after granting the user presses the shutter again.
     */
    private void capturePhoto() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }

        int maxCount;
        // maxCount is the number of free slots. With 3 template items and 1 image it is 2; in
        // multiple mode it is 10 minus the count; otherwise it is 1 minus the count.
        if (isMultiPageMode()) {
            maxCount = pageItems.size() - imagePaths.size();
            // No template chosen yet, so there are no page slots to fill.
            if (pageItems.size() == 0) return;
        } else {
            maxCount = multipleMode ? 10 - imagePaths.size() : 1 - imagePaths.size();
        }
        if (maxCount <= 0) return;

        // Grabs the frame currently shown in the preview rather than a separate capture.
        Bitmap bitmap = previewView.getBitmap();
        int maxWidth = 640;
        // Height keeps the aspect ratio at a width of 640; a 1080x1920 frame gives 640/1080*1920 =
        // 1137. It is only used when the frame is wider than 640.
        int maxHeight = (int) (((float) maxWidth) / bitmap.getWidth() * bitmap.getHeight());
        if (bitmap.getWidth() > maxWidth) {
            bitmap = FileHelper.scaleBitmap(bitmap, maxWidth, maxHeight);
        }

        // In single mode addCapturedBitmap already calls saveResult, which finishes the activity
        // before the batch below is recorded.
        addCapturedBitmap(bitmap);
        batchSizes.add(1);
    }

    /**
     * Returns to the first page slot and hides the sample image and strip without discarding any
     * collected images.
     */
    private void retake() {
        switchScrollView(null);
        hidePageImage();
        selectedIndex = 0;
        showParentPreview(0);
    }

    /**
     * The output path comes from the shared data map: dataPathTemp1 for type 1, dataPathTemp2 for
     * multi-page types, dataPathTemp3 for type 3, and dataPathTemp0 for everything else, including
     * type 0 and selectMode.
     */
    private void saveResult() {
        String outputPath = (String) MainActivity.getDataMap(this).get("dataPathTemp0");
        if (cameraType == 1) {
            outputPath = (String) MainActivity.getDataMap(this).get("dataPathTemp1");
        } else if (isMultiPageMode()) {
            outputPath = (String) MainActivity.getDataMap(this).get("dataPathTemp2");
        } else if (cameraType == 3) {
            outputPath = (String) MainActivity.getDataMap(this).get("dataPathTemp3");
        }

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("type", cameraType);

            // "img" holds the image names as stored in imagePaths, not the on-disk paths from
            // toFilePath.
            org.json.JSONArray imgArray = new org.json.JSONArray();
            for (String path : imagePaths) {
                imgArray.put(path);
            }
            resultJson.put("img", imgArray);
            resultJson.put("text", new JSONObject());

            // Checks the launch format's type, not the current cameraType, so a later tab change
            // does not affect these fields.
            if (cameraFormat.getInt("type") == 0 && cameraFormat.has("api_url")) {
                resultJson.put("api_title", cameraFormat.getString("title"));
                resultJson.put("api_url", cameraFormat.getString("api_url"));
            }

            // "is_add" names an existing result file. The new images are appended to its "img"
            // array and written back, and the screen closes with onBackPressed instead of opening
            // a new one.
            if (cameraFormat.has("is_add")) {
                String addPath = cameraFormat.getString("is_add");
                String addJsonStr = FileHelper.readFile(addPath);
                JSONObject addJson = new JSONObject(addJsonStr);
                org.json.JSONArray addImgs = addJson.getJSONArray("img");

                for (String path : imagePaths) {
                    // Each image file is copied to its toCopyPath location only when appending
                    // into a file other than the four temporary result files.
                    if (!addPath.equals(MainActivity.getDataMap(this).get("dataPathTemp0")) &&
                            !addPath.equals(MainActivity.getDataMap(this).get("dataPathTemp1")) &&
                            !addPath.equals(MainActivity.getDataMap(this).get("dataPathTemp2")) &&
                            !addPath.equals(MainActivity.getDataMap(this).get("dataPathTemp3"))) {
                        org.apache.commons.io.FileUtils.copyFile(
                                new File(FileHelper.toFilePath(path)),
                                new File(FileHelper.toCopyPath(path)));
                    }
                    addImgs.put(path);
                }
                FileHelper.writeFile(addPath, addJson.toString());
                onBackPressed();
            } else {
                FileHelper.writeFile(outputPath, resultJson.toString());
                MainActivity.getDataMap(this).put("open_list_path", outputPath);

                if (cameraType == 0) {
                    startActivity(new Intent(this, TextListActivity.class));
                } else if (cameraType == 1) {
                    startActivity(new Intent(this, ImageListActivity.class));
                } else if (isMultiPageMode()) {
                    // selectedDoc is updated in place and handed to DocViewActivity through the
                    // shared data map under "doc_view_format".
                    selectedDoc.put("imgs", imgArray);
                    MainActivity.getDataMap(this).put("doc_view_format", selectedDoc);
                    startActivity(new Intent(this, DocViewActivity.class));
                } else if (cameraType == 3) {
                    startActivity(new Intent(this, TextListActivity.class));
                } else if (cameraType == selectMode) {
                    ArrayList<String> result = new ArrayList<>();
                    for (String path : imagePaths) {
                        result.add(FileHelper.toFilePath(path));
                    }
                    Intent data = new Intent();
                    data.putStringArrayListExtra("select_result", result);
                    setResult(RESULT_OK, data);
                }
                // Every branch here closes the camera screen, including a cameraType that matches
                // none of them.
                finish();
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    // Certificate tab and template types 10..13 collect one photo per template page
    private boolean isMultiPageMode() {
        return cameraType == 10 || cameraType == 11 || cameraType == 12 || cameraType == 13 || cameraType == 2;
    }

    /**
     * Runs on the UI thread once loadFormatData has filled templates. It rebuilds one tappable
     * item per template, with the template JSON as the item's tag, so templateClickListener can
     * read it back.
     */
    private void refreshTemplateViews() {
        templateContainer.removeAllViews();
        try {
            int thumbHeight = DisplayUtils.dp2px(this, 110.0F);
            for (JSONObject item : templates) {
                LinearLayout itemView = createTemplateItem(
                        item.getString("title"),
                        item.getString("img"));
                itemView.setTag(item);
                itemView.setOnClickListener(templateClickListener);
                templateContainer.addView(itemView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Template types 10..13 open on their own template; the certificate tab waits for a tap.
        if (isMultiPageMode() && cameraType != 2) {
            selectedIndex = 0;
            // Type 10 maps to templates[0] and type 13 to templates[3], so the loaded list needs
            // more than cameraType - 10 entries.
            selectedDoc = templates.get(cameraType - 10);
            try {
                org.json.JSONArray pages = selectedDoc.getJSONArray("page");
                for (int i = 0; i < pages.length(); i++) {
                    org.json.JSONArray items = pages.getJSONObject(i).getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        pageItems.add(items.getJSONObject(j));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // selectedIndex is 0 here, so the first page's reference image is shown.
            showParentPreview(selectedIndex);
        }
    }

    private void hidePageImage() {
        // GONE, unlike the INVISIBLE used while loading, frees the space the sample image took.
        pageImage.setVisibility(View.GONE);
        retakeButton.setVisibility(View.GONE);
    }

    /**
     * Discards every collected image and its batches, hides Undo and Next, and on the certificate
     * tab with a chosen template restores the sample image and template strip with no current
     * page.
     */
    private void clearPages() {
        batchSizes.clear();
        imagePaths.clear();
        refreshThumbnails();
        updateBottomButtons(0, 0);

        if (cameraType == 2 && selectedDoc != null) {
            try {
                showPageImage(selectedDoc.getString("simple"));
                selectedIndex = -1;
                showParentPreview(-1);
                switchScrollView(docScroll);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds every thumbnail from disk on each call, decoding each full file on the UI thread.
     * Each thumbnail is a square a quarter of the screen width wide, e.g. 270px on a 1080px
     * screen, and all of them share one LayoutParams object.
     */
    private void refreshThumbnails() {
        thumbnailContainer.removeAllViews();
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int thumbSize = screenWidth / 4;
        int margin = DisplayUtils.dp2px(this, 10.0F);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        params.topMargin = margin;
        params.leftMargin = margin;
        params.bottomMargin = margin;

        for (String path : imagePaths) {
            String relativePath = FileHelper.toFilePath(path);
            String editedPath = relativePath + "_edit";
            // Prefer the edited version of the image if one exists
            if (new File(editedPath).exists()) {
                relativePath = editedPath;
            }

            ImageView thumb = new ImageView(this);
            thumb.setLayoutParams(params);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setImageBitmap(BitmapFactory.decodeFile(relativePath));
            thumbnailContainer.addView(thumb);
        }

        // Shows the thumbnail strip whenever images exist, replacing whichever strip was shown
        // before.
        switchScrollView(imagePaths.size() == 0 ? null : listScroll);
    }

    /**
     * Needs at least one recorded batch; Undo is hidden by clearPages and shown again only after
     * an image is added. With 5 images and batches [1,3,1], one image goes and the batches become
     * [1,3]. When the last batch covers every image, everything is cleared instead.
     */
    private void undoLastBatch() {
        int batchSize = batchSizes.get(batchSizes.size() - 1);
        if (imagePaths.size() <= batchSize) {
            clearPages();
        } else {
            for (int i = 0; i < batchSize; i++) {
                imagePaths.remove(imagePaths.size() - 1);
            }
            refreshThumbnails();
            batchSizes.remove(batchSizes.size() - 1);
            // Pages are missing again, so next waits until they are all taken.
            if (isMultiPageMode()) {
                updateBottomButtons(1, 0);
            }

            if (cameraType == 2 && selectedDoc != null) {
                // Images fill page slots in order, so the first empty slot's index equals the
                // image count.
                selectedIndex = imagePaths.size();
                showParentPreview(selectedIndex);
            }
        }
    }

    /**
     * The Handler is created in onCreate, so it is bound to the main thread's looper and
     * refreshTemplateViews runs there after the worker thread has filled templates.
     */
    private void loadFormatData() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                refreshTemplateViews();
            }
        };

        new Thread() {
            @Override
            public void run() {
                String content = FileHelper.readFile(
                        DisplayUtils.resolvePath("text_cache/formatdata"));
                try {
                    // If parsing throws, templates is not cleared and keeps its earlier contents,
                    // but the Handler is still notified below.
                    org.json.JSONArray array = new org.json.JSONArray(content);
                    templates.clear();
                    for (int i = 0; i < array.length(); i++) {
                        templates.add(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Uses the same slot limit as capturePhoto; when exactly one slot is free the selector opens
     * in single-pick mode (0), otherwise in multi-pick mode (1).
     */
    private void pickImagesFromGallery() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }

        int maxCount;
        if (isMultiPageMode()) {
            maxCount = pageItems.size() - imagePaths.size();
            if (pageItems.size() == 0) return;
        } else {
            maxCount = multipleMode ? 10 - imagePaths.size() : 1 - imagePaths.size();
        }
        if (maxCount <= 0) return;

        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("select_count_mode", maxCount == 1 ? 0 : 1);
        // Activity request code 0 is separate from permission request code 0; the result arrives
        // in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result that carries data is processed.
        if (requestCode == 0 && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra("select_result");
            int added = 0;
            for (String path : results) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // Files that BitmapFactory cannot decode are skipped and are not counted in the
                // batch.
                if (bitmap == null) {
                    continue;
                }
                int maxWidth = 640;
                int maxHeight = (int) (((float) maxWidth) / bitmap.getWidth() * bitmap.getHeight());
                if (bitmap.getWidth() > maxWidth) {
                    bitmap = FileHelper.scaleBitmap(bitmap, maxWidth, maxHeight);
                }
                addCapturedBitmap(bitmap);
                added++;
            }
            // A pick where nothing decoded adds no batch, which keeps batchSizes in step with
            // imagePaths.
            if (added > 0) {
                batchSizes.add(added);
            }
        }
    }

    /**
     * Tabs and the back, shutter and gallery buttons are matched by view id, and the rest by the
     * stored field references.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_id) selectTab(0);
        if (v.getId() == R.id.tab_contract) selectTab(1);
        if (v.getId() == R.id.tab_cerificate) selectTab(2);
        if (v.getId() == R.id.tab_other) selectTab(3);
        if (v.getId() == R.id.back_btn) onBackPressed();
        if (v.getId() == R.id.btn_shutter) capturePhoto();
        if (v.getId() == R.id.btn_gallery) pickImagesFromGallery();
        if (v == retakeButton) retake();
        if (v == undoButton) undoLastBatch();
        if (v == nextButton) saveResult();
        if (v == flashButton) setFlashOn(!flashOn);
        if (v == multipleButton) {
            // Toggling only changes the slot limit for later shots and picks; images already taken
            // are kept.
            multipleMode = !multipleMode;
            multipleButton.setImageResource(multipleMode ? 2131231130 : 2131231129);
        }
    }

    /**
     * Makes the tapped template current and rebuilds pageItems from its "page"/"items" arrays, but
     * leaves imagePaths and selectedIndex untouched. It then shows the template's "simple" sample
     * image.
     */
    private View.OnClickListener templateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedDoc = (JSONObject) v.getTag();
            pageItems.clear();
            try {
                org.json.JSONArray pages = selectedDoc.getJSONArray("page");
                for (int i = 0; i < pages.length(); i++) {
                    org.json.JSONArray items = pages.getJSONObject(i).getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        pageItems.add(items.getJSONObject(j));
                    }
                }
                String simpleUrl = selectedDoc.getString("simple");
                showPageImage(simpleUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Highlight the tapped template, reset the others
            for (int i = 0; i < templateContainer.getChildCount(); i++) {
                View child = templateContainer.getChildAt(i);
                // Exact class comparison, so only the plain LinearLayouts built by
                // createTemplateItem are restyled.
                if (child.getClass() == LinearLayout.class) {
                    // Finds the image by the content_ico id that createTemplateItem assigns.
                    NetImageView img = (NetImageView) child.findViewById(R.id.content_ico);
                    if (v == child) {
                        img.setBackgroundResource(2131231053);
                    } else {
                        img.setBackgroundResource(2131231055);
                    }
                }
            }
        }
    };

    /**
     * cameraFormat must be in the shared data map before launch. The lists are created before
     * loadFormatData starts filling templates on its thread, and the views are looked up before
     * selectTab, which touches them through clearPages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492892);
        StatusBarCompat.setStatusBarColor(this, getColor(2131099685));

        cameraFormat = (JSONObject) MainActivity.getDataMap(this).get("camera_format");

        pageItems = new ArrayList<>();
        imagePaths = new ArrayList<>();
        batchSizes = new ArrayList<>();
        templates = new ArrayList<>();
        loadFormatData();

        flashButton = findViewById(R.id.btn_flash);
        multipleButton = findViewById(R.id.btn_multiple);
        undoButton = findViewById(R.id.btn_undo);
        nextButton = findViewById(R.id.btn_next);
        retakeButton = findViewById(R.id.btn_retake);
        docScroll = findViewById(R.id.doc_scroll);
        listScroll = findViewById(R.id.list_scroll);
        parentImage = findViewById(R.id.parent_imgview);
        pageImage = findViewById(R.id.page_imgview);
        templateContainer = findViewById(R.id.origin_content);
        thumbnailContainer = findViewById(R.id.thume_content);
        previewView = findViewById(R.id.camera_inner);
        titleView = findViewById(R.id.txt_tips);

        try {
            int type = cameraFormat.getInt("type");
            selectTab(type);
            // "is_add" hides the tab row, but format type 1 shows it again below; other types show
            // the format's title instead.
            if (cameraFormat.has("is_add")) {
                findViewById(R.id.tab_content).setVisibility(View.INVISIBLE);
            }
            if (type == 1) {
                findViewById(R.id.tab_content).setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(cameraFormat.getString("title"));
            }
            if (cameraFormat.has("isMultiple")) {
                // A format can preset multiple mode, and the button icon is synced with it.
                multipleMode = cameraFormat.getBoolean("isMultiple");
                multipleButton.setImageResource(multipleMode ? 2131231130 : 2131231129);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        flashButton.setOnClickListener(this);
        multipleButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        findViewById(R.id.tab_id).setOnClickListener(this);
        findViewById(R.id.tab_contract).setOnClickListener(this);
        findViewById(R.id.tab_cerificate).setOnClickListener(this);
        findViewById(R.id.tab_other).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_shutter).setOnClickListener(this);

        // Created before the surface listener can fire. onResume follows onCreate and calls
        // startCameraIfReady, which waits for the surface if it is not ready yet.
        cameraController = new CameraController(this);
        previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startCameraIfReady();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    protected void onPause() {
        // Flash is switched off before the controller is released, and onResume reopens the
        // camera.
        setFlashOn(false);
        cameraController.release();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request (code 0) is handled. A denial or an empty result shows a toast,
        // and a grant retries opening.
        if (requestCode == 0) {
            if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, 2131689772, Toast.LENGTH_SHORT).show();
            } else {
                startCameraIfReady();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraIfReady();
    }

    /**
     * The call sites pass (0,0) after clearing, (1,0) while template pages are still missing, and
     * (1,1) once Next may proceed.
     */
    private void updateBottomButtons(int status, int thumbCount) {
        undoButton.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(thumbCount == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * null hides both strips. The thumbnail strip is scrolled fully right after layout so the
     * newest image is in view, and it is shown only when images exist.
     */
    private void switchScrollView(final HorizontalScrollView target) {
        if (target == listScroll) {
            target.post(new Runnable() {
                @Override
                public void run() {
                    target.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }
        listScroll.setVisibility(target == listScroll && imagePaths.size() > 0 ? View.VISIBLE : View.GONE);
        docScroll.setVisibility(target == docScroll ? View.VISIBLE : View.GONE);
    }

    private void showParentPreview(int index) {
        // Hides the reference image for -1 and for an index past the last page, e.g. once every
        // page has been shot.
        if (index < 0 || index >= pageItems.size()) {
            parentImage.setVisibility(View.GONE);
            return;
        }
        parentImage.setVisibility(View.VISIBLE);
        JSONObject item = pageItems.get(index);
        try {
            String parentUrl = item.getString("parent");
            parentImage.setImage(parentUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each item is a quarter of the screen width with an image at 80% of that, e.g. 270px and
     * 216px on a 1080px screen. The caption reuses the item's LayoutParams, margins included.
     */
    private LinearLayout createTemplateItem(String title, String imgUrl) {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int itemSize = screenWidth / 4;
        int imgSize = (int) (itemSize * 0.8f);
        int margin = DisplayUtils.dp2px(this, 10.0F);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.topMargin = margin;
        itemParams.bottomMargin = margin;

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgSize, imgSize);

        LinearLayout itemLayout = new LinearLayout(this);
        itemLayout.setLayoutParams(itemParams);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundResource(2131231055);
        itemLayout.setGravity(Gravity.CENTER);

        NetImageView img = new NetImageView(this);
        img.setId(R.id.content_ico);
        img.setLayoutParams(imgParams);
        img.setImage(imgUrl);
        itemLayout.addView(img);

        TextView txt = new TextView(this);
        txt.setLayoutParams(itemParams);
        txt.setTextSize(12f);
        txt.setTextColor(0xFFffffff);
        txt.setText(title);
        txt.setGravity(Gravity.CENTER);
        itemLayout.addView(txt);

        return itemLayout;
    }

    /**
     * Saves the bitmap under a new image name and recycles it, so callers must not use it
     * afterwards. It then refreshes thumbnails and buttons and either advances to the next page
     * slot or, in single mode, saves at once.
     */
    private void addCapturedBitmap(Bitmap bitmap) {
        String filePath = FileHelper.newImageName();
        FileHelper.saveBitmap(bitmap, FileHelper.toFilePath(filePath));
        bitmap.recycle();
        imagePaths.add(filePath);

        refreshThumbnails();

        // In multi-page mode Next appears only when the image count reaches the page count.
        if (isMultiPageMode() && imagePaths.size() < pageItems.size()) {
            updateBottomButtons(1, 0);
        } else {
            updateBottomButtons(1, 1);
        }

        if (isMultiPageMode()) {
            // The next slot is the image count; past the last page it becomes -1 and the reference
            // image is hidden.
            selectedIndex = imagePaths.size();
            if (selectedIndex >= pageItems.size()) {
                selectedIndex = -1;
            }
            showParentPreview(selectedIndex);
            hidePageImage();
        } else if (!multipleMode) {
            saveResult();
        }
    }

    /**
     * Keeps the flag, the button icon and the camera controller's flash state in step.
     */
    private void setFlashOn(boolean on) {
        flashOn = on;
        flashButton.setImageResource(on ? 2131230936 : 2131230935);
        if (flashOn) {
            cameraController.turnOnFlash();
        } else {
            cameraController.turnOffFlash();
        }
    }
}
