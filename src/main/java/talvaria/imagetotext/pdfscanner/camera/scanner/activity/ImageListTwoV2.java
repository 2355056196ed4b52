/*
 * Shows one scanned document as a ViewPager with twice as many pages as it has images. The first
 * half shows each image, and the second half shows the recognized text of the same image at
 * position image index plus image count. reloadList runs from onResume and from task-change
 * events; it reads the list JSON named by the shared "open_list_path" parameter, rebuilds
 * SamplePagerAdapter and reselects currentPage. onPageSelected keeps the page counter, tab
 * highlight and bottom bar in step with the current half. Several onClick branches fold the pager
 * position back to an image index, resolve that image's file (temp camera directory or document
 * directory, preferring an "_edit" copy) and hand the paths to another activity through
 * MainActivity.getParams or intent extras.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListHandler3;
import app.async.ImageListResultHandler;
import app.async.MoreMenuListener;
import app.async.RenameDialogListener2;
import app.async.ShareTextHandlerV2;
import app.async.StringUtils;
import app.async.TextSaveThreadV2;

import app.base2.VipConfig;
import app.dialogs.PopupListDialog;
import app.log.LogFacade;
import app.ui.statusbar.StatusBarUtils;
import app.event.TaskChangeEvent;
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

public class ImageListTwoV2 extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Path of the temporary list used for camera captures. When listPath equals it, image names
     * resolve through getTempImagePath; otherwise they resolve through getJsonImagePath.
     */
    public String cameraDir = null;

    /**
     * Path of the list JSON currently shown, taken again from the "open_list_path" parameter on
     * every reloadList.
     */
    public String listPath;
    /**
     * Parsed list loaded by reloadList. Its "img" array holds image names, and "text", where
     * present, maps those names to recognition results. Several actions read adapter.listJson
     * instead, which is parsed separately from the same file.
     */
    public JSONObject listJson;

    public NormalViewPager viewPager;
    public SamplePagerAdapter adapter;

    /**
     * Toggled by tapping an image page. While it is true, onPageSelected keeps bot_layout hidden
     * even on image pages.
     */
    public boolean fullScreen;

    /**
     * One-shot request from the launching intent to open on the text half. reloadList clears it
     * after the first jump, so later resumes stay where the user is.
     */
    public boolean toText;

    /**
     * Raw pager position, so it ranges over both halves. It is seeded from "open_list_current",
     * updated by onPageSelected, adjusted after deletions and reapplied by reloadList.
     */
    public int currentPage;

    public static final int INITIAL_PAGE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.au);
        // Computed before any reloadList so the temp-versus-document comparison has its reference
        // path. The first load happens in onResume, which follows onCreate.
        cameraDir = ImageFileUtils.getTempImagePath("camera_file");
        // A position left by another screen restores the selection. The stored value has to be a
        // boxed Integer for this cast.
        if (MainActivity.getParams(this).get("open_list_current") != null) {
            currentPage = (int) MainActivity.getParams(this).get("open_list_current");
        }

        viewPager = findViewById(R.id.ahj);
        viewPager.setCanMove(true);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // An offscreen limit of 1 keeps only neighbouring pages instantiated. A text page reached
        // by a jump across halves may therefore not exist yet, which is why onPageSelected
        // retries.
        viewPager.setOffscreenPageLimit(1);

        // All these views share this activity as their listener, and onClick tells them apart by
        // id.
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

        toText = getIntent().getBooleanExtra("to_text", false);

        // The registration made here is undone in onDestroy; while it lasts, onTaskChange reloads
        // the list.
        AppUtils.register(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(com.yalantis.ucrop.R.color.white));
        getWindow().setNavigationBarColor(getResources().getColor(com.yalantis.ucrop.R.color.white));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops pending onPageSelected retries so none of them runs against a destroyed activity's
        // views.
        pageHandler.removeCallbacksAndMessages(null);
        AppUtils.unregisterEvents(this);
    }



    /**
     * Each branch is a separate if on the clicked id, not an else chain. Page-dependent branches
     * subtract half the adapter count when the position is on the text half. Example with 3
     * images: count 6, middle 3, position 4 folds to image index 1.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }

        if (v.getId() == R.id.ia) {
            // Renames the list itself. The dialog is prefilled with the shown title, and its hint
            // depends on whether listPath is a directory.
            String path = listPath;
            File file = new File(path);

            DialogInputMore dialog = new DialogInputMore(this);
            dialog.titleText = getString(com.me.maccount.R.string.text_rename);
            dialog.addItem(0, getString(file.isDirectory() ? com.me.maccount.R.string.input_hint_new_folder : com.me.maccount.R.string.input_hint_file_name, true), ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
            dialog.listener = new RenameDialogListener2(this, path, file, dialog);
            dialog.show();
        }

        if (v.getId() == R.id.ho) {
            List<String> menus = new ArrayList<>();
            menus.add(getString(com.me.maccount.R.string.text_repic));
            menus.add(getString(com.me.maccount.R.string.image_list_remove));
            menus.add(getString(com.me.maccount.R.string.image_list_share));
            menus.add(getString(com.me.maccount.R.string.image_list_save));
            menus.add(getString(com.me.maccount.R.string.image_list_order));

            // The popup is anchored at the centre of the R.id.ho view, and MoreMenuListener
            // receives the selection.
            Point menuAnchor = ImageFileUtils.getViewCenter(findViewById(R.id.ho));

            PopupListDialog menuDialog = new PopupListDialog(this, (ArrayList) menus, -1, menuAnchor.x, menuAnchor.y);
            menuDialog.listener = new MoreMenuListener(this);
            menuDialog.show();
        }

        if (v.getId() == R.id.jt) {
            // Returns from a text page to its image: with 3 images, position 4 becomes 1. On the
            // image half nothing moves, and no animation runs through the pages in between.
            int middle = adapter.getCount() / 2;
            if(viewPager.getCurrentItem()>= middle){
                viewPager.setCurrentItem(viewPager.getCurrentItem() - middle,false);
            }
        }

        if (v.getId() == R.id.ju) {
            jumpToMiddle();
        }

        if (v.getId() == R.id.ky) {
            logEvent("click_page2_menu_2word");

            // Publishes the current image name under "image_clip_list" before ImageWordOneActivity
            // starts.
            saveCurrentImageClip();
            Intent intent = new Intent(this, ImageWordOneActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.g6) {//Excel

            logEvent("click_page2_menu_2excel");

            Intent intent = new Intent(this, ImageClipBlackActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        }

        if (v.getId() == R.id.j0) {//旋转

            logEvent("click_page2_menu_roate");

            // The loading indicator is shown before rotation starts on a worker thread, whose
            // result goes to ImageListHandler3 bound to this activity.
            showLoading();
            ImageListHandler3 handler = new ImageListHandler3(this);
            RotateImageV2Thread thread = new RotateImageV2Thread(this, handler);
            thread.start();
        }

        if (v.getId() == R.id.jj) {//签名

            logEvent("click_page2_menu_sign");

            Intent intent = new Intent(this, SignPageActivity.class);
            // Resolves every image, not only the current one, preferring "_edit" over "_crop" over
            // the base file. It passes currentPage, a raw pager position, as "current". A parse
            // error leaves the list partly filled, and the signing screen still starts.
            final List<String> imgPathList = new ArrayList<>();
            try {
                JSONArray imgArray = listJson.getJSONArray("img");
                for (int k = 0; k < imgArray.length(); k++) {
                    String imgPath = imgArray.getString(k);
                    if (listPath.equals(cameraDir)) {
                        imgPath = ImageFileUtils.getTempImagePath(imgPath);
                    } else {
                        imgPath = ImageFileUtils.getJsonImagePath(imgPath);
                    }
                    if (new File(imgPath + "_edit").exists()) {
                        imgPath += "_edit";
                    } else if (new File(imgPath + "_crop").exists()) {
                        imgPath += "_crop";
                    }

                    imgPathList.add(imgPath);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", imgPathList.toArray(new String[0]));
            intent.putExtra("current", currentPage);
            startActivityForResult(intent, 2222);
        }

        if (v.getId() == R.id.g3) {//编辑

            logEvent("click_page2_menu_edit");

            // Stores the raw pager position under "open_list_current2" for ImageListActivity.
            MainActivity.getParams(this).put("open_list_current2", viewPager.getCurrentItem());
            Intent intent = new Intent(this, ImageListActivity.class);
            intent.putExtra("useto_all", false);
            startActivity(intent);
        }

        if (v.getId() == R.id.j_) {//选取页面

            openPageEditor();
        }

        if (v.getId() == R.id.fi) {//复制文本
            // Copies the editable text of the layout returned by StringUtils.getCurrentLayout,
            // cast to TextLayout.
            TextLayout textLayout = (TextLayout) StringUtils.getCurrentLayout(viewPager);
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", textLayout.editText.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, com.me.maccount.R.string.alert_succ, Toast.LENGTH_SHORT).show();

        }

        if (v.getId() == R.id.kg) {//编辑文本

            // Works on a copy of the adapter JSON so the shown list is untouched. If the current
            // image has no "text" entry, getString throws, the catch logs it and no editor opens.
            int middle = adapter.getCount() / 2;
            int current = viewPager.getCurrentItem();
            try {
                JSONObject listJson = new JSONObject(adapter.listJson.toString());
                JSONObject textJson;
                if (listJson.has("text")) {
                    textJson = listJson.getJSONObject("text");
                } else {
                    textJson = new JSONObject();
                }

                String imgName = listJson.getJSONArray("img").getString(current >= middle ? current - middle : current);
                JSONObject newJson = new JSONObject();
                newJson.put(imgName, textJson.getString(imgName));
                // The written copy holds only the current image's text.
                listJson.put("text", newJson);

                String textPath;
                // Camera lists and saved documents use separate temp files. The chosen path is
                // published as "text_view_path" and written before TextViewActivity starts.
                if (listPath.equals(cameraDir)) {
                    textPath = ImageFileUtils.getTempImagePath("temp_text_create");
                } else {
                    textPath = ImageFileUtils.getTempImagePath("temp_text");
                }
                MainActivity.getParams(this).put("text_view_path", textPath);
                ImageFileUtils.writeFileData(textPath, listJson.toString());

                Intent intent = new Intent(this, TextViewActivity.class);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (v.getId() == R.id.g9) {//分享文本
            // Writes the text to a temp "scanner.txt" on TextSaveThreadV2; ShareTextHandlerV2 is
            // given the same path and text.
            showLoading();
            TextLayout textLayout = (TextLayout) StringUtils.getCurrentLayout(viewPager);
            String text = textLayout.editText.getText().toString();
            String shareTxtPath = ImageFileUtils.getTempFilePath("scanner.txt");
            ShareTextHandlerV2 handler = new ShareTextHandlerV2(this, shareTxtPath, text);
            TextSaveThreadV2 thread = new TextSaveThreadV2(text, shareTxtPath, handler);
            thread.start();
        }

        if (v.getId() == R.id.l6) {//收起/显示
            // Flips the text panel of the current layout and repaints the toggle icon and label to
            // match. onPageSelected applies the same styling from the layout's state whenever a
            // text page is selected.
            TextLayout layout = (TextLayout) StringUtils.getCurrentLayout(viewPager);
            boolean flag = layout.scrollView.getVisibility() == View.VISIBLE;
            flag = !flag;
            ((ImageView) findViewById(R.id.sx)).setImageResource(flag ? com.me.maccount.R.drawable.ic_xiaodui_se : com.me.maccount.R.drawable.ic_xiaodui);
            ((ImageView) findViewById(R.id.sx)).setColorFilter(flag ? SkinUtils.resolveSkinValue(this, "color_main_function") : SkinUtils.resolveSkinValue(this, "color_main_text"));
            ((TextView) findViewById(R.id.aaz)).setTextColor(flag ? SkinUtils.resolveSkinValue(this, "color_main_function") : SkinUtils.resolveSkinValue(this, "color_main_text"));
            layout.scrollView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        if (v.getId() == R.id.j2) {//保存到相册

            logEvent("click_page2_menu_more_save2album");

            saveToAlbum();
        }

        if (v.getId() == R.id.kd) {//识别文字

            logEvent("click_page2_menu_ocr");

            // OCR starts only after checkTextVip passes, and the worker reports to
            // ImageListResultHandler.
            if (checkTextVip()) {
                showLoading();
                ImageListResultHandler handler = new ImageListResultHandler(this);
                OcrV2Thread thread = new OcrV2Thread(this, handler);
                thread.start();
            }
        }

        if (v.getId() == R.id.ix) {//重新拍摄

            retakeWithCamera();
        }

        if (v.getId() == R.id.fo) {//删除

            logEvent("click_page2_menu_more_delete");

            confirmDeleteImage();
        }

        if (v.getId() == R.id.ka) {//文本

            try {
                // Like the R.id.ky branch, it publishes the current image first. An exception
                // escaping from here is logged, and ImageToTextActivity is then not started.
                saveCurrentImageClip();

                Intent intent = new Intent(this, ImageToTextActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The three entries share one launch, and only R.id.ec sets "show_tumo" to true. The clip
        // list is reset to empty, and the raw pager position goes under "image_list_current", with
        // request code 444.
        if(v.getId() == R.id.ec || v.getId() == R.id.ed || v.getId() == R.id.ef){

            if(v.getId() == R.id.ec){
                logEvent("click_page2_menu_tumo");
            }else if(v.getId() == R.id.ed){
                logEvent("click_page2_menu_water");
            }else if(v.getId() == R.id.ef){
                logEvent("click_page2_menu_addtxt");
            }

            MainActivity.getParams(this).put("image_clip_list", new ArrayList<String>());
            MainActivity.getParams(this).put("image_list_current", viewPager.getCurrentItem());

            Intent annotIntent = new Intent(this, ImageAnnotActivity.class);
            annotIntent.putExtra("show_tumo", v.getId() == R.id.ec);
            startActivityForResult(annotIntent, 444);
        }

    }

    /**
     * Moves from an image page to its text page by adding half the count: position 1 of 3 images
     * goes to 4. A position already on the text half stays put, so repeated calls change nothing.
     */
    public final void jumpToMiddle() {
        int middle = adapter.getCount() / 2;
        if(viewPager.getCurrentItem()>=middle){
            return;
        }
        int index = viewPager.getCurrentItem()+middle;
        viewPager.setCurrentItem(index,false);
    }

    /**
     * Reads the list file from disk rather than the adapter copy, and folds a text page back to
     * its image for the img index. On a parse error it finishes the activity and leaves
     * "image_clip_list" unchanged.
     */
    public final void saveCurrentImageClip() {
        List<String> imgList = new ArrayList<>();
        int middle = adapter.getCount() / 2;
        // Example: with 2 images, middle is 2 and position 3 folds to index 1.
        int currentIndex = viewPager.getCurrentItem() >= middle ? viewPager.getCurrentItem() - middle : viewPager.getCurrentItem();
        String json = ImageFileUtils.readFileText(listPath);
        try {
            JSONObject listJson = new JSONObject(json);
            JSONArray imgArray = listJson.getJSONArray("img");
            imgList.add(imgArray.getString(currentIndex));
        } catch (JSONException e) {
            finish();
            e.printStackTrace();
            return;
        }
        // Replaces any earlier value with a one-element list holding the image name, not its path.
        MainActivity.getParams(this).put("image_clip_list", imgList);
    }

    /**
     * Saves the current image to the gallery, using its "_edit" copy when that file exists,
     * decoded by decodeSampled with bound 2448.
     */
    public final void saveToAlbum() {
        // The VIP check applies only when VipConfig.checkVip is set, and checkVip returning false
        // stops the save.
        if (VipConfig.checkVip && !checkVip()) {
            return;
        }
        JSONObject listJson = adapter.listJson;
        int middle = adapter.getCount() / 2;
        int current = viewPager.getCurrentItem() >= middle ? viewPager.getCurrentItem() - middle : viewPager.getCurrentItem();
        try {
            String imgName = listJson.getJSONArray("img").getString(current);
            String imgPath;
            if (listPath.equals(cameraDir)) {
                imgPath = ImageFileUtils.getTempImagePath(imgName);
            } else {
                imgPath = ImageFileUtils.getJsonImagePath(imgName);
            }
            if (new File(imgPath + "_edit").exists()) {
                imgPath += "_edit";
            }
            Bitmap bitmap = ImageFileUtils.decodeSampled(2448, imgPath);
            GalleryHelper.saveToGallery(this, bitmap);
            ToastUtil.showResToastLong(com.me.maccount.R.string.alert_succ, this);
            // Recycled after the gallery save because this bitmap is never shown.
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole pager from disk each time, so edits made by other screens appear after
     * onResume or a task event. It finishes the activity when the path is empty, the file is
     * missing, the JSON fails to parse or the image list is empty.
     */
    public final void reloadList() {
        listPath = (String) MainActivity.getParams(this).get("open_list_path");
        if (TextUtils.isEmpty(listPath) || !new File(listPath).exists()) {
            finish();
            return;
        }
        // The camera temp list gets a fresh dated name as its title; a saved document shows the
        // last segment of its path.
        String listTitle = AppUtils.newDatedFileName();
        if (!listPath.equals(cameraDir)) {
            listTitle = ImageFileUtils.getLastSegment(listPath);
        }
        ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(listTitle);
        String json = ImageFileUtils.readFileText(listPath);
        try {
            listJson = new JSONObject(json);
            if (listJson.getJSONArray("img").length() == 0) {
                finish();
                return;
            }
        } catch (JSONException e) {
            finish();
            e.printStackTrace();
            return;
        }
        // A new adapter replaces the old one so getCount and instantiateItem see the file as just
        // read.
        adapter = new SamplePagerAdapter(listPath);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        // Called directly so the counter, tabs and bottom bar are refreshed even if setCurrentItem
        // fires no page-selected callback.
        pageChangeListener.onPageSelected(currentPage);
        // Consumed here, so only the first load after launch jumps to the text half.
        if (toText) {
            toText = false;
            jumpToMiddle();
        }
    }

    /**
     * Without both camera and storage permission, it requests them with code 12 and returns, and
     * onPermissionsGranted retries. Otherwise it publishes a "camera_format" JSON whose
     * "is_replace" holds the current image file, then starts CameraActivity.
     */
    public final void retakeWithCamera() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode(mActivity, 12);
            return;
        }

        try {
            JSONObject format = new JSONObject();
            format.put("id", 0);
            format.put("type", 2);
            format.put("more", 0);
            format.put("title", getString(com.me.maccount.R.string.text_repic));
            // Only the single entry for the current image is used.
            List<String> imgPathList = getCurrentImagePaths();
            String imgPath = imgPathList.get(0);
            // The camera temp list resolves the current image in the temp directory, a saved
            // document with getJsonImagePath.
            if (listPath.equals(cameraDir)) {
                imgPath = ImageFileUtils.getTempImagePath(imgPath);
            } else {
                imgPath = ImageFileUtils.getJsonImagePath(imgPath);
            }
            if (new File(imgPath + "_edit").exists()) {
                imgPath += "_edit";
            }
            format.put("is_replace", imgPath);
            MainActivity.getParams(this).put("camera_format", format);

            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds at most one image name: the current page folded to its image index. A JSON error
     * yields an empty list. confirmDeleteImage and retakeWithCamera both use it.
     */
    public final List<String> getCurrentImagePaths() {
        List<String> imgPathList = new ArrayList<>();
        try {
            int middle = adapter.getCount() / 2;
            int currentItem = viewPager.getCurrentItem();
            int index = currentItem < middle ? currentItem : (currentItem - middle);
            imgPathList.add(adapter.listJson.getJSONArray("img").getString(index));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgPathList;
    }

    /**
     * Called by the pager and also directly by reloadList and pageHandler, so it has to cope with
     * positions whose page views are not created yet.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // count is the image count, half the pager count. With 3 images, position 5 gives
            // index 2 and the label "3/3".
            int count = adapter.getCount() / 2;
            currentPage = position;
            int index = position < count ? position : (position - count);
            ((TextView) findViewById(R.id.aa9)).setText((index + 1) + "/" + count);
            // bot_layout shows only on image pages outside full screen.
            if (position < count) {
                if (fullScreen) {
                    findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.GONE);
                } else {
                    findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.GONE);
            }
            if (position >= count) {
                // instantiateItem tags each page with its position, so this lookup finds the text
                // layout for this position.
                TextLayout layout = viewPager.findViewWithTag(position);
                // The text page may not be instantiated yet, so retry shortly
                if (layout == null) {
                    // The position travels in msg.what, and pageHandler feeds it back here,
                    // repeating every 100 ms until the layout exists.
                    pageHandler.sendEmptyMessageDelayed(position, 100);
                    return;
                }
                // R.id.c7 mirrors the layout's overlay, which instantiateItem shows only when text
                // exists for the image.
                findViewById(R.id.c7).setVisibility(layout.overlayView.getVisibility());
                boolean show = layout.scrollView.getVisibility() == View.VISIBLE;
                ((ImageView) findViewById(R.id.sx)).setImageResource(show ? com.me.maccount.R.drawable.ic_xiaodui_se : com.me.maccount.R.drawable.ic_xiaodui);
                ((ImageView) findViewById(R.id.sx)).setColorFilter(show ? SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_main_function") : SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_main_text"));
                ((TextView) findViewById(R.id.aaz)).setTextColor(show ? SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_main_function") : SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_main_text"));
                ((TextView) findViewById(R.id.aah)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_second_text"));
                ((TextView) findViewById(R.id.aai)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_main_function"));
                // The two tab labels and their indicator bars swap colours: on the text half
                // R.id.aai and R.id.ahm take the function colour, and on the image half R.id.aah
                // and R.id.ahl do.
                findViewById(R.id.ahl).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_second_background"));
                findViewById(R.id.ahm).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_main_function"));
            } else {
                findViewById(R.id.c7).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.aai)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_second_text"));
                ((TextView) findViewById(R.id.aah)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_main_function"));
                findViewById(R.id.ahm).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_second_background"));
                findViewById(R.id.ahl).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwoV2.this, "color_main_function"));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The no-argument Handler binds to the looper of the constructing thread, here the main thread
     * that builds the activity. Its messages carry only a pager position.
     */
    public final Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            pageChangeListener.onPageSelected(msg.what);
        }
    };

    /**
     * Shows the network error toast and hides the loading indicator; an exception is logged
     * instead of thrown.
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
     * Collects every image's resolved file, preferring an "_edit" variant, plus the current
     * image's file read fresh from disk. It passes both, with the current image index, the shown
     * title and listPath, to showSelectDialog. If the fresh read fails to parse, finish is called,
     * but showSelectDialog still runs with an empty selection.
     */
    public final void openPageEditor() {

        List<String> imgList = new ArrayList<>();
        try {
            // Parses a copy of the adapter JSON; a failure leaves imgList empty, so no page links
            // are passed.
            JSONArray imgArray = new JSONObject(adapter.listJson.toString())
                    .getJSONArray("img");
            for (int m = 0; m < imgArray.length(); m++) {
                imgList.add(imgArray.getString(m));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        List<String> imgLinks = new ArrayList<>();
        for (String imgPath : imgList) {
            if (listPath.equals(cameraDir)) {
                imgPath = ImageFileUtils.getTempImagePath(imgPath);
            } else {
                imgPath = ImageFileUtils.getJsonImagePath(imgPath);
            }

            if (new File(StringUtils.appendSuffix(imgPath, "_edit")).exists()) {
                imgPath = StringUtils.appendSuffix(imgPath, "_edit");
            }

            imgLinks.add(imgPath);
        }

        List<String> imgSelected = new ArrayList<>();
        int middle = adapter.getCount() / 2;
        int current = viewPager.getCurrentItem() >= middle ? viewPager.getCurrentItem() - middle : viewPager.getCurrentItem();
        String json = ImageFileUtils.readFileText(listPath);
        try {
            String imgName = new JSONObject(json).getJSONArray("img").getString(current);
            String imgPath;
            if (listPath.equals(cameraDir)) {
                imgPath = ImageFileUtils.getTempImagePath(imgName);
            } else {
                imgPath = ImageFileUtils.getJsonImagePath(imgName);
            }

            if (new File(imgPath + "_edit").exists()) {
                imgPath += "_edit";
            }
            imgSelected.add(imgPath);
        } catch (JSONException e) {
            finish();
            e.printStackTrace();
        }

        String title = ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString();

        showSelectDialog((ArrayList) imgLinks, (ArrayList) imgSelected, current, title, listPath);
    }

    /**
     * Pages 0 to N-1 are image views and N to 2N-1 are text layouts for the same images, where N
     * is the "img" length. The adapter holds its own parsed copy of the list and its own
     * cameraDir, which shadows the activity field inside this class.
     */
    public final class SamplePagerAdapter extends PagerAdapter {

        public JSONObject listJson;

        public final String listPath;

        public SamplePagerAdapter(String listPath) {
            // Assigns the adapter's own cameraDir. Java runs that field's null initializer before
            // this constructor body, so this value is the one that stays.
            cameraDir = ImageFileUtils.getTempImagePath("camera_file");

            this.listPath = listPath;
            String json = ImageFileUtils.readFileText(listPath);
            try {
                // A parse failure leaves listJson null. reloadList parses the same file just
                // before constructing the adapter.
                listJson = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final int getCount() {
            try {
                // Doubled so each image gets an image page and a text page; the activity relies on
                // count / 2 being the image count.
                return listJson.getJSONArray("img").length() * 2;
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        }

        public String cameraDir = null;

        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            StringUtils.logWithTag("two instantiateItem = ", position, "pdfscanner");
            try {
                JSONArray imgArray = listJson.getJSONArray("img");
                JSONObject textJson;
                if (listJson.has("text")) {
                    textJson = listJson.getJSONObject("text");
                } else {
                    textJson = new JSONObject();
                }
                int middle = imgArray.length();
                // Positions past the image count show the recognized text of an image
                if (position < middle) {
                    PhotoView imageView = new PhotoView(container.getContext());
                    String imgName = imgArray.getString(position);
                    String imgPath;
                    if (listPath.equals(cameraDir)) {
                        imgPath = ImageFileUtils.getTempImagePath(imgName);
                    } else {
                        imgPath = ImageFileUtils.getJsonImagePath(imgName);
                    }

                    if (new File(imgPath + "_edit").exists()) {
                        imgPath += "_edit";
                    } else if (new File(imgPath + "_crop").exists()) {
                        imgPath += "_crop";
                    }

                    Bitmap bitmap = ImageFileUtils.decodeSampled(2448, imgPath);
                    imageView.setImageBitmap(bitmap);
                    imageView.setTag(position);
                    // Only a 10 dp bottom padding is applied; the top padding is zero.
                    imageView.setPadding(0, PubDevice.dip2px(ImageListTwoV2.this, 0), 0, PubDevice.dip2px(ImageListTwoV2.this, 10));
                    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the image toggles full screen. Entering it hides both bars,
                            // turns the pager black and hides the status bar; leaving it restores
                            // the bars, a translucent background and a light status bar.
                            fullScreen = !fullScreen;

                            View botLayout = findViewById(com.me.maccount.R.id.bot_layout);
                            View bottomBar = findViewById(R.id.abj);
                            if (fullScreen) {
                                botLayout.setVisibility(View.GONE);
                                bottomBar.setVisibility(View.GONE);
                                viewPager.setBackgroundColor(getResources().getColor(com.me.maccount.R.color.black));
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                            } else {
                                botLayout.setVisibility(View.VISIBLE);
                                bottomBar.setVisibility(View.VISIBLE);
                                viewPager.setBackgroundColor(getResources().getColor(com.yalantis.ucrop.R.color.translucent));
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }

                        }
                    });

                    return imageView;
                } else {
                    int index = position - imgArray.length();
                    String imgName = imgArray.getString(index);
                    String imgPath;
                    if (listPath.equals(cameraDir)) {
                        imgPath = ImageFileUtils.getTempImagePath(imgName);
                    } else {
                        imgPath = ImageFileUtils.getJsonImagePath(imgName);
                    }
                    if (new File(imgPath + "_edit").exists()) {
                        imgPath = imgPath + "_edit";
                    } else if (new File(imgPath + "_crop").exists()) {
                        imgPath = imgPath + "_crop";
                    }
                    String key = imgArray.getString(index);
                    TextLayout layout = new TextLayout(container.getContext());
                    layout.button.setOnClickListener(ImageListTwoV2.this);
                    // An empty string counts as no result, the same as a missing key.
                    if (textJson.has(key) && !textJson.getString(key).equals("")) {


                        Bitmap bitmap = ImageFileUtils.decodeLimited(imgPath);
                        layout.imageView.setImageBitmap(bitmap);
                        layout.editText.setText(ResultTextParser.extractText(textJson.getString(key)));
                        layout.button.setVisibility(View.GONE);
                        layout.overlayView.setVisibility(View.VISIBLE);
                    } else {

                        layout.button.setVisibility(View.VISIBLE);
                        layout.overlayView.setVisibility(View.GONE);
                    }
                    layout.setTag(position);
                    container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, 100);
                    return layout;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final float getPageWidth(int position) {
            // Each page fills the full pager width.
            return 1f;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // destroyItem drops the view, so a page that comes back is instantiated again and
            // decodes its bitmap anew.
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Asks for confirmation, then removes the current image from the list and deletes its base and
     * "_edit" files. If no images remain, deleteDocFiles is called instead of saving; in both
     * cases reloadList then rereads from disk.
     */
    public final void confirmDeleteImage() {

        DialogCheck dialog = new DialogCheck((Context) this);
        dialog.setDialogTitle(getString(com.me.maccount.R.string.pop_doc_remove_title));
        dialog.setContent(getString(com.me.maccount.R.string.pop_doc_remove_content));

        dialog.listener = new DialogCheck.ButtonListener() {
            @Override
            public void onDone() {
                List<String> imgNameList = getCurrentImagePaths();
                try {
                    JSONObject newListJson = new JSONObject(adapter.listJson.toString());
                    JSONArray imgArray = newListJson.getJSONArray("img");
                    JSONArray newArray = new JSONArray();
                    // Rebuilds the array without the matching name; a name listed twice is dropped
                    // at every occurrence.
                    for (int k = 0; k < imgArray.length(); k++) {
                        boolean delete = false;

                        for (String imgPath : imgNameList) {
                            if (imgPath.equals(imgArray.getString(k))) {
                                String filePath = listPath.equals(cameraDir) ? ImageFileUtils.getTempImagePath(imgPath) : ImageFileUtils.getJsonImagePath(imgPath);
                                ImageFileUtils.deleteFile(filePath);
                                String editPath = filePath + "_edit";
                                File editFile = new File(editPath);
                                if (editFile.exists()) {
                                    editFile.delete();
                                }
                                delete = true;
                            }
                        }

                        if (!delete) {
                            newArray.put(imgArray.getString(k));
                        }
                    }
                    newListJson.put("img", newArray);
                    if (newArray.length() == 0) {
                        ImageFileUtils.deleteDocFiles(listPath);
                    } else {
                        ImageFileUtils.saveDocJson(listPath, newListJson);
                    }
                    int oldCount = adapter.getCount() / 2;
                    // Keeps the view on the same half. With 3 images and currentPage 5 (text of
                    // the last image), 2 remain, so 2 + min(2, 1) = 3, the text page of the new
                    // last image. On the image half, currentPage 2 becomes min(2, 1) = 1.
                    currentPage = currentPage >= oldCount ? newArray.length() + Math.min(currentPage - oldCount, newArray.length() - 1) : Math.min(currentPage, newArray.length() - 1);
                    ImageListTwoV2.this.reloadList();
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
     * Reloads on every resume, so returns from the editor, camera or signing screens show the
     * updated files. A "sign_image" parameter, when set, opens SignActivity straight away.
     */
    @Override
    public final void onResume() {
        super.onResume();
        reloadList();
        if (MainActivity.getParams(this).get("sign_image") != null) {
            Intent intent = new Intent(this, SignActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 12 comes from retakeWithCamera. Both permissions are checked again because this
        // callback also fires when only some of the requested permissions were granted.
        if (requestCode == 12) {
            StringUtils.logInt("requestCode = ", requestCode);
            String[] params = {Permissions.writeStoragePermission, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(mActivity, params)) {
                retakeWithCamera();
            }
        }

    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // Counts the refusal per permission, then shows a toast for the first denied entry that is
        // camera or storage and stops there.
        LogFacade.debugObject("requestCode = " + requestCode);
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);
        if (perms.size() > 0) {
            for (String permission : perms) {
                if (Manifest.permission.CAMERA.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(com.me.maccount.R.string.camera_permission_denied));
                    break;
                } else if (Permissions.writeStoragePermission.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(com.me.maccount.R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    break;
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result so EasyPermissions can dispatch to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EventBus delivers this on the main thread, so reloadList can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskChangeEvent event) {
        LogFacade.debugObject("onTaskChange: " + event.task);
        reloadList();
    }
}
