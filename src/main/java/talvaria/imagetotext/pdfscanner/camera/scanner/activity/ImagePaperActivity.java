/*
 * Shows the pages of one scanned document in a swipeable pager and sends toolbar taps to camera
 * capture, rename, rotate, delete, share, save and several editing screens. onCreate reads the
 * document path and start page from the shared MainActivity.getParams map. onResume calls
 * loadPages, which parses the document's JSON "img" array into two index-aligned lists: PaperItem
 * entries and resolved file paths. For each image it picks the "_edit", "_sj" or "_crop" file when
 * one exists on disk. Page changes, event-bus callbacks and the toggle button change the current
 * PaperItem's path and refresh the pager, and other screens get their inputs through the same
 * params map before they start.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.DocTaskStub;
import app.async.FileRenameListener;
import app.async.HideLoadingRunnable;
import app.async.ImagePaperHandler;
import app.async.ImagePaperHandler2;
import app.async.ImagePaperHandler3;
import app.async.ImagePaperTextCallback;
import app.async.ImageRotateThread;
import app.async.PaperDoneCallback;
import app.async.StringUtils;

import app.base2.VipConfig;

import app.log.LogFacade;

import taskrequest.ResultCallback;
import taskrequest.SjNewEvent;
import taskrequest.SjResultEvent;

import app.util.AppUtils;
import app.util.FileUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ImageFileUtils;
import app.util.SyncManager;
import app.util.ToastUtil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.CircleSliderView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PaperViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SjView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.util.Objects;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener, slider listener and permission callback target, so the buttons
 * wired in onCreate and the request code 6 used by openCamera both come back to this class.
 */
public class ImagePaperActivity extends BaseActivity implements View.OnClickListener, CircleSliderView.ValueChangeListener, EasyPermissions.PermissionCallbacks {
    /**
     * Serves as the default page index, the reset value for brightness and the substring start in
     * refreshPagePath.
     */
    public static final int ZERO_VALUE = 0;
    public PaperViewPager pager;
    /**
     * Number of entries in the "img" array at the last loadPages; it is the denominator of the
     * "n/total" page label.
     */
    public int pageCount;
    /**
     * Zero-based index; it comes from "open_list_current" in onCreate, is clamped in loadPages and
     * is updated on page selection.
     */
    public int currentPage;
    /**
     * Parsed document JSON; several onClick branches read its "img" array, so they depend on
     * loadPages having parsed it.
     */
    public JSONObject docJson;
    /**
     * When docPath equals cameraFilePath the document lives in temp storage, which changes both
     * the title and how image names resolve to files.
     */
    public String docPath, cameraFilePath = null;
    /**
     * Holds PaperItem objects in the same order as pagePaths; loadPages clears and refills both
     * together, so index i in one matches index i in the other.
     */
    public ArrayList pageItems;
    /**
     * cachedBitmap is seeded from sourceBitmap on the first slider change and is shown again by
     * resetPhotoView.
     */
    public Bitmap cachedBitmap, sourceBitmap;
    /**
     * edited is set by onSj, onSjNew and rotation, and makes onBackPressed ask before leaving.
     */
    public boolean hasPendingChanges, edited;
    /**
     * Its text switches between the show_sj and show_o strings in toggleSjEdit and onPageSelected.
     */
    public TextView sjToggleView;
    /**
     * Resolved file path per page, including any suffix; onResume passes the whole list to
     * SyncManager.
     */
    public final ArrayList<String> pagePaths = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void getSjHttpResult(SjResultEvent resultEvent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);

        if (VipConfig.isPdfScannerApp()) {
            loadAdmobInt(this, "", new DocTaskStub());
        }

        pager = findViewById(R.id.ahj);
        pager.addOnPageChangeListener(this.pageChangeListener);

        // Page 0 is the default unless the params map holds "open_list_current"; the cast expects
        // an Integer stored there.
        currentPage = ZERO_VALUE;
        if (MainActivity.getParams(this).get("open_list_current") != null) {
            currentPage = (int) MainActivity.getParams(this).get("open_list_current");
        }

        // 30% of the screen width, so a 1080 px wide screen gives 324.
        int squareSize = (int) ((float) PubDevice.width(this) * 0.3f);
        new LinearLayout.LayoutParams(squareSize, squareSize);

        sjToggleView = findViewById(R.id.agi);

        // Every button listed here is handled in onClick, which compares view ids one by one.
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ia).setOnClickListener(this);
        findViewById(com.me.maccount.R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.ij).setOnClickListener(this);
        findViewById(R.id.ka).setOnClickListener(this);
        findViewById(R.id.i5).setOnClickListener(this);
        findViewById(R.id.ip).setOnClickListener(this);
        findViewById(R.id.jj).setOnClickListener(this);
        findViewById(R.id.j0).setOnClickListener(this);
        findViewById(R.id.ii).setOnClickListener(this);
        findViewById(R.id.iy).setOnClickListener(this);
        findViewById(R.id.ec).setOnClickListener(this);
        findViewById(R.id.ed).setOnClickListener(this);
        findViewById(R.id.ef).setOnClickListener(this);
        findViewById(R.id.it).setOnClickListener(this);
        findViewById(R.id.j_).setOnClickListener(this);
        findViewById(R.id.jq).setOnClickListener(this);
        findViewById(R.id.l0).setOnClickListener(this);

        // The temp path named "camera_file"; comparing docPath with it tells a temp camera
        // document from a saved one.
        cameraFilePath = ImageFileUtils.getTempImagePath("camera_file");
        docPath = (String) MainActivity.getParams(this).get("open_list_path");
        // Without a document path there is nothing to load; the return stops the rest of setup
        // from running with a null or empty path.
        if (TextUtils.isEmpty(docPath)) {
            finish();
            return;
        }

        // Removes the "from_camera" flag so it does not stay in the shared map for later screens.
        if (MainActivity.getParams(this).get("from_camera") != null) {
            MainActivity.getParams(this).remove("from_camera");
        }
        String defaultTitle = AppUtils.newDatedFileName();
        String titleText;
        // A saved document is titled by the last segment of its path; a temp camera document gets
        // a fresh dated name.
        if (!docPath.equals(cameraFilePath)) {
            titleText = ImageFileUtils.getLastSegment(docPath);
        } else {
            titleText = defaultTitle;
        }
        ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(titleText);

        pageItems = new ArrayList();
        getIntent().getBooleanExtra("isNewDoc", false);

        // Paired with AppUtils.unregisterEvents in onDestroy.
        AppUtils.register(this);

        // The pdf scanner variant, or a logged-in user, goes on to checkShijuanVip; anyone else
        // gets the login dialog, whose cancel deletes the document.
        if (VipConfig.isPdfScannerApp() || UserResultData.isLogin()) {
            checkShijuanVip();
        } else {
            showLoginDialog(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEvents(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Code 6 is the one openCamera requests with; both permissions are checked again because
        // this callback can fire when only some of them were granted.
        if (requestCode == 6) {
            StringUtils.appendNumber("requestCode = ", requestCode);
            String[] requiredPerms = {Permissions.writeStoragePermission, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(mActivity, requiredPerms)) {
                openCamera();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogFacade.debugObject("requestCode = " + requestCode);
        // Bumps the refusal count for the denied list, then shows one toast for the first camera
        // or storage entry found; the break stops a second toast.
        PrefsHelper.getInstance(ImagePaperActivity.this).increasePermissionRefuseTimes(perms);

        if (perms.size() > 0) {
            for (String perm : perms) {
                if (Manifest.permission.CAMERA.equals(perm)) {
                    ToastUtil.showMessageIfNotEmpty(ImagePaperActivity.this, getString(com.me.maccount.R.string.camera_permission_denied));
                    break;
                } else if (Permissions.writeStoragePermission.equals(perm)) {
                    ToastUtil.showMessageIfNotEmpty(ImagePaperActivity.this,
                            getString(com.me.maccount.R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results on to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes on disk to the document JSON or to the suffixed
        // image files since the activity was last in front are picked up.
        loadPages();

        // Sync runs only when the user is logged in and checkShijuanVip returns true; every
        // resolved page path is sent with callback mode 1.
        if (UserResultData.isLogin() && checkShijuanVip()) {
            LogFacade.debugObject("getSjResult: " + pagePaths.toString());
            SyncManager.INSTANCE.startSync(pagePaths, true, new ImagePaperTextCallback(this, 1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSj(ResultCallback event) {
        edited = true;
        // The item is captured now, so if the user swipes during the 300 ms delay below, this item
        // is still the one updated.
        PaperItem item = (PaperItem) pageItems.get(this.pager.getCurrentItem());
        if (item == null) {
            return;
        }

        // Builds editPath by running the page path through removeFileSuffix and then appending
        // "_edit".
        String path = FileUtils.removeFileSuffix(pagePaths.get(pager.getCurrentItem()));
        final String editPath = StringUtils.appendSuffix(path, "_edit");
        // Only when FileUtils.isValidString accepts editPath: the old "_sj" file derived from it
        // is deleted, and that single path is synced with callback mode 0.
        if (FileUtils.isValidString(editPath)) {
            final String pathSj = StringUtils.appendSuffix(FileUtils.removeFileSuffix(editPath), "_sj");
            File fileSjOld = new File(pathSj);
            if (fileSjOld.exists()) {
                fileSjOld.delete();
            }

            ArrayList<String> syncPaths = new ArrayList();
            syncPaths.add(editPath);
            SyncManager.INSTANCE.startSync(syncPaths, true, new ImagePaperTextCallback(this, 0));
        }

        // Sleeps on a background thread so the UI thread stays free, then switches the item to
        // editPath and refreshes the pager on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        item.path = editPath;
                        pager.refresh();
                    }
                });
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSjNew(SjNewEvent event) {
        LogFacade.debugObject("---------onSjNew---------------");

        edited = true;
        throw null;
    }

    /**
     * Puts the document path under "is_add" in the "camera_format" JSON so CameraActivity knows
     * which document it adds to; without permission it requests them with code 6, which
     * onPermissionsGranted answers.
     */
    public void openCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            try {
                JSONObject object = new JSONObject();
                object.put("id", ZERO_VALUE);
                object.put("type", 1);
                object.put("more", ZERO_VALUE);
                object.put("is_add", docPath);
                MainActivity.getParams(this).put("camera_format", object);
                startActivity(new Intent(this, CameraActivity.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else PermissionUtils.requestCameraAndStorageWithCode(mActivity, 6);
    }

    /**
     * Always hides the nz view; with isAll false it also resets brightness, contrast and
     * saturation to zero and shows cachedBitmap again.
     */
    public void resetPhotoView(boolean isAll) {
        findViewById(R.id.nz).setVisibility(View.GONE);
        SjView page = this.pager.findViewWithTag(this.pager.getCurrentItem());
        PaperItem item = (PaperItem) pageItems.get(pager.getCurrentItem());
        if (!isAll) {
            PhotoView photoView = page.photoView;
            photoView.brightness = ZERO_VALUE;
            photoView.contrast = 0.0f;
            photoView.saturation = 0.0f;
            photoView.setImageBitmap(cachedBitmap);
        }
    }

    @Override
    public void onValueChanged(CircleSliderView view, int value) {
        PaperItem item = (PaperItem) pageItems.get(pager.getCurrentItem());
        SjView page = this.pager.findViewWithTag(this.pager.getCurrentItem());
        // The first slider change seeds cachedBitmap from sourceBitmap, and resetPhotoView later
        // restores that bitmap.
        if (cachedBitmap == null) {
            cachedBitmap = sourceBitmap;
        }
        new Handler() {
            public void handleMessage(@NonNull Message msg) {
                Bitmap bmp = (Bitmap) msg.obj;
                page.photoView.setImageBitmap(bmp);
            }
        };
    }

    /**
     * Strips a trailing "_edit" at the last underscore, so "dir/p1_edit" becomes "dir/p1", then
     * hides loading on the UI thread with that path.
     */
    public void refreshPagePath(String path) {
        int idx = path.lastIndexOf("_");
        if (path.endsWith("_edit"))
            path = path.substring(ZERO_VALUE, idx);
        runOnUiThread(new HideLoadingRunnable(this, path));
    }

    public void loadPages() {
        // Both lists are cleared first so repeated onResume calls do not add duplicate pages.
        pageItems.clear();
        pagePaths.clear();

        // A missing document file closes the activity.
        if (!new File(docPath).exists()) {
            finish();
        }

        final String jsonString = ImageFileUtils.readFileText(docPath);
        try {
            docJson = new JSONObject(jsonString);
            JSONArray jsonImgs = docJson.getJSONArray("img");

            // A document with no images closes the activity instead of showing an empty pager.
            if (jsonImgs.length() == 0) {
                finish();
                return;
            }

            int imgCount = jsonImgs.length();
            // This local array shadows the field; this.pagePaths below refers to the field.
            String[] pagePaths = new String[imgCount];

            for (int i = 0; i < jsonImgs.length(); i++) {
                String imgName = jsonImgs.getString(i);
                // Each name resolves against temp storage for a camera document and against the
                // JSON image directory otherwise.
                if (docPath.equals(cameraFilePath)) {
                    pagePaths[i] = ImageFileUtils.getTempImagePath(imgName);
                } else {
                    pagePaths[i] = ImageFileUtils.getJsonImagePath(imgName);
                }
                // Picks the variant: with "_sj" present, "_edit" wins when it exists, else "_sj";
                // without "_sj", "_crop" is used if present, else the plain file. For example, p1
                // with p1_sj and p1_edit on disk gives p1_edit, and p1 with only p1_crop gives
                // p1_crop. "_edit" is never chosen unless "_sj" also exists.
                if (new File(pagePaths[i] + "_sj").exists()) {
                    if (new File(pagePaths[i] + "_edit").exists()) {
                        pagePaths[i] = pagePaths[i] + "_edit";
                    } else {
                        pagePaths[i] = pagePaths[i] + "_sj";
                    }
                } else if (new File(pagePaths[i] + "_crop").exists()) {
                    pagePaths[i] = pagePaths[i] + "_crop";
                }

                pageItems.add(new PaperItem(pagePaths[i]));
                this.pagePaths.add(pagePaths[i]);
            }

            // Clamps a stale start index, for example 4 with three images becomes 2, so the
            // get(currentPage) below stays in range.
            if (currentPage >= jsonImgs.length()) {
                currentPage = jsonImgs.length() - 1;
            }
            pageCount = imgCount;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first load hands the pages to the pager and starts a FilterThread for
                    // the current item; later loads only refresh the existing adapter.
                    if (pager.adapter != null) pager.refresh();
                    else {
                        pager.setPages(currentPage, pageItems);

                        PaperItem item = (PaperItem) pageItems.get(currentPage);
                        new FilterThread(ImagePaperActivity.this, item, new ImagePaperHandler3(ImagePaperActivity.this)).start();
                    }

                    ((TextView) findViewById(R.id.aa9)).setText("" + (currentPage + 1) + "/" + pageCount);
                }
            });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds the page by base name and flips it between its processed file ("_sj" or "_edit") and
     * its plain or cropped file, updating the toggle label to match.
     */
    public void toggleSjEdit(String path) {
        Iterator it = pageItems.iterator();
        PaperItem item = null;
        while (true) {
            if (it.hasNext()) {
                PaperItem candidate = (PaperItem) it.next();
                // Compares base names so that any suffixed variant of the same page matches the
                // given path.
                if (ImageFileUtils.getBaseName(candidate.path).equals(ImageFileUtils.getBaseName(path))) {
                    item = candidate;
                    break;
                }
            } else break;
        }

        if (item == null) {
            return;
        }

        String pagePath = item.path;
        if (pagePath.endsWith("_sj") || pagePath.endsWith("_edit")) {
            pagePath = ImageFileUtils.stripSuffix(pagePath);
            // When going back, the "_crop" file is preferred if it exists, otherwise the
            // unsuffixed path is used.
            item.path = new File(StringUtils.appendSuffix(pagePath, "_crop")).exists() ? StringUtils.appendSuffix(pagePath, "_crop") : pagePath;
            sjToggleView.setText(getResources().getString(com.me.maccount.R.string.show_sj));
            pager.refresh();
        } else {
            sjToggleView.setText(getResources().getString(com.me.maccount.R.string.show_o));

            // The "_sj" path is built from the stripped path; its edit path is used when valid,
            // otherwise the "_sj" path itself.
            String pathSj = StringUtils.appendSuffix(ImageFileUtils.stripSuffix(pagePath), "_sj");
            if (FileUtils.isValidString(pathSj)) {
                if (FileUtils.isValidString(ImageFileUtils.getEditPath(pathSj))) {
                    item.path = ImageFileUtils.getEditPath(pathSj);
                    pager.refresh();
                } else {
                    item.path = pathSj;
                    pager.refresh();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A new document asks first and on confirm deletes its whole tree; an edited one asks
        // before discarding; otherwise normal back handling applies.
        if (getIntent().getBooleanExtra("isNewDoc", false)) {
            DialogCheck check = new DialogCheck((Context) this);
            check.setDialogTitle(getString(com.yalantis.ucrop.R.string.tips));
            check.setContent(getString(com.me.maccount.R.string.not_save_doc_message));
            check.listener = new DialogCheck.ButtonListener() {
                @Override
                public void onDone() {
                    ImageFileUtils.deleteDocTree(docPath);
                    Objects.requireNonNull(pager);
                    finish();
                }

                @Override
                public void onCancle() {
                }
            };
            check.show();
        } else {
            if (edited) {
                DialogCheck confirmDialog = new DialogCheck((Context) this);
                confirmDialog.setDialogTitle(getString(com.me.maccount.R.string.pop_cans_edit_title));
                confirmDialog.setContent(getString(com.me.maccount.R.string.pop_cans_edit_content));
                confirmDialog.listener = new DialogCheck.ButtonListener() {
                    @Override
                    public void onDone() {
                        Objects.requireNonNull(pager);
                        finish();
                    }

                    @Override
                    public void onCancle() {
                    }
                };
                confirmDialog.show();
            } else {
                Objects.requireNonNull(pager);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // From the third check on these are separate ifs, not an else-if chain, so every id is
        // compared on each tap.
        if (view.getId() == R.id.jj) {
            try {
                // Passes the unsuffixed image path of the current page to SignActivity under
                // "sign_image"; any failure here is caught.
                String imageName = docJson.getJSONArray("img").getString(pager.getCurrentItem());
                String path = docPath.equals(cameraFilePath) ? ImageFileUtils.getTempImagePath(imageName) : ImageFileUtils.getJsonImagePath(imageName);
                MainActivity.getParams(this).put("sign_image", path);
                startActivity(new Intent(this, SignActivity.class));
            } catch (Throwable e) {
            }
        } else if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        if (view.getId() == R.id.ia) {
            String filePath = docPath;
            File docFile = new File(filePath);
            DialogInputMore renameDialog = new DialogInputMore(this);
            renameDialog.titleText = getString(com.me.maccount.R.string.text_rename);
            // The hint depends on whether docPath is a directory, and the field starts with the
            // current title; FileRenameListener applies the rename.
            renameDialog.addItem(0, getString((docFile.isDirectory() ? com.me.maccount.R.string.input_hint_new_folder : com.me.maccount.R.string.input_hint_file_name), true), ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
            renameDialog.listener = new FileRenameListener(this, filePath, docFile, renameDialog);
            renameDialog.show();
        }

        if (view.getId() == com.me.maccount.R.id.btn_done) {
            // Loading is shown before the save thread starts; ImagePaperHandler2 receives its
            // result.
            showLoading();
            new ImagePaperSaveThread(this, new ImagePaperHandler2(this)).start();
        }
        if (view.getId() == R.id.ij) {
            openCamera();
        }
        if (view.getId() == R.id.ka) {
            try {
                // A one-image document opens ImageClipBlackActivity; more images open
                // ImageToTextActivity.
                startActivity(new Intent(this, (docJson.getJSONArray("img").length() == 1 ? ImageClipBlackActivity.class : ImageToTextActivity.class)));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        if (view.getId() == R.id.i5) {
            startActivity(new Intent(this, ImageOrderActivity.class));
        }
        if (view.getId() == R.id.ip) {
            // The current index goes into "image_list_current" so the next screen opens on the
            // same page.
            MainActivity.getParams(this).put("image_list_current", pager.getCurrentItem());
            startActivity(new Intent(this, ImageClipMoreActivity.class));
        }

        if (view.getId() == R.id.j0) {
            // Rotation marks the document edited and shows loading; ImageRotateThread reports back
            // through ImagePaperHandler.
            edited = true;
            showLoading();
            new ImageRotateThread(this, new ImagePaperHandler(this)).start();
        }
        if (view.getId() == R.id.ii) {
            startActivity(new Intent(this, ImagePintuActivity.class));
        }
        if (view.getId() == R.id.iy) {
            MainActivity.getParams(this).put("image_list_current", pager.getCurrentItem());
            startActivity(new Intent(this, ImageResizeActivity.class));
        }
        // All three ids open ImageAnnotActivity with tumo_color 1; show_tumo is true only for ec.
        if (view.getId() == R.id.ec || view.getId() == R.id.ed || view.getId() == R.id.ef) {
            MainActivity.getParams(this).put("image_list_current", pager.getCurrentItem());
            Intent i = new Intent(this, ImageAnnotActivity.class);
            i.putExtra("tumo_color", 1);
            i.putExtra("show_tumo", view.getId() == R.id.ec);
            startActivity(i);
        }
        if (view.getId() == R.id.it) {
            // More than one image gives the page-removal wording; one image, or a failed JSON read
            // leaving len at 0, gives the document-removal wording. PaperDoneCallback handles the
            // confirm.
            int len = 0;
            try {
                len = docJson.getJSONArray("img").length();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            DialogCheck removeDialog = new DialogCheck((Context) this);
            removeDialog.setDialogTitle(getString((len > 1 ? com.me.maccount.R.string.pop_page_remove_title : com.me.maccount.R.string.pop_doc_remove_title)));
            removeDialog.setContent(getString((len > 1 ? com.me.maccount.R.string.pop_page_remove_content : com.me.maccount.R.string.pop_doc_remove_content)));
            removeDialog.listener = new PaperDoneCallback(this);
            removeDialog.show();
        }
        if (view.getId() == R.id.j_) {
            ArrayList<String> paths = new ArrayList();
            // Shares the whole document path, not a single page.
            paths.add(docPath);
            showShareDialog(paths, true, "");
        }
        if (view.getId() == R.id.fd) {
            resetPhotoView(false);
        }
        if (view.getId() == R.id.fb) {
            resetPhotoView(true);
        }

        if (view.getId() == R.id.jq) {
            toggleSjEdit(((PaperItem) pageItems.get(pager.getCurrentItem())).path);
        }
        if (view.getId() == R.id.l0) {  //错题本小图标
            try {
                String imageName = docJson.getJSONArray("img").getString(pager.getCurrentItem());
                String imagePath = docPath.equals(cameraFilePath) ? ImageFileUtils.getTempImagePath(imageName) : ImageFileUtils.getJsonImagePath(imageName);
                // Prefers the "_sj" file of the current page if it exists, else the plain image,
                // and passes it along with the document path.
                String imagePathSj = new File(imagePath + "_sj").exists() ? imagePath + "_sj" : imagePath;
                MainActivity.getParams(this).put("wrong_question_image", imagePathSj);
                MainActivity.getParams(this).put("wrong_question_doc_path", docPath);
                startActivity(new Intent(this, SelectWrongQuestionActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoginDialog(Context context) {
        DialogCheck dialog = new DialogCheck(context);
        dialog.setDialogTitle(getString(com.me.maccount.R.string.please_login));
        dialog.setContent(getString(com.me.maccount.R.string.please_login_msg));
        dialog.setOkText(getString(com.me.maccount.R.string.my_login));
        // The dialog is not cancelable; OK starts login, while cancel deletes the document tree
        // and closes, so a user who declines cannot stay on this screen.
        dialog.setCancelable(false);
        dialog.listener = new DialogCheck.ButtonListener() {
            @Override
            public void onDone() {
                login();
            }

            @Override
            public void onCancle() {
                ImageFileUtils.deleteDocTree(docPath);
                finish();
            }
        };
        dialog.show();
    }

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Updates the index and label, starts a FilterThread for the new item, shows the page
        // spinner while its "_sj" path is not yet valid, and sets the toggle label to show_o only
        // when the item's path ends with "_sj".
        @Override
        public void onPageSelected(int index) {
            currentPage = index;
            String pageLabel = "" + (currentPage + 1) + "/" + pageCount;
            ((TextView) findViewById(R.id.aa9)).setText(pageLabel);

            PaperItem item = (PaperItem) pageItems.get(currentPage);
            new FilterThread(ImagePaperActivity.this, item, new ImagePaperHandler3(ImagePaperActivity.this)).start();

            String pdfName = pagePaths.get(pager.getCurrentItem());
            SjView page = pager.findViewWithTag(pager.getCurrentItem());
            if (page != null) {
                if (!FileUtils.isValidString(FileUtils.removeFileSuffix(pdfName) + "_sj")) {
                    page.showLoading();
                } else page.hideLoading();
            }

            PaperItem currentPaperItem = (PaperItem) pageItems.get(pager.getCurrentItem());
            sjToggleView.setText(getResources().getString(currentPaperItem.path.endsWith("_sj") ? com.me.maccount.R.string.show_o : com.me.maccount.R.string.show_sj));
        }
    };

    /**
     * The only per-page state is this mutable path; code here changes it and then calls
     * pager.refresh() to switch the file shown.
     */
    public final class PaperItem {
        public String path;

        public PaperItem(String path) {
            this.path = path;
        }
    }
}
