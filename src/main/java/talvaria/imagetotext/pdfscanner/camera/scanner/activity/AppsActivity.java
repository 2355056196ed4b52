/*
 * Shows a grid of tool buttons and turns each tap into a launch. Camera tools go through
 * checkAndStartApp and start_camera, which check camera and storage permissions, write a JSON
 * format record into the shared MainActivity params and open CameraActivity. PDF tools go through
 * pdf_select, and the ones that need a login pass through goIfLoginOrDialog first. When a
 * permission is missing, the request is made and the pending fields keep the tapped tool's
 * arguments. EasyPermissions callbacks open the compression screen for grants under request code
 * 88, and turn denials into a refusal count and a toast.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.StringUtils;
import app.idphoto.PhotoExportUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.ScannerApplication;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.me.maccount.PaySEventUtils;
import com.module.zjz.ZjzItemDetailActivity;
import com.module.zjz.ZjzTypesActivity;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.UserResultData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the click listener for every wired button and the EasyPermissions callbacks, so
 * permission results come back to this activity.
 */
public class AppsActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Static reference to the most recently created instance, set in onCreate; onPermissionsDenied
     * passes it to PrefsHelper.
     */
    public static AppsActivity instance;
    /**
     * These three hold the type, app_type and title of the last launch that stopped to request
     * permissions; they start as -1, -1 and an empty string.
     */
    public int pending_type = -1;
    public int pending_app_type = -1;
    public String pending_title = "";

    /**
     * Routes one tool launch. app_type 24 needs only storage and opens PicCompressActivity
     * directly. Every other app_type needs camera and storage, and opens CameraActivity after its
     * format is recorded. When permissions are missing it requests them and returns without
     * launching anything.
     */
    public final void start_camera(int type, final int app_type, String title) {
        if (app_type == 24) {
            // Without storage permission, the request is made under code 88, which
            // onPermissionsGranted matches to open the compression screen; the pending fields are
            // left unchanged on this path.
            if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
                PermissionUtils.requestStorageWithCode(PubBaseMainActivity.activity, 88);
                return;
            } else {
                startActivity(new Intent(AppsActivity.this, PicCompressActivity.class));
                return;
            }
        } else {
            // Both permissions must already be granted; otherwise the three arguments are saved in
            // the pending fields and the method returns.
            if (!EasyPermissions.hasPermissions(this, "android.permission.CAMERA", Permissions.writeStoragePermission)) {
                PermissionUtils.requestCameraAndStorage(PubBaseMainActivity.activity);
                pending_type = type;
                pending_app_type = app_type;
                pending_title = title;
                return;
            }
        }
        // Builds the format record and stores it under camera_format in the shared params before
        // CameraActivity starts. For example, the ct button gives
        // {"id":0,"type":1,"more":0,"title":...,"app_type":0}.
        try {
            JSONObject object = new JSONObject();
            object.put("id", 0);
            object.put("type", type);
            object.put("more", 0);
            object.put("title", title);
            object.put("app_type", app_type);
            MainActivity.getParams(AppsActivity.this).put("camera_format", object);
            startActivity(new Intent(AppsActivity.this, CameraActivity.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the analytics event before start_camera, so the tap is counted even when the launch
     * stops to request permissions.
     */
    public final void checkAndStartApp(int type, int app_type, String title, String eventName) {
        PaySEventUtils.onEvent(eventName);
        start_camera(type, app_type, title);
    }

    /**
     * Opens PdfSelectInterfaceActivity with app_type and title extras once storage permission is
     * granted. Without it, the request is made and app_type and title go into the pending fields,
     * while pending_type keeps its earlier value.
     */
    public final void pdf_select(final int app_type, final String title) {
        if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
            PermissionUtils.requestStorageFile(PubBaseMainActivity.activity);
            pending_app_type = app_type;
            pending_title = title;
            return;
        }
        Intent intent = new Intent(AppsActivity.this, PdfSelectInterfaceActivity.class);
        intent.putExtra("app_type", app_type);
        intent.putExtra("title", title);
        startActivity(intent);
        // The app-wide ScannerApplication.app_type is updated only on this path, when the
        // selection screen is actually started.
        ScannerApplication.app_type = app_type;
    }

    /**
     * Gates a PDF tool on login. The event is logged either way; a logged-out user gets the login
     * dialog and nothing opens, while a logged-in user continues to pdf_select.
     */
    public final void goIfLoginOrDialog(String title, int app_type, String event) {
        PaySEventUtils.onEvent(event);
        if (!UserResultData.isLogin()) {
            showLoginDialog(PubBaseMainActivity.activity);
        } else {
            pdf_select(app_type, title);
        }
    }

    /**
     * Dispatches on the view id. Each branch logs a click event, then starts a camera tool through
     * checkAndStartApp with a type and app_type pair, or opens a PDF tool through pdf_select or
     * goIfLoginOrDialog, or starts a screen directly. Some buttons share a pair: cy and dd both
     * pass type 2 with app_type 11 and differ only in title.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ct) {
            logEvent("click_v1_app_ocr");
            checkAndStartApp(1, 0, getString(com.me.maccount.R.string.app_title_0_0), "HOME_App_txt");
        } else if (v.getId() == R.id.cu) {
            logEvent("click_v1_app_imagetrans");
            checkAndStartApp(21, 40, getString(com.me.maccount.R.string.app_title_0_1), "HOME_App_trans");
        } else if (v.getId() == R.id.cv) {
            logEvent("click_v1_app_txttrans");
            // Empties text_trans_original and removes goto_trans in the shared params before
            // opening TextTransActivity, so values set by an earlier visit are not carried into
            // this launch.
            MainActivity.getParams(AppsActivity.this).put("text_trans_original", "");
            MainActivity.getParams(AppsActivity.this).remove("goto_trans");
            Intent intent = new Intent(this, TextTransActivity.class);
            intent.putExtra("auto", false);
            startActivity(intent);
        } else if (v.getId() == R.id.cx) {
            logEvent("click_v1_app_image2txt");
            checkAndStartApp(1, 0, getString(com.me.maccount.R.string.app_title_1_0), "HOME_App_pic2txt");
        } else if (v.getId() == R.id.cy) {
            logEvent("click_v1_app_paitu2word");
            checkAndStartApp(2, 11, getString(com.me.maccount.R.string.app_title_1_1), "HOME_App_pic2pdf");
        } else if (v.getId() == R.id.d0) {
            logEvent("click_v1_app_image2excel");
            checkAndStartApp(4, 12, getString(com.me.maccount.R.string.app_title_1_2), "HOME_App_pic2excel");
        } else if (v.getId() == R.id.d1) {
            logEvent("click_v1_app_pintu");
            checkAndStartApp(2, 13, getString(com.me.maccount.R.string.app_title_1_3), "HOME_App_pintu");
        } else if (v.getId() == R.id.d2) {
            logEvent("click_v1_app_changtupinjie");
            checkAndStartApp(2, 14, getString(com.me.maccount.R.string.app_title_1_4), "HOME_App_changtu");
        } else if (v.getId() == R.id.d4) {
            logEvent("click_v1_app_addwater");
            checkAndStartApp(2, 15, getString(com.me.maccount.R.string.app_title_1_5), "HOME_App_shuiyin");
        } else if (v.getId() == R.id.d6) {
            logEvent("click_v1_app_addtxt");
            checkAndStartApp(2, 16, getString(com.me.maccount.R.string.app_title_1_6), "HOME_App_addtxt");
        } else if (v.getId() == R.id.d8) {
            logEvent("click_v1_app_imageedit");
            checkAndStartApp(2, 17, getString(com.me.maccount.R.string.app_title_1_7), "HOME_App_picedit");
        } else if (v.getId() == R.id.d_) {
            logEvent("click_v1_app_addsign");
            checkAndStartApp(2, 18, getString(com.me.maccount.R.string.app_title_1_8), "HOME_App_addsign");
        } else if (v.getId() == R.id.cz) {
            logEvent("click_v1_home_album");
            checkAndStartApp(11, 19, getString(com.me.maccount.R.string.doc_img_word), "HOME_App_pic2word");
        } else if (v.getId() == R.id.d3) {
            logEvent("click_v1_app_shouxiecachu");
            checkAndStartApp(8, 23, getString(com.me.maccount.R.string.camera_type_5), "HOME_App_paper");
        } else if (v.getId() == R.id.d5) {
            logEvent("click_v1_app_sjhy");
            checkAndStartApp(8, 20, getString(com.me.maccount.R.string.camera_type_55), "HOME_App_paper");
        } else if (v.getId() == R.id.d7) {
            logEvent("click_v1_app_zuoyejiancha");
            checkAndStartApp(13, 21, getString(com.me.maccount.R.string.camera_type_66), "HOME_App_check_work");
        } else if (v.getId() == R.id.d9) {
            logEvent("click_v1_app_imagequshuiyin");
            checkAndStartApp(12, 22, getString(com.me.maccount.R.string.camera_type_77), "HOME_App_watermark_removal");
        } else if (v.getId() == R.id.da) {
            logEvent("click_v1_app_imageyasuo");
            // app_type 24 makes start_camera skip the camera and open PicCompressActivity after a
            // storage check.
            checkAndStartApp(2, 24, getString(com.me.maccount.R.string.camera_type_88), "HOME_App_compress");
        } else if (v.getId() == R.id.db) {
            logEvent("click_v1_app_imagedpi");
            // Opens ImageDpiActivity with no permission check and no extras.
            startActivity(new Intent(AppsActivity.this, ImageDpiActivity.class));
        } else if (v.getId() == R.id.dd) {
            logEvent("click_v1_app_image2pdf");
            checkAndStartApp(2, 11, getString(com.me.maccount.R.string.app_title_2_0), "HOME_App_pic2pdf");
        } else if (v.getId() == R.id.de) {
            // PDF to image, PDF to text and PDF watermark call pdf_select directly with app_types
            // 0, 1 and 2, so unlike the branches below they need no login.
            logEvent("click_v1_app_pdf2image");
            String title = getString(com.me.maccount.R.string.app_title_2_1);
            PaySEventUtils.onEvent("HOME_App_pdf2pic");
            pdf_select(0, title);
        } else if (v.getId() == R.id.dh) {
            logEvent("click_v1_app_pdf2txt");
            String title = getString(com.me.maccount.R.string.app_title_2_2);
            PaySEventUtils.onEvent("HOME_App_pdf2word");
            pdf_select(1, title);
        } else if (v.getId() == R.id.di) {
            logEvent("click_v1_app_pdf_addwater");
            String title = getString(com.me.maccount.R.string.app_title_2_3);
            PaySEventUtils.onEvent("HOME_App_pdfaddwater");
            pdf_select(2, title);
        } else if (v.getId() == R.id.dj) {
            logEvent("click_v1_app_pdf2word");
            String title = getString(com.me.maccount.R.string.app_title_2_4);
            // app_types 3 to 8, 10 and 11 all go through goIfLoginOrDialog and require a logged-in
            // user.
            goIfLoginOrDialog(title, 3, "HOME_App_pdfaddwater");
        } else if (v.getId() == R.id.dk) {
            logEvent("click_v1_app_pdf2excel");
            String title = getString(com.me.maccount.R.string.app_title_2_5);
            goIfLoginOrDialog(title, 4, "HOME_App_pdfaddwater");
        } else if (v.getId() == R.id.dl) {
            logEvent("click_v1_app_pdf2ppt");
            String title = getString(com.me.maccount.R.string.app_title_2_6);
            goIfLoginOrDialog(title, 5, "HOME_App_pdfaddwater");
        } else if (v.getId() == R.id.dm) {
            logEvent("click_v1_app_word2pdf");
            String title = getString(com.me.maccount.R.string.app_title_2_7);
            goIfLoginOrDialog(title, 6, "HOME_App_pdfaddwater");
        } else if (v.getId() == R.id.dn) {
            logEvent("click_v1_app_excel2pdf");
            String title = getString(com.me.maccount.R.string.app_title_2_7);
            goIfLoginOrDialog(title, 7, "HOME_App_pdfaddwater");
        } else if (v.getId() == R.id.dp) {
            logEvent("click_v1_app_ppt2pdf");
            String title = getString(com.me.maccount.R.string.app_title_2_7);
            goIfLoginOrDialog(title, 8, "HOME_App_pdfaddwater");
        } else if (v.getId() == R.id.df) {
            logEvent("click_v1_app_pdfmerge");
            String title = getString(com.me.maccount.R.string.app_title_2_10);
            goIfLoginOrDialog(title, 10, "HOME_App_pdfmerge");
        } else if (v.getId() == R.id.dg) {
            logEvent("click_v1_app_pdfsplit");
            String title = getString(com.me.maccount.R.string.app_title_2_11);
            goIfLoginOrDialog(title, 11, "HOME_App_pdfsplit");
        } else if (v.getId() == R.id.dq) {
            //一寸照
            logEvent("click_v1_app_yicun");
            // Hands ZjzItemDetailActivity a preset item from PhotoExportUtils under the itembean
            // extra.
            Intent intentyicun = new Intent(this, ZjzItemDetailActivity.class);
            intentyicun.putExtra("itembean", PhotoExportUtils.createOneInchItem());
            startActivity(intentyicun);
        } else if (v.getId() == R.id.dr) {
            //二寸照
            logEvent("click_v1_app_ercun");
            Intent intentyicun = new Intent(this, ZjzItemDetailActivity.class);
            intentyicun.putExtra("itembean", PhotoExportUtils.createTwoInchItem());
            startActivity(intentyicun);
        } else if (v.getId() == R.id.ds) {
            //更多证件照
            logEvent("click_v1_app_moresize");
            // The ds and dt branches both open ZjzTypesActivity with no extras.
            Intent intentyicun = new Intent(this, ZjzTypesActivity.class);
            startActivity(intentyicun);
        } else if (v.getId() == R.id.dt) {
            //替换底色
            logEvent("click_v1_app_tihuandise");
            Intent intentyicun = new Intent(this, ZjzTypesActivity.class);
            startActivity(intentyicun);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.c);
        // instance is set here, before any permission denial can reach onPermissionsDenied, which
        // reads it.
        instance = this;
        reInit(PubBaseMainActivity.activity);
        findViewById(R.id.ct).setOnClickListener(this);
        findViewById(R.id.cu).setOnClickListener(this);
        findViewById(R.id.cx).setOnClickListener(this);
        findViewById(R.id.cy).setOnClickListener(this);
        findViewById(R.id.d0).setOnClickListener(this);
        findViewById(R.id.cz).setOnClickListener(this);
        findViewById(R.id.d1).setOnClickListener(this);
        findViewById(R.id.d3).setOnClickListener(this);
        findViewById(R.id.d5).setOnClickListener(this);
        findViewById(R.id.d7).setOnClickListener(this);
        findViewById(R.id.d9).setOnClickListener(this);
        findViewById(R.id.da).setOnClickListener(this);
        findViewById(R.id.db).setOnClickListener(this);
        findViewById(R.id.d2).setOnClickListener(this);
        findViewById(R.id.d4).setOnClickListener(this);
        findViewById(R.id.d6).setOnClickListener(this);
        findViewById(R.id.d8).setOnClickListener(this);
        findViewById(R.id.cv).setOnClickListener(this);
        findViewById(R.id.d_).setOnClickListener(this);
        findViewById(R.id.dd).setOnClickListener(this);
        findViewById(R.id.de).setOnClickListener(this);
        findViewById(R.id.dh).setOnClickListener(this);
        findViewById(R.id.di).setOnClickListener(this);
        findViewById(R.id.dj).setOnClickListener(this);
        findViewById(R.id.dk).setOnClickListener(this);
        findViewById(R.id.dl).setOnClickListener(this);
        findViewById(R.id.dm).setOnClickListener(this);
        findViewById(R.id.dn).setOnClickListener(this);
        findViewById(R.id.dp).setOnClickListener(this);
        findViewById(R.id.df).setOnClickListener(this);
        findViewById(R.id.dg).setOnClickListener(this);
        // dj, dk and dl are made visible whatever visibility the layout declares.
        findViewById(R.id.dj).setVisibility(View.VISIBLE);
        findViewById(R.id.dk).setVisibility(View.VISIBLE);
        findViewById(R.id.dl).setVisibility(View.VISIBLE);
        // When the showBack extra is true, the top bar is shown and its back button calls
        // onBackPressed; otherwise the bar keeps its layout visibility.
        if (getIntent().getBooleanExtra("showBack", false)) {
            findViewById(com.me.maccount.R.id.top_layout).setVisibility(View.VISIBLE);
            findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result arrays into onPermissionsGranted and
        // onPermissionsDenied calls on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only code 88, used by start_camera for the compression tool, opens a screen on grant;
        // grants under any other code do nothing here.
        if (requestCode == 88) {
            startActivity(new Intent(AppsActivity.this, PicCompressActivity.class));
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        StringUtils.debugLog("requestCode = ", requestCode);
        // Increments the refusal count for the denied permissions first. It then shows one toast,
        // for the first denied permission in list order that is the camera or write storage. For
        // example, perms [CAMERA, storage] gives only the camera message; an empty list or other
        // permissions give no toast.
        PrefsHelper.getInstance(instance).increasePermissionRefuseTimes(perms);
        if (perms.size() > 0) {
            for (String p : perms) {
                if ("android.permission.CAMERA".equals(p)) {
                    ToastUtil.showMessageIfNotEmpty(AppsActivity.this, getString(com.me.maccount.R.string.camera_permission_denied));
                    return;
                } else if (Permissions.writeStoragePermission.equals(p)) {
                    // The storage message has the permission name appended to it.
                    ToastUtil.showMessageIfNotEmpty(AppsActivity.this, getString(com.me.maccount.R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    return;
                }
            }
        }
    }
}
