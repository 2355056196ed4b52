/*
 * Lets the user pick photos into a grid and rewrites each one with a DPI value taken from an
 * on-screen label. The output goes either to the device gallery or to app storage, and in the
 * second case the written paths are handed to shareZip. onCreate builds the grid adapter over
 * selectedPhotos and wires the buttons, and onClick routes each button to the options popup, to
 * savePictures(false) to save, or to savePictures(true) to share. openAlbum needs the
 * write-storage permission; if it is missing, the permission is requested and the EasyPermissions
 * callbacks reopen the album once it is granted. savePictures encodes on a worker thread and
 * reports back through a Handler created on the UI thread.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.FeedbackPicListener2;
import app.async.ImageDpiItemClickListener;
import app.async.StringUtils;

import app.idphoto.PhotoExportUtils;

import com.huantansheng.easyphotos.callback.SelectCallback;

import app.ui.statusbar.StatusBarUtils;

import app.util.FileUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.SkinUtils;
import app.util.ToastUtil;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.FeedbackPicAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.OptionsPopup;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.me.maccount.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.setting.Setting;
import image.loader.GlideImageLoader;
import app.log.LogFacade;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageDpiActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Built over selectedPhotos itself, so changes to that list show in the grid after
     * notifyDataSetChanged.
     */
    public FeedbackPicAdapter picAdapter;
    public String[] optionItems;
    /**
     * Read by savePictures for the DPI value, so its text must end in "dpi" with only digits
     * before it.
     */
    public TextView dpiText;
    /**
     * Shared by the adapter, openAlbum (which prepends new picks) and the save worker (which
     * iterates over it); holds Photo objects.
     */
    public final ArrayList selectedPhotos = new ArrayList();
    public static final int defaultZero = 0;

    public final void savePictures(boolean share) {
        String dpiLabel = dpiText.getText().toString();
        // Strips "dpi" and parses the rest, so "300dpi" gives 300; any other leftover text, such
        // as a space in "300 dpi", makes parseInt throw before loading is shown.
        final int dpi = Integer.parseInt(dpiLabel.replace("dpi", ""));

        // Filled only by the worker thread and read only in handleMessage, which runs after the
        // worker's final sendEmptyMessage.
        final List savedPaths = new ArrayList();
        // Created on the calling UI thread, so handleMessage runs there. It is the only place that
        // hides loading and reads savedPaths, and only after the worker has finished filling it.
        final Handler handler = new Handler() {
            @Override
            public final void handleMessage(@NonNull Message msg) {
                LogFacade.debugObject("savePic: " + savedPaths);
                hiddenLoading();
                if (share) {
                    shareZip(savedPaths);
                } else {
                    ToastUtil.showMessageIfNotEmpty(ImageDpiActivity.this, "已保存到相册");
                }
            }
        };
        // Paired with hiddenLoading in handleMessage, which is reached once the worker loop ends.
        showLoading();
        new Thread() {
            @Override
            public final void run() {
                // Entries that are not Photo are skipped. savedPaths keeps the order of selectedPhotos.
                for (Object o : selectedPhotos) {
                    if (o instanceof Photo) {
                        String url = ((Photo) o).path;
                        // A path with no extension falls back to "JPEG", which also decides the
                        // encoder and MIME type below.
                        String extension = FileUtils.getFileExtension(url);
                        if (TextUtils.isEmpty(extension)) {
                            extension = "JPEG";
                        }
                        Bitmap bitmap = app.util.ImageFileUtils.decodeBitmap(url);
                        // The file name is the current time in milliseconds plus the extension,
                        // for example "<millis>.png".
                        String saveFileName = System.currentTimeMillis() + "." + extension;
                        LogFacade.debugObject("p_format:" + extension + ", fName :" + saveFileName);
                        String fPath = "";
                        if (share) {
                            try {
                                fPath = app.idphoto.FileUtils.getImageDataPath(saveFileName);
                                OutputStream outputStream = new FileOutputStream(fPath);
                                // Only an extension equal to "PNG" in any case selects PNG; every
                                // other extension, such as jpg or webp, is written as JPEG.
                                Bitmap.CompressFormat compressFormat = "PNG".equals(extension.toUpperCase()) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                                LogFacade.debugObject("Bitformat:" + compressFormat);
                                // The two writers take the stream and bitmap in opposite order; a
                                // false result blanks fPath so the entry marks a failed file.
                                boolean written = compressFormat == Bitmap.CompressFormat.JPEG ? PhotoExportUtils.writeJpegDpi(outputStream, bitmap, dpi) : PhotoExportUtils.writePngDpi(bitmap, outputStream, dpi);
                                if (!written) {
                                    fPath = "";
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                // An empty path is still added below, so savedPaths keeps one entry per
                                // Photo.
                                fPath = "";
                            }
                        } else {
                            try {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, saveFileName);
                                // On Android Q and later the row is placed by RELATIVE_PATH under
                                // DCIM/; earlier versions are given an absolute DATA path in the
                                // public Pictures directory.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
                                } else {
                                    values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + saveFileName);
                                }
                                values.put(MediaStore.Images.Media.MIME_TYPE, "PNG".equals(extension.toUpperCase()) ? "image/PNG" : "image/JPEG");
                                // insert creates the gallery row first; the bitmap is written
                                // through the stream opened on the returned content URI.
                                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                if (uri != null) {
                                    OutputStream outputStream = getContentResolver().openOutputStream(uri);
                                    if (outputStream != null) {
                                        Bitmap.CompressFormat compressFormat = "PNG".equals(extension.toUpperCase()) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                                        boolean written = compressFormat == Bitmap.CompressFormat.JPEG ? PhotoExportUtils.writeJpegDpi(outputStream, bitmap, dpi) : PhotoExportUtils.writePngDpi(bitmap, outputStream, dpi);
                                        // fPath stays "" when insert or openOutputStream returns
                                        // null, or when writing fails.
                                        fPath = written ? uri.getPath() : "";
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Adds one entry per Photo in order, with an empty string for each failed
                        // write, so positions line up with the Photo entries in selectedPhotos.
                        savedPaths.add(fPath);
                    }
                }
                // Sent only after every photo has been processed, which is what makes savedPaths
                // complete when the handler reads it.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 18 leads anywhere; the write permission is checked again before the
        // album opens, since perms may list only part of the request.
        if (requestCode == 18) {
            StringUtils.logWithCode("requestCode = ", requestCode);
            String[] permissions = new String[]{Permissions.writeStoragePermission};
            if (EasyPermissions.hasPermissions(mActivity, permissions)) {
                openAlbum();
            }
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        LogFacade.debugObject("requestCode = " + requestCode);
        // Every denied permission counts as a refusal, not only storage.
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);
        if (perms.size() > 0) {
            Iterator it = perms.iterator();

            while (it.hasNext()) {
                String permission = (String) it.next();
                // Shows the toast at most once, and only when write storage is among the denied
                // permissions.
                if (Permissions.writeStoragePermission.equals(permission)) {

                    ToastUtil.showMessageIfNotEmpty(this, "存储权限被拒绝，无法添加照片");
                    break;
                }
            }

        }
    }

    public final void openAlbum() {
        // Without the permission, the request is made and the method returns; the album opens
        // later through onPermissionsGranted.
        if (!EasyPermissions.hasPermissions(this, new String[]{Permissions.writeStoragePermission})) {
            PermissionUtils.requestStorageWithTips(this, getString(R.string.p_storage_feedback));
            return;
        }

        AlbumBuilder glideAlbumBuilder = EasyPhotos.createAlbum(
                this,
                false,
                GlideImageLoader.getInstance()
        );

        // Setting fields are static, so these values apply to the picker library as a whole, not
        // just to this builder.
        Setting.isShowCamera = false;
        // Limits the picker to the slots left out of 9; with 3 photos already chosen it allows 6
        // more.
        Setting.count = 9 - selectedPhotos.size();
        glideAlbumBuilder.start(new SelectCallback() {
            @Override
            public final void onCancel() {
                LogFacade.debugObject("cancel --");
            }

            @Override
            public final void onResult(ArrayList photos, int from, boolean isOriginalImage) {
                LogFacade.debugObject("onresult --");

                if (photos != null && photos.size() > 0) {
                    // New picks go to the front of the list in the order the picker returns them,
                    // before the existing photos.
                    selectedPhotos.addAll(0, photos);
                    picAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public final void initBar() {
        super.initBar();

        // Both the status bar and the navigation bar take the skin's "color_toolbar_top" value.
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(ImageDpiActivity.this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(ImageDpiActivity.this, "color_toolbar_top"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.u);

        this.optionItems = getResources().getStringArray(com.camera.scanner.imagetotext.pdfcreator.R.array.d);

        RecyclerView gridView = (RecyclerView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6x);
        this.picAdapter = new FeedbackPicAdapter(this, this.selectedPhotos, new FeedbackPicListener2(this));
        gridView.setAdapter(this.picAdapter);

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zg).setOnClickListener(this);

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j2).setOnClickListener(this);

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j_).setOnClickListener(this);

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);

        dpiText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ac9);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.camera.scanner.imagetotext.pdfcreator.R.id.zg: {
                // The popup lists optionItems loaded in onCreate, and item clicks go to
                // ImageDpiItemClickListener along with the popup.
                List items = Arrays.asList(this.optionItems);
                OptionsPopup popMore = new OptionsPopup(this);
                ListView optionList = (ListView) popMore.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0x);
                ArrayAdapter optionAdapter = new ArrayAdapter(ImageDpiActivity.this,
                        com.camera.scanner.imagetotext.pdfcreator.R.layout.j9,
                        com.camera.scanner.imagetotext.pdfcreator.R.id.ads, items);

                optionList.setAdapter(optionAdapter);
                optionList.setOnItemClickListener(new ImageDpiItemClickListener(this, popMore));

                popMore.showPopupWindow();

                break;
            }
            case com.camera.scanner.imagetotext.pdfcreator.R.id.j2: {
                savePictures(false);
                break;
            }
            case com.camera.scanner.imagetotext.pdfcreator.R.id.j_: {
                savePictures(true);
                break;
            }
            case com.yalantis.ucrop.R.id.btn_back: {
                finish();
                break;
            }
        }
    }
}
