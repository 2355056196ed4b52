/*
 * Shows one scanned document, read as JSON from the file at openListPath, in a ViewPager whose
 * page count is twice the number of images. The first half of the positions show each image as a
 * zoomable photo, and the second half show the OCR text page for the same image, so position p and
 * p + n refer to the same image when there are n images. Each page resolves its image name to a
 * file path, preferring the "_edit" variant and then the "_crop" variant. onResume and task-change
 * events reload the JSON and rebuild the adapter. The page-change listener keeps currentPosition,
 * the indicator and the toolbars in step with the pager. The bottom-bar buttons hand the current
 * image to other screens through MainActivity's shared params map.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.FileRenameListener2;
import app.async.ImageListErrorHandler;
import app.async.ImageListHandler4;
import app.async.ImageMenuListener;
import app.async.ShareTextHandler2;
import app.async.StringUtils;
import app.async.TextSaveThread3;

import app.base2.VipConfig;

import app.dialogs.PopupListDialog;

import app.event.TaskChangeEvent;

import app.log.LogFacade;

import app.ui.statusbar.StatusBarUtils;

import app.util.AppUtils;
import app.util.GalleryHelper;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ResultTextParser;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.TextLayout;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageListTwoV5 extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static final int START_INDEX = 0;

    /**
     * Activity-level copy of the document JSON, rebuilt by loadImageList; the sign button reads
     * its "img" array, while most other actions read the adapter's own copy or re-read the file.
     */
    public JSONObject listJson;
    /**
     * Path of the document's JSON file, taken from the "open_list_path" param on each load; when
     * it equals cameraDir, image names resolve through getTempImagePath, and otherwise through
     * getJsonImagePath.
     */
    public String openListPath;
    public NormalViewPager viewPager;
    public ImageListPagerAdapter pagerAdapter;
    /**
     * Raw pager position, so it can point into the text half (at or above count / 2);
     * loadImageList restores the pager to it, and the delete dialog recomputes it.
     */
    public int currentPosition;
    public String cameraDir = null;
    /**
     * Set from the "to_text" extra; when true, the next loadImageList jumps once to the text page
     * of the current image and then clears the flag.
     */
    public boolean toTextMode;

    /**
     * Re-runs onPageSelected after a delay when a text page's view has not been created yet; it is
     * cleared in onDestroy.
     */
    public final ImageListPageHandler pageHandler = new ImageListPageHandler();
    public final ImageListPageChangeListener pageChangeListener = new ImageListPageChangeListener();

    /**
     * Wires every toolbar button to onClick and reads the starting position and mode. The document
     * itself is loaded later, in onResume, so the adapter is built after the layout exists.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);
        // Path that marks a document as a camera session; it is compared to openListPath by string
        // equality to choose where image files live.
        cameraDir = ImageFileUtils.getTempImagePath("camera_file");
        // A position stored by the caller in the shared params map wins over the default of 0; it
        // may be a text-half position.
        if (MainActivity.getParams(this).get("open_list_current") != null) {
            currentPosition = (int) MainActivity.getParams(this).get("open_list_current");
        }
        viewPager = findViewById(R.id.ahj);
        viewPager.setCanMove(true);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps only the neighbouring pages alive, so a text page that was just scrolled to may
        // not exist yet when onPageSelected runs; the pageHandler retry covers that case.
        viewPager.setOffscreenPageLimit(1);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ia).setOnClickListener(this);
        findViewById(R.id.ho).setOnClickListener(this);
        findViewById(R.id.jt).setOnClickListener(this);
        findViewById(R.id.ky).setOnClickListener(this);
        findViewById(R.id.ju).setOnClickListener(this);
        findViewById(R.id.g6).setOnClickListener(this);
        findViewById(R.id.j0).setOnClickListener(this);
        findViewById(R.id.jj).setOnClickListener(this);
        findViewById(R.id.g3).setOnClickListener(this);
        findViewById(R.id.j_).setOnClickListener(this);
        findViewById(R.id.fi).setOnClickListener(this);
        findViewById(R.id.kg).setOnClickListener(this);
        findViewById(R.id.g9).setOnClickListener(this);
        findViewById(R.id.l6).setOnClickListener(this);
        findViewById(R.id.j2).setOnClickListener(this);
        findViewById(R.id.fo).setOnClickListener(this);
        findViewById(R.id.ix).setOnClickListener(this);
        findViewById(R.id.ka).setOnClickListener(this);
        findViewById(R.id.ec).setOnClickListener(this);
        findViewById(R.id.ed).setOnClickListener(this);
        findViewById(R.id.ef).setOnClickListener(this);
        toTextMode = getIntent().getBooleanExtra("to_text", false);
        // Registration is paired with AppUtils.unregisterEvents in onDestroy and lets onTaskChange
        // receive events.
        AppUtils.register(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(com.me.maccount.R.color.black));
        getWindow().setNavigationBarColor(getResources().getColor(com.me.maccount.R.color.black));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed onPageSelected retries so they cannot touch views after the
        // activity is gone.
        pageHandler.removeCallbacksAndMessages(null);
        AppUtils.unregisterEvents(this);
    }

    /**
     * Each id is tested with its own if rather than else-if, so a click runs every branch whose id
     * matches; in practice that is one branch per view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) onBackPressed();

        // Opens a rename dialog prefilled with the current title; the hint depends on whether
        // openListPath is a directory, and FileRenameListener2 performs the rename.
        if (v.getId() == R.id.ia) {
            String path = openListPath;
            final File file = new File(path);
            final DialogInputMore dialogInputMore = new DialogInputMore(this);
            dialogInputMore.titleText = getString(com.me.maccount.R.string.text_rename);
            dialogInputMore.addItem(0, getString(file.isDirectory() ? com.me.maccount.R.string.input_hint_new_folder : com.me.maccount.R.string.input_hint_file_name, true), ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
            dialogInputMore.listener = new FileRenameListener2(this, path, file, dialogInputMore);
            dialogInputMore.show();
        }
        // Builds a five-entry popup menu (retake, remove, share, save, order) anchored at the
        // button's centre; ImageMenuListener acts on the chosen index.
        if (v.getId() == R.id.ho) {
            ArrayList<String> moreTitleArgs = new ArrayList<>();
            moreTitleArgs.add(getString(com.me.maccount.R.string.text_repic));
            moreTitleArgs.add(getString(com.me.maccount.R.string.image_list_remove));
            moreTitleArgs.add(getString(com.me.maccount.R.string.image_list_share));
            moreTitleArgs.add(getString(com.me.maccount.R.string.image_list_save));
            moreTitleArgs.add(getString(com.me.maccount.R.string.image_list_order));
            Point point = ImageFileUtils.getViewCenter(findViewById(R.id.ho));
            PopupListDialog moreDialog = new PopupListDialog(this, moreTitleArgs, -1, point.x, point.y);
            moreDialog.listener = new ImageMenuListener(this);
            moreDialog.show();
        }

        // Stores the current image name as the clip list before opening the word screen, which
        // reads it from the params map.
        if (v.getId() == R.id.ky) {
            logEvent("click_page2_menu_2word");
            putCurrentImageClip();
            startActivity(new Intent(this, ImageWordOneActivity.class));
        }
        // Jumps from a text page back to its image page without animation; with 3 images, count is
        // 6 and centre 3, so position 4 goes to 1. On an image page nothing happens.
        if (v.getId() == R.id.jt) {
            int center = pagerAdapter.getCount() / 2;
            if (viewPager.getCurrentItem() >= center) {
                int goTo = viewPager.getCurrentItem() - center;
                viewPager.setCurrentItem(goTo, false);
            }
        }
        if (v.getId() == R.id.ju) {
            scrollToCenter();
        }
        // Opens the clip screen with type 4, which that screen uses for the excel flow.
        if (v.getId() == R.id.g6) {//2excel
            logEvent("click_page2_menu_2excel");
            Intent intent = new Intent(this, ImageClipBlackActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        }
        // Rotation runs on ImageEditThread after the loading indicator is shown; ImageListHandler4
        // receives the result back on this activity.
        if (v.getId() == R.id.j0) {//旋转
            logEvent("click_page2_menu_roate");
            showLoading();
            ImageListHandler4 imageListHandler = new ImageListHandler4(this);
            ImageEditThread imageEditThread = new ImageEditThread(this, imageListHandler);
            imageEditThread.start();
        }
        // Sends the resolved file paths of all images, not just the current one, together with the
        // raw pager position, to the signing screen.
        if (v.getId() == R.id.jj) {//签名
            logEvent("click_page2_menu_sign");
            Intent intent = new Intent(this, SignPageActivity.class);
            ArrayList<String> images = new ArrayList<>();
            try {
                JSONArray imageArray = listJson.getJSONArray("img");
                for (int i = 0; i < imageArray.length(); i++) {
                    String imageName = imageArray.getString(i);
                    String imagePath;
                    // The document's source (camera session or saved document) decides which
                    // directory the image name is resolved in.
                    if (openListPath.equals(cameraDir)) {
                        imagePath = ImageFileUtils.getTempImagePath(imageName);
                    } else {
                        imagePath = ImageFileUtils.getJsonImagePath(imageName);
                    }
                    // An edited file takes precedence over a cropped one, and either over the
                    // original, matching how the pager pages pick their bitmaps.
                    if (new File(imagePath + "_edit").exists()) {//编辑过
                        imagePath = imagePath + "_edit";
                    } else if (new File(imagePath + "_crop").exists()) { //裁剪过
                        imagePath = imagePath + "_crop";
                    }
                    images.add(imagePath);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", images.toArray(new String[0]));
            intent.putExtra("current", currentPosition);
            startActivityForResult(intent, 2222);
        }
        // Saves the raw pager position under its own key so the re-edit screen can open at the
        // same page, then opens it in single-image mode.
        if (v.getId() == R.id.g3) {//重新编辑
            logEvent("click_page2_menu_edit");
            MainActivity.getParams(this).put("open_list_current2", viewPager.getCurrentItem());
            Intent intent = new Intent(this, ImageListActivity.class);
            intent.putExtra("useto_all", false);
            startActivity(intent);
        }
        if (v.getId() == R.id.j_) {
            openEditor();
        }
        // Assumes the current pager view is a text page and copies its edit box content as plain
        // text.
        if (v.getId() == R.id.fi) { //复制到剪切板
            TextLayout page = (TextLayout) StringUtils.getCurrentView(viewPager);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", page.editText.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, com.me.maccount.R.string.alert_succ, Toast.LENGTH_SHORT).show();
        }
        // Writes a trimmed copy of the document, holding only the current image's text, to a
        // temporary file, then opens the text viewer, which finds that file through
        // "text_view_path".
        if (v.getId() == R.id.kg) {//编辑文本
            int center = pagerAdapter.getCount() / 2;
            int currentPositon = viewPager.getCurrentItem();
            try {
                // Works on a deep copy made by re-parsing, so replacing "text" below does not
                // alter the adapter's JSON.
                JSONObject json = new JSONObject(pagerAdapter.listJson.toString());
                JSONObject jsonText = json.has("text") ? json.getJSONObject("text") : new JSONObject();
                // Maps a text-half position back to its image index; with 4 images, position 6
                // gives index 2.
                String imageName = json.getJSONArray("img").getString(currentPositon >= center ? currentPositon - center : currentPositon);
                //只需要一张图就可以了
                JSONObject goToJson = new JSONObject();
                // getString throws JSONException when the image has no text entry, so in that case
                // the catch runs and the viewer is not opened.
                goToJson.put(imageName, jsonText.getString(imageName));
                json.put("text", goToJson);
                // Camera sessions and saved documents use different temporary file names.
                String filePath = ImageFileUtils.getTempImagePath(openListPath.equals(cameraDir) ? "temp_text_create" : "temp_text");
                MainActivity.getParams(this).put("text_view_path", filePath);
                ImageFileUtils.writeFileData(filePath, json.toString());

                Intent intent = new Intent(this, TextViewActivity.class);
                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Writes the current page's text to scanner.txt on a background thread; ShareTextHandler2
        // receives completion and shares the file.
        if (v.getId() == R.id.g9) {//导出分享
            showLoading();
            TextLayout page = (TextLayout) StringUtils.getCurrentView(viewPager);
            String textData = page.editText.getText().toString();
            String filePath = ImageFileUtils.getTempFilePath("scanner.txt");
            ShareTextHandler2 shareHandler = new ShareTextHandler2(this, filePath, textData);
            TextSaveThread3 textSaveThread = new TextSaveThread3(textData, filePath, shareHandler);
            textSaveThread.start();
        }
        // Toggles the current text page's scroll view and recolours the toggle icon and label to
        // match the new state.
        if (v.getId() == R.id.l6) {//切换视图
            TextLayout page = (TextLayout) StringUtils.getCurrentView(viewPager);
            boolean isOpen = page.scrollView.getVisibility() != View.VISIBLE;
            ((ImageView) findViewById(R.id.sx)).setImageResource(isOpen ? com.me.maccount.R.drawable.ic_xiaodui_se : com.me.maccount.R.drawable.ic_xiaodui);
            ((ImageView) findViewById(R.id.sx)).setColorFilter(isOpen ? SkinUtils.resolveSkinValue(this, "color_main_function") : SkinUtils.resolveSkinValue(this, "color_main_text"));
            ((TextView) findViewById(R.id.aaz)).setTextColor(isOpen ? SkinUtils.resolveSkinValue(this, "color_main_function") : SkinUtils.resolveSkinValue(this, "color_main_text"));
            page.scrollView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
        if (v.getId() == R.id.j2) {//保存到相册
            logEvent("click_page2_menu_more_save2album");
            saveToAlbum();
        }
        // Runs OCR on a worker thread only when checkTextVip allows it; ImageListErrorHandler is
        // handed the outcome.
        if (v.getId() == R.id.kd) {//ocr
            logEvent("click_page2_menu_ocr");
            if (checkTextVip()) {
                showLoading();
                ImageListErrorHandler imageListHandler = new ImageListErrorHandler(this);
                OcrV5Thread ocrV5Thread = new OcrV5Thread(this, imageListHandler);
                ocrV5Thread.start();
            }
        }
        if (v.getId() == R.id.ix) {//重拍
            retakeWithCamera();
        }
        if (v.getId() == R.id.fo) {//删除
            logEvent("click_page2_menu_more_delete");
            showDeleteDialog();
        }

        // Like the word button, but opens the image-to-text screen; any exception while preparing
        // is caught and logged.
        if (v.getId() == R.id.ka) {
            try {
                putCurrentImageClip();
                Intent intent = new Intent(this, ImageToTextActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The three annotation buttons share one flow and differ only in the logged event and
        // whether smudge mode is on.
        if (v.getId() == R.id.ec
                || v.getId() == R.id.ed
                || v.getId() == R.id.ef) {
            if (v.getId() == R.id.ec) {
                logEvent("click_page2_menu_tumo");
            } else if (v.getId() == R.id.ed) {
                logEvent("click_page2_menu_water");
            } else if (v.getId() == R.id.ef) {
                logEvent("click_page2_menu_addtxt");
            }
            // Clears the clip list and passes the raw pager position so the annotation screen
            // works from the current page.
            MainActivity.getParams(this).put("image_clip_list", new ArrayList<String>());
            MainActivity.getParams(this).put("image_list_current", viewPager.getCurrentItem());
            Intent intent = new Intent(this, ImageAnnotActivity.class);
            intent.putExtra("show_tumo", v.getId() == R.id.ec);//涂抹
            startActivityForResult(intent, 444);
        }

    }


    /**
     * Moves from an image page to its text page; with 3 images, position 1 goes to 4. If already
     * in the text half it does nothing.
     */
    public final void scrollToCenter() {
        int center = pagerAdapter.getCount() / 2;
        if (viewPager.getCurrentItem() >= center) return;
        int goTo = viewPager.getCurrentItem() + center;
        viewPager.setCurrentItem(goTo, false);
    }

    /**
     * Publishes the current image name as a one-item list under "image_clip_list". The file is
     * re-read instead of using the adapter's JSON, so the name reflects what is saved on disk.
     */
    public final void putCurrentImageClip() {
        List<String> list = new ArrayList<>();
        int center = pagerAdapter.getCount() / 2;
        int currentItem = viewPager.getCurrentItem() >= center ? viewPager.getCurrentItem() - center : viewPager.getCurrentItem();
        //现在读取
        String content = ImageFileUtils.readFileText(openListPath);
        try {
            JSONObject listJson = new JSONObject(content);
            JSONArray array = listJson.getJSONArray("img");
            String itemPathName = array.getString(currentItem);
            list.add(itemPathName);
        } catch (JSONException e) {
            // A file that no longer parses closes the activity and leaves the clip list unchanged.
            finish();
            e.printStackTrace();
            return;
        }
        MainActivity.getParams(this).put("image_clip_list", list);
    }

    /**
     * Called from the async handlers on network failure to show a long toast and drop the loading
     * indicator; any exception while doing so is swallowed.
     */
    public final void showNetError() {
        try {
            ToastUtil.showResToastLong(com.yalantis.ucrop.R.string.net_error, this);
            hiddenLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current image's name, folded from either half of the pager, as a one-item list,
     * or an empty list if the JSON lookup fails.
     */
    public final List<String> getCurrentImageList() {
        ArrayList<String> imageDatas = new ArrayList<>();
        try {
            int count = pagerAdapter.getCount() / 2;
            int currentPosition = viewPager.getCurrentItem();
            if (currentPosition >= count) {
                currentPosition -= count;
            }
            imageDatas.add(pagerAdapter.listJson.getJSONArray("img").getString(currentPosition));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageDatas;
    }

    /**
     * Retakes the current image with the camera. Without camera and storage permission it requests
     * both with code 12, and onPermissionsGranted calls back here once they are granted.
     */
    public final void retakeWithCamera() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode(mActivity, 12);
            return;
        }
        try {
            // Describes the camera session through "camera_format"; "is_replace" names the file
            // the new shot should replace.
            JSONObject goToJson = new JSONObject();
            goToJson.put("id", 0);
            goToJson.put("type", 2);
            goToJson.put("more", 0);
            goToJson.put("title", getString(com.me.maccount.R.string.text_repic));
            String imagePath = openListPath.equals(cameraDir) ? ImageFileUtils.getTempImagePath(getCurrentImageList().get(0)) : ImageFileUtils.getJsonImagePath(getCurrentImageList().get(0));
            // Only the "_edit" variant is considered here; otherwise the base path is used.
            goToJson.put("is_replace", new File(imagePath + "_edit").exists() ? imagePath + "_edit" : imagePath);
            MainActivity.getParams(this).put("camera_format", goToJson);
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the document and rebuilds the pager. The activity finishes when the path param is
     * empty, the file is missing, the JSON does not parse, or the "img" array is empty, so every
     * later step can assume at least one image.
     */
    public final void loadImageList() {
        openListPath = (String) MainActivity.getParams(this).get("open_list_path");
        if (TextUtils.isEmpty(openListPath) || !new File(openListPath).exists()) {
            finish();
            return;
        }
        // Camera sessions get a generated dated title, and saved documents show the last segment
        // of their path.
        String title = AppUtils.newDatedFileName();
        String fileName = openListPath.equals(cameraDir) ? title : ImageFileUtils.getLastSegment(openListPath);
        ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(fileName);
        String content = ImageFileUtils.readFileText(openListPath);
        try {
            listJson = new JSONObject(content);
            JSONArray jsonArray = listJson.getJSONArray("img");
            if (jsonArray.length() == 0) {
                finish();
                return;
            }
        } catch (JSONException e) {
            finish();
            e.printStackTrace();
            return;
        }
        // A new adapter re-reads the file on its own. setCurrentItem may not fire the listener
        // when the position is unchanged, so onPageSelected is called directly to refresh the
        // indicator and bars.
        pagerAdapter = new ImageListPagerAdapter(openListPath);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        pageChangeListener.onPageSelected(currentPosition);
        // Consumed once so later reloads (onResume, task events) do not keep forcing the text
        // page.
        if (toTextMode) {
            toTextMode = false;
            scrollToCenter();
        }
    }

    /**
     * Saves the current image, preferring its "_edit" file, to the gallery. When VIP checking is
     * enabled, it stops unless checkVip passes.
     */
    public final void saveToAlbum() {
        if (VipConfig.checkVip && !checkVip()) return;
        JSONObject json = pagerAdapter.listJson;
        int center = pagerAdapter.getCount() / 2;
        int position = viewPager.getCurrentItem() >= center ? viewPager.getCurrentItem() - center : viewPager.getCurrentItem();
        try {
            String imageName = json.getJSONArray("img").getString(position);
            String imagePath;
            if (openListPath.equals(cameraDir)) {//相机
                imagePath = ImageFileUtils.getTempImagePath(imageName);
            } else {//images
                imagePath = ImageFileUtils.getJsonImagePath(imageName);
            }
            String editPath = imagePath + "_edit";
            if (new File(editPath).exists()) {
                imagePath = imagePath + "_edit";
            }
            // Decodes a sampled bitmap bounded by 2448, then recycles it after the gallery save,
            // since only the saved copy is needed.
            Bitmap saveBitmap = ImageFileUtils.decodeSampled(2448, imagePath);
            GalleryHelper.saveToGallery(this, saveBitmap);
            ToastUtil.showResToastLong(com.me.maccount.R.string.alert_succ, this);
            if (saveBitmap != null) saveBitmap.recycle();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms, then removes the current image from the document and deletes its file and any
     * "_edit" file.
     */
    public final void showDeleteDialog() {
        final DialogCheck dialog = new DialogCheck((Context) this);
        dialog.setDialogTitle(getString(com.me.maccount.R.string.pop_doc_remove_title));
        dialog.setContent(getString(com.me.maccount.R.string.pop_doc_remove_content));
        dialog.listener = new DialogCheck.ButtonListener() {
            @Override
            public void onDone() {
                List<String> currentImageList = getCurrentImageList();
                try {
                    // Rebuilds "img" from a re-parsed copy, keeping every name that is not in the
                    // current-image list.
                    JSONObject newJson = new JSONObject(pagerAdapter.listJson.toString());
                    JSONArray newJsonArray = newJson.getJSONArray("img");
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < newJsonArray.length(); i++) {
                        boolean oldImage = false;
                        for (String image : currentImageList) {
                            if (image.equals(newJsonArray.getString(i))) {
                                oldImage = true;
                                //旧图片,删除图片
                                String imagePath = openListPath.equals(cameraDir) ? ImageFileUtils.getTempImagePath(image) : ImageFileUtils.getJsonImagePath(image);
                                ImageFileUtils.deleteFile(imagePath);
                                String editPath = imagePath + "_edit";
                                File editFile = new File(editPath);
                                if (editFile.exists()) {
                                    editFile.delete();
                                }
                            }
                        }
                        if (!oldImage) {
                            jsonArray.put(newJsonArray.getString(i));
                        }
                    }
                    newJson.put("img", jsonArray);
                    // Removing the last image deletes the document's files instead of saving an
                    // empty list; the following loadImageList then finishes the activity because
                    // the file is missing or empty.
                    if (jsonArray.length() == 0) {
                        ImageFileUtils.deleteDocFiles(openListPath);
                    } else {
                        ImageFileUtils.saveDocJson(openListPath, newJson);
                    }
                    int oldCount = pagerAdapter.getCount() / 2;
                    // Keeps the user on the same half and clamps to the new length. With 3 images
                    // at text position 4 and 2 left, the new position is 2 + min(1, 1) = 3; at
                    // image position 2 it becomes min(2, 1) = 1.
                    currentPosition = currentPosition >= oldCount ? jsonArray.length() + Math.min(currentPosition - oldCount, jsonArray.length() - 1) : Math.min(currentPosition, jsonArray.length() - 1);
                    //刷新
                    loadImageList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancle() {
            }
        };
        dialog.show();
    }

    /**
     * Reloads on every resume so changes made by screens opened from here appear. A pending
     * "sign_image" param opens the signing editor straight away.
     */
    @Override
    public final void onResume() {
        super.onResume();
        loadImageList();
        if (MainActivity.getParams(this).get("sign_image") != null) {
            Intent intent = new Intent(this, SignActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Passes showSelectDialog the resolved paths of all images (each preferring "_edit"), the
     * current image's path as the selection, its index, the title and the document path.
     */
    public final void openEditor() {
        List<String> imageNames = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(pagerAdapter.listJson.toString());
            JSONArray array = json.getJSONArray("img");
            for (int i = 0; i < array.length(); i++) {
                imageNames.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<String> list = new ArrayList<>();
        for (String item : imageNames) {
            boolean isExternalDCIM = openListPath.equals(cameraDir);
            String imagePath;
            if (isExternalDCIM) {
                imagePath = ImageFileUtils.getTempImagePath(item);
            } else {
                imagePath = ImageFileUtils.getJsonImagePath(item);
            }

            File editFile = new File(StringUtils.concat(imagePath, "_edit"));
            if (editFile.exists()) {
                imagePath = StringUtils.concat(imagePath, "_edit");
            }
            list.add(imagePath);
        }
        List<String> select = new ArrayList<>();
        int center = pagerAdapter.getCount() / 2;
        // Folds a text-half position back to the image index used for both the selection and the
        // dialog's position argument.
        int position = viewPager.getCurrentItem() >= center ? viewPager.getCurrentItem() - center : viewPager.getCurrentItem();
        String content = ImageFileUtils.readFileText(openListPath);
        try {
            JSONObject listJson = new JSONObject(content);
            JSONArray array = listJson.getJSONArray("img");
            boolean isExternalDCIM = openListPath.equals(cameraDir);
            String path = array.getString(position);
            String imagePath;
            if (isExternalDCIM) {
                imagePath = ImageFileUtils.getTempImagePath(path);
            } else {
                imagePath = ImageFileUtils.getJsonImagePath(path);
            }
            File editFile = new File(imagePath + "_edit");
            if (editFile.exists()) {
                imagePath += "_edit";
            }
            select.add(imagePath);
        } catch (JSONException e) {
            finish();
            e.printStackTrace();
        }
        showSelectDialog((ArrayList) list, (ArrayList) select, position, ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString(), openListPath);
    }

    /**
     * Builds pager pages from its own parse of the list file: positions below n are image pages
     * and positions n through 2n − 1 are text pages for image position − n.
     */
    public final class ImageListPagerAdapter extends PagerAdapter {

        public JSONObject listJson;
        public final String listPath;
        /**
         * Recomputed the same way as the activity's cameraDir, to decide where image names
         * resolve.
         */
        public String cameraDir = null;

        public ImageListPagerAdapter(String listPath) {
            cameraDir = ImageFileUtils.getTempImagePath("camera_file");
            this.listPath = listPath;
            String content = ImageFileUtils.readFileText(listPath);
            try {
                listJson = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Twice the image count, because every image has an image page and a text page; returns 0
         * if "img" cannot be read.
         */
        @Override
        public int getCount() {
            try {
                int count = listJson.getJSONArray("img").length();
                return count * 2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public float getPageWidth(int position) {
            return 1f; //这个会看不到两边
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds and attaches the view for a position. Each view is tagged with its position so
         * onPageSelected can find it with findViewWithTag.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StringUtils.logWithTag("two instantiateItem = ", position, "pdfscanner");
            try {
                JSONObject json = listJson;
                JSONArray jsonArray = json.getJSONArray("img");
                JSONObject textJson = json.has("text") ? json.getJSONObject("text") : new JSONObject();
                int count = jsonArray.length();
                // Text-half positions map back to their image; with 3 images, position 5 shows
                // image 2's text.
                if (position >= count) {
                    int textPosition = position - jsonArray.length();
                    String ocrText = jsonArray.getString(textPosition);
                    boolean isExternalDCIM = listPath.equals(cameraDir);
                    String imagePath;
                    if (isExternalDCIM) {
                        imagePath = ImageFileUtils.getTempImagePath(ocrText);
                    } else {
                        imagePath = ImageFileUtils.getJsonImagePath(ocrText);
                    }
                    if (new File(imagePath + "_edit").exists()) {//编辑过
                        imagePath = imagePath + "_edit";
                    } else if (new File(imagePath + "_crop").exists()) { //裁剪过
                        imagePath = imagePath + "_crop";
                    }
                    String imagePathText = jsonArray.getString(textPosition);
                    TextLayout textLayout = new TextLayout(container.getContext());
                    textLayout.button.setOnClickListener(ImageListTwoV5.this);
                    // A non-empty stored text shows the image, the parsed text and the overlay.
                    // Otherwise only the button is shown, and it is wired to this activity's
                    // onClick.
                    if (textJson.has(imagePathText) && !textJson.getString(imagePathText).equals("")) {//有缓存
                        Bitmap imageBitmap = ImageFileUtils.decodeLimited(imagePath);
                        textLayout.imageView.setImageBitmap(imageBitmap);
                        String text = textJson.getString(imagePathText);
                        textLayout.editText.setText(ResultTextParser.extractText(text));
                        textLayout.button.setVisibility(View.GONE);
                        textLayout.overlayView.setVisibility(View.VISIBLE);
                    } else { //没有缓存数据
                        textLayout.button.setVisibility(View.VISIBLE);
                        textLayout.overlayView.setVisibility(View.GONE);
                    }
                    textLayout.setTag(position);
                    container.addView(textLayout, ViewGroup.LayoutParams.MATCH_PARENT, 100);
                    return textLayout;
                }
                // Image pages decode a sampled bitmap bounded by 2448 from the "_edit", then
                // "_crop", then original file.
                PhotoView pageView = new PhotoView(container.getContext());
                String imageName = jsonArray.getString(position);
                String imagePath;
                if (listPath.equals(cameraDir)) {
                    imagePath = ImageFileUtils.getTempImagePath(imageName);
                } else {
                    imagePath = ImageFileUtils.getJsonImagePath(imageName);
                }
                if (new File(imagePath + "_edit").exists()) {//编辑过
                    imagePath = imagePath + "_edit";
                } else if (new File(imagePath + "_crop").exists()) { //裁剪过
                    imagePath = imagePath + "_crop";
                }
                pageView.setImageBitmap(ImageFileUtils.decodeSampled(2448, imagePath));
                pageView.setTag(position);
                // Only a 10dp bottom padding is added below the photo.
                pageView.setPadding(0, PubDevice.dip2px(ImageListTwoV5.this, 0f), 0, PubDevice.dip2px(ImageListTwoV5.this, 10f));
                container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a photo toggles full screen: it hides or shows both bars,
                        // switches the pager background, and sets the system UI flags;
                        // onPageSelected reads the same flag.
                        fullScreen = !fullScreen;
                        View botView = findViewById(com.me.maccount.R.id.bot_layout);
                        View topView = findViewById(R.id.abj);
                        if (fullScreen) {
                            botView.setVisibility(View.GONE);
                            topView.setVisibility(View.GONE);
                            viewPager.setBackgroundColor(getResources().getColor(com.me.maccount.R.color.black));
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        } else {
                            botView.setVisibility(View.VISIBLE);
                            topView.setVisibility(View.VISIBLE);
                            viewPager.setBackgroundColor(getResources().getColor(com.yalantis.ucrop.R.color.translucent));
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
                return pageView;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Full-screen state shared by the photo tap handler and onPageSelected.
     */
    public boolean fullScreen;

    /**
     * Keeps currentPosition, the "index/count" indicator, the bottom bar and the image/text tab
     * styling in step with the selected page.
     */
    public final class ImageListPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

            // count is the number of images; with 3 images, position 4 shows "2/3".
            int count = pagerAdapter.getCount() / 2;
            currentPosition = position;
            int index = position >= count ? position - count : position;

            TextView indicatorView = (TextView) findViewById(R.id.aa9);
            indicatorView.setText((index + 1) + "/" + count);

            // The bottom bar is hidden on text pages and in full screen, and shown only on image
            // pages outside full screen.
            if (position >= count) {
                findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.GONE);
            } else if (fullScreen) {
                findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.GONE);
            } else {
                findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.VISIBLE);
            }

            boolean switchView = position >= count;//文字页

            // A text page may not be instantiated yet; the position is resent as the message code
            // after 100 ms, and the handler retries until the view exists.
            if (switchView) {
                TextLayout page = (TextLayout) viewPager.findViewWithTag(position);
                if (page == null) {
                    pageHandler.sendEmptyMessageDelayed(position, 100);
                    return;
                }
                // The extra panel is shown or hidden to match the page's overlay, which is visible
                // only when text exists.
                findViewById(R.id.c7).setVisibility(page.overlayView.getVisibility());
                boolean isOpen = page.scrollView.getVisibility() == View.VISIBLE;
                ((ImageView) findViewById(R.id.sx)).setImageResource(isOpen ? com.me.maccount.R.drawable.ic_xiaodui_se : com.me.maccount.R.drawable.ic_xiaodui);
                ((ImageView) findViewById(R.id.sx)).setColorFilter(isOpen ? SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_main_function") : SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_main_text"));
                ((TextView) findViewById(R.id.aaz)).setTextColor(isOpen ? SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_main_function") : SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_main_text"));
                ((TextView) findViewById(R.id.aah)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_second_text"));
                ((TextView) findViewById(R.id.aai)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_main_function"));
                findViewById(R.id.ahl).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_second_background"));
                findViewById(R.id.ahm).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_main_function"));

            } else {
                // On image pages the extra panel is hidden and the tab colours are swapped so the
                // image tab is highlighted.
                findViewById(R.id.c7).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.aai)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_second_text"));
                ((TextView) findViewById(R.id.aah)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_main_function"));
                findViewById(R.id.ahm).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_second_background"));
                findViewById(R.id.ahl).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwoV5.this, "color_main_function"));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Turns the message code back into a page position and re-runs onPageSelected on the main
     * looper.
     */
    public final class ImageListPageHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            int position = msg.what;
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Runs on the main thread for each task change event and reloads the document so its new
     * images or text are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskChangeEvent event) {
        LogFacade.d("onTaskChange: " + event.task);
        loadImageList();
    }

    /**
     * Called through EasyPermissions for request code 12; it retries the retake only when both
     * storage and camera are now granted.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == 12) {
            StringUtils.logWithValue("requestCode = ", requestCode);
            String[] permissions = new String[]{Permissions.writeStoragePermission, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(mActivity, permissions)) {
                // Already have permission, do the thing
                retakeWithCamera();
            }
        }
    }

    /**
     * Counts the refusal for each denied permission, then shows one toast for the first denied
     * camera or storage permission found in the list.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        LogFacade.d("requestCode = " + requestCode);
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);
        if (perms.size() > 0) {
            for (String permission : perms) {
                if (Manifest.permission.CAMERA.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(com.me.maccount.R.string.camera_permission_denied));
                    return;
                } else if (Permissions.writeStoragePermission.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(com.me.maccount.R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    return;
                }
            }
        }
    }

    /**
     * Forwards the system result so EasyPermissions can call onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
