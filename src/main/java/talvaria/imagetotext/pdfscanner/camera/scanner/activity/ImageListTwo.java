/*
 * Shows a scanned image list in a pager and sends toolbar actions to editing, recognition, sharing
 * and export screens. The first half of the pages shows the images and the second half shows the
 * recognized text of the same images, so page p and page p + n belong to the same image. The list
 * is a JSON file whose "img" array holds image names and whose optional "text" object maps a name
 * to its recognition result. reloadImageList runs on every resume and on each TaskChangeEvent: it
 * re-reads the file, rebuilds the adapter and restores the saved page, and the page change
 * listener then updates the counter, bars and colors. Other screens receive their inputs through
 * MainActivity.getParams entries, which are written before each startActivity call.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListMenuListener3;
import app.async.ImageListTwoDialogListener;
import app.async.ImageListTwoHandler;
import app.async.ImageListTwoResultHandler;
import app.async.RenameConfirmListener;
import app.async.ShareTextHandler;
import app.async.StringUtils;
import app.async.TextSaveThread;


import app.dialogs.PopupListDialog;

import app.event.TaskChangeEvent;

import app.log.LogFacade;

import org.greenrobot.eventbus.Subscribe;

import app.util.AppUtils;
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

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageListTwo extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Rebuilt on every reload; its getCount is 2n for n images, so every index conversion in this
     * class divides it by two.
     */
    public SamplePagerAdapter adapter;
    /**
     * The camera temp list path; when openListPath equals it, image names resolve through
     * getTempImagePath instead of getJsonImagePath.
     */
    public String cameraFileDir = null;
    /**
     * Parsed copy of the list file from the latest reload; openImageClip and the sign action read
     * it, while other actions read adapter.listJson or re-read the file.
     */
    public JSONObject imageListJson;
    /**
     * Path of the list file, taken from the params entry open_list_path on each reload.
     */
    public String openListPath;
    public NormalViewPager viewPager;
    /**
     * One-shot flag from the "to_text" extra; the first reload clears it and jumps to the text
     * page of the current image.
     */
    public boolean toText;
    /**
     * Flipped by tapping an image page; while set, the bottom bar stays hidden on image pages.
     */
    public boolean fullScreen;
    /**
     * Raw pager position, which may lie in the text half; it is seeded from open_list_current and
     * kept up to date by onPageSelected, so a reload returns to the same page.
     */
    public int currentIndex;
    public static final int initialPosition = 0;

    // Retries page selection until the text page view has been instantiated
    public final Handler pageHandler = new Handler() {
        // msg.what carries a pager position; the handler replays the selection so the text page is
        // looked up again once it exists.
        @Override
        public final void handleMessage(@NonNull Message msg) {
            pageChangeListener.onPageSelected(msg.what);
        }
    };

    /**
     * Keeps the activity chrome in step with the selected page; it is also called directly after
     * each reload because setCurrentItem does not report an unchanged page.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public final void onPageScrollStateChanged(int state) {
        }

        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // The position is reduced to an image index for the counter. For example, with 3 images
        // getCount is 6, so position 4 gives index 1 and the counter shows "2/3". The unreduced
        // position still decides which branch runs.
        public final void onPageSelected(int position) {
            int originCount = ImageListTwo.this.adapter.getCount() / 2;
            ImageListTwo.this.currentIndex = position;
            if (position >= originCount) {
                position -= originCount;
            }

            ((TextView) findViewById(R.id.aa9)).setText(position + 1 + "/" + ImageListTwo.this.adapter.getCount() / 2);

            // The bottom bar is hidden on every text page, and on image pages only while
            // fullScreen is set.
            if (ImageListTwo.this.currentIndex >= originCount) {
                ImageListTwo.this.findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.GONE);
            } else {
                if (ImageListTwo.this.fullScreen) {
                    ImageListTwo.this.findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.GONE);
                } else {
                    ImageListTwo.this.findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.VISIBLE);
                }
            }

            // The text page is found by its Integer tag, which instantiateItem sets to its
            // position. onPageSelected can run before that page has been added to the pager, so
            // the call is retried every 100 ms through pageHandler until the view appears.
            if (ImageListTwo.this.currentIndex >= originCount) {
                if ((TextLayout) ImageListTwo.this.viewPager.findViewWithTag(position + originCount) == null) {
                    ImageListTwo.this.pageHandler.sendEmptyMessageDelayed(position + originCount, 100);
                    return;
                }

                // The toggle icon and label follow whether the page's scroll view is shown, and
                // the two tab labels and their underline views swap colors to mark the text tab as
                // active.
                TextLayout textPage = (TextLayout) ImageListTwo.this.viewPager.findViewWithTag(position + originCount);
                ImageListTwo.this.findViewById(R.id.c7).setVisibility(textPage.overlayView.getVisibility());
                boolean textVisible = textPage.scrollView.getVisibility() == View.VISIBLE ? true : false;
                ((ImageView) ImageListTwo.this.findViewById(R.id.sx)).setImageResource(textVisible ? com.me.maccount.R.drawable.ic_xiaodui_se : com.me.maccount.R.drawable.ic_xiaodui);

                ((ImageView) ImageListTwo.this.findViewById(R.id.sx)).setColorFilter(textVisible ? SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_function") : SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_text") );
                ((TextView) ImageListTwo.this.findViewById(R.id.aaz)).setTextColor(textVisible ? SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_function") : SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_text") );

                ((TextView) ImageListTwo.this.findViewById(R.id.aah)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwo.this, "color_second_text") );
                ((TextView) ImageListTwo.this.findViewById(R.id.aai)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_function"));

                ImageListTwo.this.findViewById(R.id.ahl).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwo.this, "color_second_background"));
                ImageListTwo.this.findViewById(R.id.ahm).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_function"));

            } else {
                // On an image page the same tab views get the opposite colors, marking the image
                // tab as active.
                ImageListTwo.this.findViewById(R.id.c7).setVisibility(View.GONE);
                ((TextView) ImageListTwo.this.findViewById(R.id.aai)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwo.this, "color_second_text"));
                ((TextView) ImageListTwo.this.findViewById(R.id.aah)).setTextColor(SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_function"));
                ImageListTwo.this.findViewById(R.id.ahm).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwo.this, "color_second_background"));
                ImageListTwo.this.findViewById(R.id.ahl).setBackgroundColor(SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_function"));
            }
        }
    };

    /**
     * Puts the name of the image at the current pager item into image_clip_list and opens the clip
     * screen with the edit flags set; the intent is sent even when the JSON lookup fails.
     */
    public static void openImageClip(ImageListTwo activity) {
        try {
            JSONArray imageNames = activity.imageListJson.getJSONArray("img");
            ArrayList<String> clipList = new ArrayList<>();
            clipList.add(imageNames.getString(activity.viewPager.getCurrentItem()));
            MainActivity.getParams(activity).put("image_clip_list", clipList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, ImageClipOneActivity.class);
        intent.putExtra("go_image_list", true);
        intent.putExtra("is_from_edit", true);
        activity.startActivity(intent);
    }

    /**
     * Jumps from an image page to the text page of the same image, without animation. For example,
     * with 3 images item 1 moves to item 4; when the current item is already a text page, nothing
     * happens.
     */
    public final void goToMirrorPage() {
        int originCount = adapter.getCount() / 2;
        int currentIndex = viewPager.getCurrentItem();

        if (currentIndex >= originCount) {
            return;
        }

        int mirrorIndex = originCount + currentIndex;
        viewPager.setCurrentItem(mirrorIndex, false);
    }

    /**
     * Reads the list file from disk again rather than the cached JSON and stores a one-element
     * list holding the current image name under image_clip_list. If the file does not parse, the
     * activity finishes and the params entry is left untouched.
     */
    public final void saveCurrentImageToClipList() {
        ArrayList<String> clipList = new ArrayList<>();
        int originCount = adapter.getCount() / 2;
        int currentIndex = viewPager.getCurrentItem() >= originCount ? viewPager.getCurrentItem() - originCount : viewPager.getCurrentItem();
        String listPath = openListPath;

        String listData = ImageFileUtils.readFileText(listPath);
        try {
            JSONObject jobj = new JSONObject(listData);
            JSONArray imageNames = jobj.getJSONArray("img");

            clipList.add(imageNames.getString(currentIndex));
        } catch (JSONException e) {
            finish();
            e.printStackTrace();
            return;
        }
        MainActivity.getParams(this).put("image_clip_list", clipList);
    }

    /**
     * Both calls sit inside the try, so a failure while showing the toast or hiding the loading
     * view is only printed.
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
     * Returns a list with the name of the current image, not a file path, using the adapter's
     * JSON. The list is empty if the lookup fails.
     */
    public final List<String> getCurrentImagePaths() {
        ArrayList<String> imgList = new ArrayList<>();
        try {
            int originCount = adapter.getCount() / 2;
            int currentIndex = viewPager.getCurrentItem();
            currentIndex = (currentIndex >= originCount) ? currentIndex - originCount : currentIndex;
            JSONArray imageNames = adapter.listJson.getJSONArray("img");
            imgList.add(imageNames.getString(currentIndex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgList;
    }

    /**
     * Without camera and storage permission, it asks for both with request code 12;
     * onPermissionsGranted calls this method again once they are granted.
     */
    public final void retakeCurrentImage() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode(mActivity, 12);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The camera screen reads this object from the camera_format params entry, and
            // is_replace carries the file to overwrite, using the "_edit" variant when one exists.
            jsonObject.put("id", 0);
            jsonObject.put("type", 2);
            jsonObject.put("more", 0);
            jsonObject.put("title", getString(com.me.maccount.R.string.text_repic));
            getCurrentImagePaths();
            String imageName = getCurrentImagePaths().get(0);
            String imagePath = openListPath.equals(cameraFileDir) ? ImageFileUtils.getTempImagePath(imageName) : ImageFileUtils.getJsonImagePath(imageName);
            if (new File(imagePath + "_edit").exists()) {
                imagePath += "_edit";
            }
            jsonObject.put("is_replace", imagePath);
            MainActivity.getParams(this).put("camera_format", jsonObject);
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Layout lookups and listener wiring only; the data is loaded in onResume through
     * reloadImageList, which runs after this method.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.at);
        cameraFileDir = ImageFileUtils.getTempImagePath("camera_file");

        if (MainActivity.getParams(this).get("open_list_current") != null) {
            // The saved position is read before the pager is created so that the first reload can
            // restore it.
            currentIndex = (int) MainActivity.getParams(this).get("open_list_current");
        }

        viewPager = (NormalViewPager) this.findViewById(R.id.ahj);
        viewPager.setCanMove(true);

        viewPager.addOnPageChangeListener(pageChangeListener);
        // Only the neighbours of the current page are kept alive, so a text page reached by a jump
        // may not exist yet; onPageSelected covers this with its retry.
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
        findViewById(R.id.ka).setOnClickListener(this);
        findViewById(R.id.ec).setOnClickListener(this);
        findViewById(R.id.ed).setOnClickListener(this);
        findViewById(R.id.ef).setOnClickListener(this);

        toText = getIntent().getBooleanExtra("to_text", false);
        // Registers for the @Subscribe handler onTaskChange; onDestroy must undo this
        // registration.
        AppUtils.register(this);
    }

    /**
     * Removing pending messages stops a delayed retry from calling the listener after the views
     * are gone.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEvents(this);
        pageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The refusal count is raised for all denied permissions, but only one toast is shown: the
     * first denied permission that matches camera or storage, in list order, ends the loop.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogFacade.d("requestCode = " + requestCode);
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);
        if (perms.size() > 0) {
            for (String permission : perms) {
                if (Manifest.permission.CAMERA.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(com.me.maccount.R.string.camera_permission_denied));
                    break;
                }

                if (Permissions.writeStoragePermission.equals(permission)) {
                    ToastUtil.showMessageIfNotEmpty(this, getString(com.me.maccount.R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    break;
                }
            }
        }
    }

    /**
     * Only request code 12, the retake request, is handled, and the retake runs only if both
     * permissions are now held.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 12) {
            StringUtils.logInt("requestCode = ", requestCode);
            String[] requiredPerms = new String[]{Permissions.writeStoragePermission, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(this.mActivity, requiredPerms)) {
                retakeCurrentImage();
            }
        }
    }

    /**
     * The grant result is forwarded to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Reloading on every resume picks up changes made by the screens this activity opens, such as
     * rotation, retakes or edits.
     */
    @Override
    public final void onResume() {
        super.onResume();
        reloadImageList();

        if(MainActivity.getParams(this).get("sign_image") != null) {
            startActivity(new Intent(this, SignActivity.class));
        }
    }

    /**
     * Finishes the activity when the path is missing or empty, when the file does not exist, when
     * it does not parse, or when its "img" array is empty. Each of these exits happens before a
     * new adapter is built.
     */
    public final void reloadImageList() {
        openListPath = (String) MainActivity.getParams(this).get("open_list_path");
        if (TextUtils.isEmpty(openListPath) || !new File(openListPath).exists()) {
            finish();
            return;
        }

        // Camera temp lists get a dated name as their title; other lists show the last segment of
        // their path.
        String title = AppUtils.newDatedFileName();
        if (!openListPath.equals(cameraFileDir)) {
            title = ImageFileUtils.getLastSegment(openListPath);
        }

        ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(title);

        String listText = ImageFileUtils.readFileText(openListPath);
        try {
            imageListJson = new JSONObject(listText);
            if (imageListJson.getJSONArray("img").length() == 0) {
                finish();
                return;
            }
        } catch (JSONException e) {
            finish();
            e.printStackTrace();
            return;
        }


        // A new adapter is built each time, so every page is recreated from the freshly read file.
        adapter = new SamplePagerAdapter(openListPath);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        // Called by hand because setCurrentItem gives no callback when the item does not change,
        // as on the first load at position 0.
        pageChangeListener.onPageSelected(currentIndex);

        // The flag is cleared before the jump, so later reloads keep the user's page.
        if (toText) {
            toText = false;
            goToMirrorPage();
        }
    }

    /**
     * Delivered on the main thread because reloadImageList touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskChangeEvent event) {
        LogFacade.d("onTaskChange: " + event.task);
        reloadImageList();
    }

    /**
     * Collects the path of every image and the path of the current image, each using its "_edit"
     * variant when one exists, and hands both lists to showSelectDialog together with the image
     * index, the title and the list path.
     */
    public final void shareImages() {
        ArrayList<String> imgList = new ArrayList<>();
        try {
            // Works on a copy parsed from the adapter's JSON string, so the adapter's object is
            // never modified.
            JSONObject jobj = new JSONObject(adapter.listJson.toString());
            JSONArray imageNames = jobj.getJSONArray("img");
            for (int i = 0; i < imageNames.length(); i++) {
                imgList.add(imageNames.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> shareToHead = new ArrayList<>();
        for (String imgStr : imgList) {
            String imagePath = (openListPath.equals(cameraFileDir)) ? ImageFileUtils.getTempImagePath(imgStr) : ImageFileUtils.getJsonImagePath(imgStr);
            if ((new File(imagePath + "_edit")).exists()) {
                imagePath += "_edit";
            }
            shareToHead.add(imagePath);
        }

        ArrayList<String> shareCurrent = new ArrayList<>();
        int originCount = adapter.getCount() / 2;
        int currentIndex = viewPager.getCurrentItem() >= originCount ? viewPager.getCurrentItem() - originCount : viewPager.getCurrentItem();
        String listPath = openListPath;

        // The current image is taken from the file on disk; if that fails, finish() is called and
        // the code still reaches the dialog call with an empty current list.
        String listData = ImageFileUtils.readFileText(listPath);
        try {
            JSONObject jobj = new JSONObject(listData);
            JSONArray imageNames = jobj.getJSONArray("img");

            String imagePath = (listPath.equals(cameraFileDir)) ? ImageFileUtils.getTempImagePath(imageNames.getString(currentIndex)) : ImageFileUtils.getJsonImagePath(imageNames.getString(currentIndex));
            if ((new File(imagePath + "_edit")).exists()) {
                imagePath += "_edit";
            }

            shareCurrent.add(imagePath);
        } catch (JSONException e) {
            finish();
            e.printStackTrace();
        }
        showSelectDialog(shareToHead, shareCurrent, currentIndex, ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString(), openListPath);
    }

    /**
     * Each branch is a separate if rather than an else-if; since view ids are distinct, at most
     * one branch runs per click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        // Rename: the hint depends on whether the list path is a directory, the field is prefilled
        // with the current title, and RenameConfirmListener receives the path, the File and the
        // dialog.
        if (v.getId() == R.id.ia) {
            String path = openListPath;
            File initialFile = new File(path);

            DialogInputMore dialog = new DialogInputMore(ImageListTwo.this);
            dialog.titleText = getString(com.me.maccount.R.string.text_rename);
            String content = initialFile.isDirectory() ? getString(com.me.maccount.R.string.input_hint_new_folder, new Object[]{Boolean.valueOf(true)}) : getString(com.me.maccount.R.string.input_hint_file_name, new Object[]{Boolean.valueOf(true)});
            dialog.addItem(0, content, ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
            dialog.listener = new RenameConfirmListener(ImageListTwo.this, path, initialFile, dialog);
            dialog.show();
        }
        // The menu item order is the order the listener sees as positions, so adding or reordering
        // items here changes what each position does in ImageListMenuListener3.
        if (v.getId() == R.id.ho) {
            ArrayList<String> menu = new ArrayList<>();
            menu.add(getString(com.me.maccount.R.string.text_repic));
            menu.add(getString(com.me.maccount.R.string.image_list_remove));
            menu.add(getString(com.me.maccount.R.string.image_list_share));
            menu.add(getString(com.me.maccount.R.string.image_list_save));
            menu.add(getString(com.me.maccount.R.string.image_list_order));

            Point point = ImageFileUtils.getViewCenter(findViewById(R.id.ho));
            final PopupListDialog popupListDialog = new PopupListDialog(ImageListTwo.this, menu, -1, point.x, point.y);

            popupListDialog.listener = new ImageListMenuListener3(ImageListTwo.this);
            popupListDialog.show();
        }
        // The clip list must be stored before the word screen starts.
        if (v.getId() == R.id.ky) {
            logEvent("click_page2_menu_2word");
            saveCurrentImageToClipList();
            Intent intent = new Intent(this, ImageWordOneActivity.class);
            startActivity(intent);
        }
        // Goes back from a text page to its image page. For example, with 3 images item 5 moves to
        // item 2; nothing happens on an image page.
        if (v.getId() == R.id.jt) {
            int originCount = adapter.getCount() / 2;
            int currentIndex = viewPager.getCurrentItem();

            if (currentIndex >= originCount) {
                int mirrorIndex = currentIndex - originCount;
                viewPager.setCurrentItem(mirrorIndex, false);
            }
        }
        if (v.getId() == R.id.ju) {
            goToMirrorPage();
        }
        if (v.getId() == R.id.g6) {
            logEvent("click_page2_menu_2excel");

            Intent intent = new Intent(ImageListTwo.this, ImageClipBlackActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        }
        // Rotation runs on a background thread; showLoading comes first, and the result is
        // delivered through ImageListTwoHandler.
        if (v.getId() == R.id.j0) {
            logEvent("click_page2_menu_roate");
            showLoading();
            ImageListTwoHandler handler = new ImageListTwoHandler(this);
            new RotateImageThread(ImageListTwo.this, handler).start();
        }
        // Sign: sends every image path, choosing "_edit", then "_crop", then the plain file, along
        // with currentIndex as the start page; the result returns with request code 2222.
        if (v.getId() == R.id.jj) {
            logEvent("click_page2_menu_sign");
            Intent intent = new Intent(ImageListTwo.this, SignPageActivity.class);
            ArrayList<String> imageList = new ArrayList<>();
            try {
                JSONArray imageNames = imageListJson.getJSONArray("img");
                for (int i = 0; i < imageNames.length(); i++) {
                    String imagePath = (openListPath.equals(cameraFileDir)) ? ImageFileUtils.getTempImagePath(imageNames.getString(i)) : ImageFileUtils.getJsonImagePath(imageNames.getString(i));
                    if ((new File(imagePath + "_edit")).exists()) {
                        imagePath += "_edit";
                    } else if ((new File(imagePath + "_crop")).exists()) {
                        imagePath += "_crop";
                    }
                    imageList.add(imagePath);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", imageList.toArray(new String[]{}));
            intent.putExtra("current", currentIndex);
            ImageListTwo.this.startActivityForResult(intent, 2222);
        }
        // The confirm dialog's action is carried out by ImageListTwoDialogListener.
        if (v.getId() == R.id.g3) {
            logEvent("click_page2_menu_edit");
            final DialogCheck dialog = new DialogCheck((Context) ImageListTwo.this);
            dialog.setDialogTitle(getString(com.me.maccount.R.string.pop_clear_pic_data));
            dialog.setOkText(getString(com.me.maccount.R.string.pop_clear_pic_data_button));
            dialog.setContent(getString(com.me.maccount.R.string.pop_clear_pic_data_sure));
            dialog.listener = new ImageListTwoDialogListener(ImageListTwo.this);
            dialog.show();
        }
        if (v.getId() == R.id.j_) {
            shareImages();
        }
        // Copies the text page's editor content to the clipboard; the cast expects the current
        // page to be a TextLayout.
        if (v.getId() == R.id.fi) {
            TextLayout textPage = (TextLayout) StringUtils.getCurrentView(this.viewPager);
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", textPage.editText.getText()));
            Toast.makeText(this, com.me.maccount.R.string.alert_succ, Toast.LENGTH_SHORT).show();
        }
        // Writes a copy of the list whose "text" object keeps only the current image's entry. For
        // example, img [a, b] with current index 1 leaves text {b: ...}. The copy goes to a temp
        // file whose path is stored as text_view_path for the text viewer. If the image has no
        // text entry, getString throws, the catch prints it and no screen opens.
        if (v.getId() == R.id.kg) {
            int originCount = adapter.getCount() / 2;
            int currentIndex = viewPager.getCurrentItem() >= originCount ? viewPager.getCurrentItem() - originCount : viewPager.getCurrentItem();

            try {
                JSONObject jobj = new JSONObject(adapter.listJson.toString());

                JSONObject textJson = jobj.has("text") ? jobj.getJSONObject("text") : new JSONObject();

                JSONArray imageNames = jobj.getJSONArray("img");

                String key = imageNames.getString(currentIndex);

                JSONObject pageText = new JSONObject();
                pageText.put(key, textJson.getString(key));

                jobj.put("text", pageText);

                // The temp file name depends on whether this is the camera list, so the two cases
                // do not overwrite each other.
                String tempPath = ImageFileUtils.getTempImagePath(openListPath.equals(cameraFileDir) ? "temp_text_create" : "temp_text");

                MainActivity.getParams(this).put("text_view_path", tempPath);
                ImageFileUtils.writeFileData(tempPath, jobj.toString());

                startActivity(new Intent(this, TextViewActivity.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The text is written to scanner.txt on a background thread, and ShareTextHandler receives
        // the path and text for the share step.
        if (v.getId() == R.id.g9) {
            showLoading();
            TextLayout textLayout = (TextLayout) StringUtils.getCurrentView(viewPager);
            String text = textLayout.editText.getText().toString();
            String path = ImageFileUtils.getTempFilePath("scanner.txt");
            ShareTextHandler handler = new ShareTextHandler(this, path, text);

            TextSaveThread thread = new TextSaveThread(text, path, handler);
            thread.start();
        }
        // Flips the text page's scroll view and recolors the toggle icon and label to match, using
        // the same colors as onPageSelected.
        if (v.getId() == R.id.l6) {
            TextLayout textPage = (TextLayout) StringUtils.getCurrentView(viewPager);
            boolean show = textPage.scrollView.getVisibility() == View.VISIBLE ? true : false;
            show = !show;
            ((ImageView) findViewById(R.id.sx)).setImageResource(show ? com.me.maccount.R.drawable.ic_xiaodui_se : com.me.maccount.R.drawable.ic_xiaodui);
            ((ImageView) findViewById(R.id.sx)).setColorFilter(show ? SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_function") : SkinUtils.resolveSkinValue(ImageListTwo.this, "color_main_text") );
            ((TextView) findViewById(R.id.aaz)).setTextColor(show ? SkinUtils.resolveSkinValue(this, "color_main_function") : SkinUtils.resolveSkinValue(this, "color_main_text"));

            textPage.scrollView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // Saves the current page's text as a new JSON record with a dated title under a freshly
        // generated id.
        if (v.getId() == R.id.j2) {
            TextLayout textPage = (TextLayout) StringUtils.getCurrentView(viewPager);
            String content = textPage.editText.getText().toString();
            String title = AppUtils.newDatedFileName();

            String path = ImageFileUtils.getHtmlDataPath(ImageFileUtils.generateId());

            JSONObject json = new JSONObject();
            try {
                json.put("title", title);
                json.put("content", content);
                ImageFileUtils.writeFileData(path, json.toString());
                Toast.makeText(this, com.me.maccount.R.string.alert_succ, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Recognition starts only when checkTextVip allows it; it runs on OcrOffsetThread and
        // returns through ImageListTwoResultHandler.
        if (v.getId() == R.id.kd) {
            logEvent("click_page2_menu_ocr");
            if (checkTextVip()) {
                showLoading();
                ImageListTwoResultHandler handler = new ImageListTwoResultHandler(this);
                OcrOffsetThread thread = new OcrOffsetThread(ImageListTwo.this, handler);
                thread.start();
            }
        }
        // Any exception from storing the clip list or starting the screen is caught and printed.
        if (v.getId() == R.id.ka) {
            try {
                saveCurrentImageToClipList();
                startActivity(new Intent(ImageListTwo.this, ImageToTextActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The three annotation actions share one screen: the clip list is emptied, the raw pager
        // item is stored as image_list_current, and show_tumo is true only for the first button;
        // the result returns with request code 444.
        if (v.getId() == R.id.ec || v.getId() == R.id.ed || v.getId() == R.id.ef) {
            if (v.getId() == R.id.ec) {
                logEvent("click_page2_menu_tumo");
            }
            if (v.getId() == R.id.ed) {
                logEvent("click_page2_menu_water");
            }
            if (v.getId() == R.id.ef) {
                logEvent("click_page2_menu_addtxt");
            }
            MainActivity.getParams(ImageListTwo.this).put("image_clip_list", new ArrayList<String>());
            MainActivity.getParams(this).put("image_list_current", viewPager.getCurrentItem());
            Intent intent = new Intent(this, ImageAnnotActivity.class);
            intent.putExtra("show_tumo", v.getId() == R.id.ec);
            startActivityForResult(intent, 444);
        }
    }

    // Pages [0, n) show the images, pages [n, 2n) show the recognized text of the same images
    public final class SamplePagerAdapter extends PagerAdapter {
        public String cameraFileDir = null;
        public final String listPath;
        public JSONObject listJson;

        /**
         * If the file does not parse, listJson stays null.
         */
        public SamplePagerAdapter(String listPath) {
            cameraFileDir = ImageFileUtils.getTempImagePath("camera_file");
            this.listPath = listPath;
            String listData = ImageFileUtils.readFileText(listPath);
            try {
                listJson = new JSONObject(listData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Each page object is the view itself, so removing it from the container is the whole
         * cleanup.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returns twice the image count, or 0 when "img" is missing, so an image page and its text
         * page always come in pairs.
         */
        @Override
        public final int getCount() {
            int length;
            try {
                length = listJson.getJSONArray("img").length();
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
            return length * 2;
        }

        @Override
        public final float getPageWidth(int position) {
            return 1.0f;
        }

        /**
         * Pages at or past the image count are text pages for index position minus that count.
         * Image paths prefer "_edit", then "_crop", then the plain file. Every page is tagged with
         * its Integer position, which onPageSelected relies on. Returns null when the list JSON
         * cannot be read.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            StringUtils.logIntWithTag("two instantiateItem = ", position, "pdfscanner");
            JSONArray imageNames;
            JSONObject textJson;
            int length;
            try {
                imageNames = listJson.getJSONArray("img");
                textJson = listJson.has("text") ? listJson.getJSONObject("text") : new JSONObject();
                length = imageNames.length();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            try {
                if (position >= length) {
                    int index = position - imageNames.length();
                    String imagePath = listPath.equals(cameraFileDir) ? ImageFileUtils.getTempImagePath(imageNames.getString(index)) : ImageFileUtils.getJsonImagePath(imageNames.getString(index));
                    if ((new File(imagePath + "_edit")).exists()) {
                        imagePath += "_edit";
                    } else if ((new File(imagePath + "_crop")).exists()) {
                        imagePath += "_crop";
                    }
                    String key = imageNames.getString(index);
                    TextLayout textLayout = new TextLayout(container.getContext());
                    textLayout.button.setOnClickListener(ImageListTwo.this);
                    // A non-empty stored result shows the image with the extracted text and the
                    // overlay and hides the button; otherwise only the button is shown. The
                    // button's clicks go to the activity's onClick.
                    if (textJson.has(key) && !textJson.getString(key).equals("")) {
                        Bitmap bitmap = ImageFileUtils.decodeBitmap(imagePath);
                        textLayout.imageView.setImageBitmap(bitmap);
                        textLayout.editText.setText(ResultTextParser.extractText(textJson.getString(key)));
                        textLayout.button.setVisibility(View.GONE);
                        textLayout.overlayView.setVisibility(View.VISIBLE);
                    } else {
                        textLayout.button.setVisibility(View.VISIBLE);
                        textLayout.overlayView.setVisibility(View.GONE);
                    }
                    textLayout.setTag(Integer.valueOf(position));
                    container.addView(textLayout, ViewGroup.LayoutParams.MATCH_PARENT, 100);
                    return textLayout;
                }
                // Image page: the bitmap is decoded with decodeSampled at 2448 and given a 10 dp
                // bottom padding.
                PhotoView photoView = new PhotoView(container.getContext());
                String imagePath = listPath.equals(cameraFileDir) ? ImageFileUtils.getTempImagePath(imageNames.getString(position)) : ImageFileUtils.getJsonImagePath(imageNames.getString(position));
                if ((new File(imagePath + "_edit")).exists()) {
                    imagePath += "_edit";
                } else if ((new File(imagePath + "_crop")).exists()) {
                    imagePath += "_crop";
                }
                photoView.setImageBitmap(ImageFileUtils.decodeSampled(2448, imagePath));
                photoView.setTag(Integer.valueOf(position));
                photoView.setPadding(0, PubDevice.dip2px(ImageListTwo.this, 0.0f), 0, PubDevice.dip2px(ImageListTwo.this, 10.0f));
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Tapping the image toggles full screen mode
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageListTwo activity = ImageListTwo.this;
                        // XOR with true flips the flag. setSystemUiVisibility replaces the whole
                        // flag set, so each branch sets its full value rather than adding to the
                        // earlier one.
                        activity.fullScreen ^= true;
                        View bottomLayout = activity.findViewById(com.me.maccount.R.id.bot_layout);
                        View topLayout = activity.findViewById(R.id.abj);
                        if (activity.fullScreen) {
                            bottomLayout.setVisibility(View.GONE);
                            topLayout.setVisibility(View.GONE);
                            activity.viewPager.setBackgroundColor(activity.getResources().getColor(com.me.maccount.R.color.black));
                            activity.getWindow().getDecorView().setSystemUiVisibility(4);
                        } else {
                            bottomLayout.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.VISIBLE);
                            activity.viewPager.setBackgroundColor(activity.getResources().getColor(com.yalantis.ucrop.R.color.translucent));
                            activity.getWindow().getDecorView().setSystemUiVisibility(8192);
                        }
                    }
                });
                return photoView;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Identity check, matching instantiateItem, which returns the added view itself.
         */
        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
