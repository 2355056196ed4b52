/*
 * Hosts the app's home screen: four tabs whose child activities are loaded into one content area,
 * plus a bottom bar of camera and album buttons whose look depends on the channel name. onCreate
 * sets the theme, flags, login and reporting, builds the tabs and skin, and registers a media
 * observer, a wifi receiver and launcher shortcuts. It then passes its own launch intent to
 * onNewIntent. Incoming share and view intents become file paths and are handed to
 * SaveImagesThread or PdfOpenThread, which run under a progress dialog. Permission requests made
 * here and by other screens come back through onPermissionsGranted, which resumes the pending
 * action on whichever screen instance is still alive.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.AlbumObserver;
import app.util.ApiEndpoints;
import app.util.ApiRequests;
import app.util.AppUtils;
import app.util.ChannelUtils;
import app.util.BelveNorManager;
import app.util.HttpUtils;
import app.util.ImageUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;

import app.async.StringUtils;
import app.base2.VipConfig;
import app.config.AppConfig;
import app.config2.CrashConfig;
import org.greenrobot.eventbus.Subscribe;
import app.events.PermissionGrantedEvent;
import app.events.PinEvent;
import app.events.RecycleEvent;
import app.log.LogFacade;
import app.settings.AppSettings;
import cloud.belvenor.BelveNorManager.InstanceHolder;
import app.ui.statusbar.StatusBarFontHelper;
import app.ui.statusbar.StatusBarUtils;
import miniprogram.MiniProgramLauncher;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV3Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PicCompressActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.AppBackPopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.RateDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import com.auto.crop.SmartCropper;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.prilaria.cam.scanner.WxBean;
import com.prilaria.cam.scanner.WxEvent;
import com.google.android.material.snackbar.Snackbar;
import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.UUIDUtil;
import com.obmeren.channel.activity.LibBaseMainActivity;
import com.obmeren.channel.ad.LibAppOpenManager;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.UserResultData;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends LibBaseMainActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * When false, the next onDestroy leaves PubBaseMainActivity.activity in place and sets this
     * back to true, so the clear is skipped for exactly one destroy.
     */
    public static boolean clearActivityOnDestroy = true;
    public WifiReceiver wifiReceiver;
    public LinearLayout contentContainer;
    public LinearLayout cameraEntry;
    /**
     * Index of the tab shown in contentContainer, and -1 until onCreate selects tab 0. It tells a
     * repeat tap (goHome) from a switch, and the posted skin runnable uses it to pick which tab to
     * re-highlight.
     */
    public int currentTab = -1;
    /**
     * Drawable ids indexed like tabViews, tabIcons and tabTexts, tab 0 to 3. The normal set is
     * replaced by skin drawables once the bottom bar has been laid out.
     */
    public int[] tabIconNormal;
    public int[] tabIconSelected;
    public int tabTextColor;
    public android.view.View[] tabViews;
    public TextView[] tabTexts;
    public ImageView[] tabIcons;
    /**
     * Last intent passed to onNewIntent. checkShortcutLaunch reads it, including when it runs
     * again after permission code 22 is granted.
     */
    public android.content.Intent launchIntent;
    public RelativeLayout rootLayout;
    /**
     * Camera mode taken from the launcher shortcut extra; 0 means the launch did not come from a
     * shortcut.
     */
    public int shortType;
    public RelativeLayout screenshotLayout;
    public ImageView screenshotPreview;
    /**
     * Timer that fires HideViewTimerTask ten seconds after the screenshot banner appears; the
     * close button cancels it and clears this reference.
     */
    public Timer hideTimer;
    public LinearLayout bottomLayout;
    public ImageView promoV3Image;
    public ImageView promoV4Image;
    public ImageView promoV5Image;
    /**
     * Channel name captured in onCreate. It selects the promo image and tab layout, and it decides
     * which promo image removeBottom restores.
     */
    public String skinStyle;
    public AlbumObserver mediaObserver;
    public ContentResolver contentResolver;
    /**
     * When non-null, onBackPressed dismisses it and consumes the back press.
     */
    public com.binioter.guideview.Guide guideView;
    public ShortcutManager shortcutManager;

    public MainActivity() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                System.out.println("show Toast:" + (String) msg.obj);
                String text = (String) msg.obj;

                Toast toast = Toast.makeText(MainActivity.this, text, 2000);
                toast.show();
            }
        };
    }

    /**
     * The id is the class name, so each tab class has one slot in the manager, and removeAllViews
     * keeps exactly one tab view in the container.
     */
    public static void switchTab(talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity mainActivity, Class tabClass) {
        Intent intent = new Intent(mainActivity, tabClass);
        android.view.View view = mainActivity.getLocalActivityManager().startActivity(tabClass.toString(), intent).getDecorView();
        // The tab's decor view is stretched to fill the container before it replaces the previous
        // tab's view.
        view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainActivity.contentContainer.removeAllViews();
        mainActivity.contentContainer.addView(view);
    }

    /**
     * Returns a map kept on ScannerApplication and created on first use, so every screen sees the
     * same entries. Here it holds camera_format from openCamera and the last_image_list_one_path
     * and open_list_path keys used by PdfOpenThread. The context must be an Activity whose
     * application is a ScannerApplication, or the casts throw ClassCastException.
     */
    public static Map<String, Object> getParams(Context context) {
        ScannerApplication mbmapapplication = (ScannerApplication) ((Activity) context).getApplication();
        if(mbmapapplication.mParams == null)
            mbmapapplication.mParams = new HashMap<>();
        return mbmapapplication.mParams;
    }

    /**
     * Opens ImageSelectInterfaceActivity with isScreenShot set from the argument: true from the
     * screenshot banner, false from the album button. Without storage permission it only requests
     * the permission and returns without opening the picker.
     */
    public final void openImageSelect(boolean screenShot) {
        if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
            PermissionUtils.requestStorage(PubBaseMainActivity.activity);
            return;
        }
        Intent intent = new Intent(this, ImageSelectInterfaceActivity.class);
        intent.putExtra("isScreenShot", screenShot);
        startActivity(intent);
    }

    /**
     * Shared click handler for the four tab views; onCreate and onPin also call it directly to
     * select a tab. It hides bottomLayout and refreshes the highlight first. A tap on the current
     * tab then calls that tab class's goHome, while a tap on another tab records currentTab and
     * swaps that tab's activity in through switchTab.
     */
    public final android.view.View.OnClickListener tabClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
            // Hidden for every tab; only the tab 0 branch shows it again, and only for channel v1
            // or the PDF scanner app.
            bottomLayout.setVisibility(View.GONE);

            updateTabHighlight(view);
            switch (view.getId()) {
                case R.id.a9q:
                    if (currentTab == 0) {
                        Tab0Main.goHome();
                    } else {
                        currentTab = 0;
                        switchTab(talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity.this, Tab0Main.class);
                    }

                    // Tab 0 applies the status bar style after the switch, the other tabs before
                    // it. In every case the style runs on each tap, repeat taps included.
                    applyStatusBarStyle(0);
                    if (ChannelUtils.getChannelName(MainActivity.this).equals("v1") || VipConfig.isPdfScannerApp()) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.a9r:
                    applyStatusBarStyle(1);
                    if (currentTab == 1) {
                        Tab1Main.goHome();
                    } else {
                        currentTab = 1;
                        switchTab(talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity.this, Tab1Main.class);
                    }
                    break;

                case R.id.a9s:
                    applyStatusBarStyle(2);
                    if (currentTab == 2) {
                        Tab2Main.goHome();
                    } else {
                        currentTab = 2;
                        switchTab(talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity.this, Tab2Main.class);
                    }
                    break;

                case R.id.a9t:
                    applyStatusBarStyle(3);
                    if (currentTab == 3) {
                        Tab3Main.goHome();
                    } else {
                        currentTab = 3;
                        switchTab(talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity.this, Tab3Main.class);
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Compares ids against every tab view, so only the tapped tab gets its selected icon and the
     * skin's main function color, and the rest get normal icons and tabTextColor. The three arrays
     * must be as long as tabViews. A view whose id matches no tab leaves all four unselected.
     */
    public final void updateTabHighlight(android.view.View view) {
        for (int i = 0; i < tabViews.length; i++) {
            if (view.getId() == tabViews[i].getId()) {
                tabIcons[i].setImageResource(tabIconSelected[i]);
                tabTexts[i].setTextColor(SkinUtils.resolveSkinValue(this, "color_main_function"));
            } else {
                tabIcons[i].setImageResource(tabIconNormal[i]);
                tabTexts[i].setTextColor(tabTextColor);
            }
        }

    }

    @Override
    public void addBottom(View vi) {
        LinearLayout middleLayout = (LinearLayout) findViewById(R.id.c7);
        middleLayout.addView(vi);

        String channel = ChannelUtils.getChannelName(MainActivity.this);
        if (channel.equals("v3")) {
            promoV3Image.setVisibility(View.GONE);
        }
        if (channel.equals("v4")) {
            promoV4Image.setVisibility(View.GONE);
        }
        if (channel.equals("v5")) {
            promoV5Image.setVisibility(View.GONE);
        }
        this.findViewById(R.id.bot_layout).setVisibility(View.GONE);
    }

    @Override
    public void removeBottom(View vi) {
        // Null views are ignored. The promo image to restore is chosen from skinStyle, which holds
        // the same channel name that addBottom reads.
        if(vi==null)
            return;
        LinearLayout middleLayout = (LinearLayout) findViewById(R.id.c7);
        middleLayout.removeView(vi);

        if (skinStyle.equals("v3")) {
            promoV3Image.setVisibility(View.VISIBLE);
        }
        if (skinStyle.equals("v4")) {
            promoV4Image.setVisibility(View.VISIBLE);
        }
        if (skinStyle.equals("v5")) {
            promoV5Image.setVisibility(View.VISIBLE);
        }
        this.findViewById(R.id.bot_layout).setVisibility(View.VISIBLE);
    }


    @Override
    public final void showSyn() {
        // Shows the view a9o; hideSyn hides it again with GONE.
        this.findViewById(R.id.a9o).setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideSyn() {
        this.findViewById(R.id.a9o).setVisibility(View.GONE);
    }

    /**
     * Reads shortType from launchIntent and, for a non-zero value, opens CameraActivity with
     * ACTION_VIEW and the same shortType once camera and storage permissions are held. If they are
     * missing it requests both with code 22, and onPermissionsGranted calls this method again,
     * which rereads the same launchIntent. The values come from the launcher shortcuts built in
     * onCreate: 6, 1, 21 and 4.
     */
    public final void checkShortcutLaunch() {
        shortType = launchIntent.getIntExtra("shortType", 0);

        if (shortType != 0) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
                PermissionUtils.requestCameraAndStorageWithCode(PubBaseMainActivity.activity, 22);
            } else {
                Intent intent = new Intent(this, CameraActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("shortType", shortType);
                startActivity(intent);
            }
        }
    }

    /**
     * Resets the top margin, then picks one of two styles. Channels v3, v4 and v5 on tab 0 get a
     * translucent status bar with both bars in colorHome. Every other case gets an opaque bar with
     * both bars in the skin background color; for example, channel v4 on tab 2 takes the second
     * branch.
     */
    public final void applyStatusBarStyle(int tab) {
        String channel = ChannelUtils.getChannelName(this);
        StatusBarUtils.clearTopMargin(getWindow());
        if ((channel.equals("v3") || channel.equals("v4") || channel.equals("v5")) && tab == 0) {
            StatusBarUtils.setTranslucent(getWindow(), true);
            StatusBarFontHelper.setStatusBarLightMode(getWindow(), false);
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorHome));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorHome));
            return;
        } else {
            StatusBarUtils.setTranslucent(getWindow(), false);
            StatusBarFontHelper.setStatusBarLightMode(getWindow(), false);
            StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_background"));
            getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_background"));
            return;
        }
    }

    /**
     * Starts CameraActivity with its settings placed in the params map rather than in the intent.
     * Without camera and storage permission it requests both with code 2. It also stores type as
     * the pending type on DocListV2Activity or DocListActivity if one exists, so
     * onPermissionsGranted can reopen the camera there.
     */
    public final void openCamera(int type, int app_type) {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode(PubBaseMainActivity.activity, 2);
            if (DocListV2Activity.instance != null) {
                DocListV2Activity.instance.pendingType = type;
            }
            if (DocListActivity.instance != null) {
                DocListActivity.instance.cameraType = type;
            }
            return;
        }
        try {
            // The JSON stored under camera_format has id 0, the requested type and more 0. While a
            // HomeV3Activity instance exists it also gets the camera_type_2 title and app_type 17.
            // It overwrites any earlier camera_format entry.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", 0);
            jsonObject.put("type", type);
            jsonObject.put("more", 0);
            if (HomeV3Activity.instance != null) {
                jsonObject.put("title", getString(R.string.camera_type_2));
                jsonObject.put("app_type", 17);
            }
            getParams(MainActivity.this).put("camera_format", jsonObject);
            Intent intent = new Intent(MainActivity.this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the exit popup, shows it at the bottom of the screen, and wires le to finish the
     * activity and lo to dismiss the popup. Outside the PDF scanner app, CN_showTTAd runs before
     * backView is attached. In the PDF scanner app, backView is inflated from layout d3, and
     * GP_showBackAd receives the popup content and the id a32.
     */
    public final void showBackPopup() {
        if (!VipConfig.isPdfScannerApp()) {
            CN_showTTAd();
        } else {
            this.backView = SkinUtils.inflateSkinView(null, R.layout.d3, this);
        }
        AppBackPopup popup = new AppBackPopup(this);
        // attach the back view as the popup's content
        popup.setContentView(this.backView);
        popup.setPopupGravity(Gravity.BOTTOM);
        popup.findViewById(R.id.le).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.finish();
            }
        });
        popup.findViewById(R.id.lo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss(true);
            }
        });
        if (VipConfig.isPdfScannerApp()) {
            GP_showBackAd(popup.getContentView(), R.id.a32);
        }
        popup.showPopupWindow();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is consumed by the first match, in this order: an open guide view, then the first
     * document list (HomeV2, DocList, DocListV4, DocListV5) in edit mode, which receives its own
     * onBackPressed. Only when none matches does VipConfig.isShowBackDialog choose between the
     * exit popup and the default back behavior. Any Throwable here finishes the activity.
     */
    @Override
    public final void onBackPressed() {
        com.binioter.guideview.Guide guide = guideView;
        if (guide != null) {
            guide.dismiss();
            return;
        }
        try {
            HomeV2Activity homeV2Activity = HomeV2Activity.instance;
            if (homeV2Activity != null && homeV2Activity.docListView.getEditMode()) {
                HomeV2Activity.instance.onBackPressed();
                return;
            }
            DocListActivity docListActivity = DocListActivity.instance;
            if (docListActivity != null && docListActivity.syncListView.getEditMode()) {
                DocListActivity.instance.onBackPressed();
                return;
            }
            DocListV4Activity docListV4Activity = DocListV4Activity.current;
            if (docListV4Activity != null && docListV4Activity.listView_doc.getEditMode()) {
                DocListV4Activity.current.onBackPressed();
                return;
            }
            DocListV5Activity docListV5Activity = DocListV5Activity.instance;
            if (docListV5Activity != null && docListV5Activity.docListView.getEditMode()) {
                DocListV5Activity.instance.onBackPressed();
                return;
            }
            if (VipConfig.isShowBackDialog) {
                showBackPopup();
            } else {
                super.onBackPressed();
            }
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the layout inflates with it.
        String i = AppSettings.getSettingInstance(this).getThemeColor();
        AppUtils.applyTheme(this, i);

        AppConfig.refreshConfig(this);
        Tiny.getInstance().init(PubBaseApplication.instance);

        // A stored from-ad code of 1 turns off the ad, VIP and promo flags for this process.
        if (PrefsHelper.getInstance(this).getFromAdCode() == 1) {
            VipConfig.adEnabled = false;
            VipConfig.vipEnabled = false;
            VipConfig.promoEnabled = false;
        }

        skinStyle = ChannelUtils.getChannelName(this);
        AppUtils.register(this);

        checkVersion(PubApi.onServer(getString(R.string.ux)));

        SmartCropper.init(this);

        initMobPolicy();
        // Outside the PDF scanner app, every launch posts a report of uuid, member id, channel and
        // the current time in milliseconds. The callback does nothing, and any Throwable while
        // building or sending the report is caught, so it does not stop onCreate.
        if(!VipConfig.isPdfScannerApp()) {
            String uuid = UUIDUtil.getUUID(this);
            int userId = UserResultData.getUserId();

            HttpUtils.ResponseCallback responseCallback = new NoopResponseCallback();
            try {
                JSONObject report = new JSONObject();
                report.put("uuid", uuid);
                report.put("memberId", userId);
                report.put("channel", VipConfig.channel);
                report.put("reportTime", System.currentTimeMillis());
                HttpUtils.postJson(MainActivity.this, ApiEndpoints.reportUrl, report.toString(), responseCallback);
            } catch (Throwable e) {
            }
        }

        // Both branches log in by device uuid when no login is stored; the PDF scanner app also
        // does so when the stored token is empty. When a login exists, the user id is passed to
        // CrashConfig instead.
        if(VipConfig.isPdfScannerApp()) {
            if(!UserResultData.isLogin(MainActivity.this) || "".equals(UserResultData.getToken())) {
                try {
                    LogFacade.debugObject("启动自动登录 = 开始");
                    String uuid = UUIDUtil.getUUID(MainActivity.this);
                    ApiRequests.loginByUuid(MainActivity.this, uuid, new LoginResponseCallback(MainActivity.this));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                CrashConfig.setCrashUserInfo(MainActivity.this, "" + UserResultData.getUserId());
            }
        } else {
            if (!UserResultData.isLogin(MainActivity.this)) {
                try {
                    LogFacade.debugObject("启动自动登录 = 开始");
                    String uuid = UUIDUtil.getUUID(MainActivity.this);
                    ApiRequests.loginByUuid(MainActivity.this, uuid, new LoginResponseCallback(MainActivity.this));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                CrashConfig.setCrashUserInfo(MainActivity.this, "" + UserResultData.getUserId());
            }
        }

        applyStatusBarStyle(0);

        // order_set acts as a first-run marker: while it is 0, both order_set and last_order are
        // set to 1, so later launches skip this block.
        if (PrefsUtils.getInt2(this, "order_set") == 0) {
            PrefsUtils.putInt2(this, 1, "order_set");
            PrefsUtils.putInt2(this, 1, "last_order");
        }

        setContentView(R.layout.b2);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Permission requests and URI-to-file conversion in this class go through this static, so
        // it is set as soon as the content view exists and again on each resume.
        PubBaseMainActivity.activity = this;

        contentContainer = (LinearLayout) findViewById(R.id.a1c);
        cameraEntry = (LinearLayout) findViewById(R.id.a9u);
        screenshotLayout = (RelativeLayout) findViewById(R.id.a08);
        rootLayout = (RelativeLayout) findViewById(R.id.a6k);
        bottomLayout = (LinearLayout) findViewById(R.id.bx);

        // Recolors the bottom bar artwork toward the skin's main color. Each channel is scaled by
        // the ratio of that color to the reference values in the comment below, then red and green
        // get a further factor of 1.2. Example: main color (128, 132, 251) gives red 128/64 × 1.2
        // = 2.4, green 1.2, blue 1 and alpha 0.88, and the filter clamps results to 0–255. A zero
        // channel in the main color removes that channel from the artwork.
        int color = SkinUtils.resolveSkinValue(this, "color_main_function");
        float r = Color.red(color);
        float g = Color.green(color);
        float b = Color.blue(color);

        // 为防止出现颜色失真情况，r指红色范围，g指绿色范围，b值蓝色范围，a指透明度范围，初始值分别是64、132、251和0.88，各位以此为参照设置参数
        float[] rate = {r/64f, 0, 0, 0, 0,
                0, g/132f, 0, 0, 0,
                0, 0, b/251f, 0, 0,
                0, 0, 0, 0.88f, 0};

        ColorMatrix colorSaturation = new ColorMatrix(rate);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.postConcat(colorSaturation);

        // 设置饱和度
        ColorMatrix colorSaturationValue = new ColorMatrix();
        colorSaturationValue.setScale(1.2f, 1.2f, 1f, 1f);  // R G B A 饱和度数值，  越大饱和度越大
        colorMatrix.postConcat(colorSaturationValue);

        // 先获取bitmap 再加工
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nd_main_blue);
        Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(temp).drawBitmap(bitmap, 0, 0, paint);

        bottomLayout.setBackground(new BitmapDrawable(getResources(), temp));

        screenshotPreview = (ImageView) findViewById(R.id.x8);
        promoV3Image = (ImageView) findViewById(R.id.w0);
        promoV4Image = (ImageView) findViewById(R.id.w1);
        promoV5Image = (ImageView) findViewById(R.id.w2);
        ((ImageView) findViewById(R.id.w6)).setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                screenshotLayout.setVisibility(View.GONE);
                if (hideTimer != null) {
                    hideTimer.cancel();
                    hideTimer = null;
                }
            }
        });
        // Tapping the banner opens the picker in screenshot mode and hides the banner.
        screenshotLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImageSelect(true);
                screenshotLayout.setVisibility(View.GONE);
            }
        });
        if (skinStyle.equals("v2")) {
            cameraEntry.setVisibility(View.VISIBLE);
        }
        // The five arrays are index-aligned: position i holds tab i's normal icon, selected icon,
        // clickable view, icon view and label.
        tabIconNormal = new int[]{
                R.drawable.ic_tab0, R.drawable.ic_tab1, R.drawable.ic_tab2, R.drawable.ic_tab3};
        tabIconSelected = new int[]{
                R.drawable.ic_tab0_se, R.drawable.ic_tab1_se, R.drawable.ic_tab2_se, R.drawable.ic_tab3_se};
        tabViews = new android.view.View[4];
        tabViews[0] = findViewById(R.id.a9q);
        tabViews[1] = findViewById(R.id.a9r);
        tabViews[2] = findViewById(R.id.a9s);
        tabViews[3] = findViewById(R.id.a9t);
        tabIcons = new ImageView[4];
        tabIcons[0] = (ImageView) findViewById(R.id.t0);
        tabIcons[1] = (ImageView) findViewById(R.id.t1);
        tabIcons[2] = (ImageView) findViewById(R.id.t2);
        tabIcons[3] = (ImageView) findViewById(R.id.t3);
        tabTexts = new TextView[4];
        tabTexts[0] = (TextView) findViewById(R.id.a_j);
        tabTexts[1] = (TextView) findViewById(R.id.a_k);
        tabTexts[2] = (TextView) findViewById(R.id.text2);
        tabTexts[3] = (TextView) findViewById(R.id.a_l);
        android.view.View aview[] = tabViews;
        int k = aview.length;
        for (int j = 0; j < k; j++) {
            android.view.View view = aview[j];
            view.setOnClickListener(tabClickListener);
        }

        // Selects tab 0 through the same path as a user tap. It must come after the arrays are
        // filled, because the listener calls updateTabHighlight. It also sets currentTab to 0
        // before the posted runnable reads it.
        tabClickListener.onClick(tabViews[0]);
        // Channels v3, v4 and v5 show their promo camera image and remove tab 1 from the layout,
        // while tab 2 becomes invisible but keeps its space.
        if (skinStyle.equals("v3")) {
            promoV3Image.setVisibility(View.VISIBLE);
            tabViews[1].setVisibility(View.GONE);
            tabViews[2].setVisibility(View.INVISIBLE);
        } else if (skinStyle.equals("v4")) {
            promoV4Image.setVisibility(View.VISIBLE);
            tabViews[1].setVisibility(View.GONE);
            tabViews[2].setVisibility(View.INVISIBLE);
        } else if (skinStyle.equals("v5")) {
            promoV5Image.setVisibility(View.VISIBLE);
            tabViews[1].setVisibility(View.GONE);
            tabViews[2].setVisibility(View.INVISIBLE);
        }


        LinearLayout botLayout = (LinearLayout) findViewById(R.id.bot_layout);
        // Posted so it runs after layout, when botLayout has a measured height. The content area's
        // bottom margin is set to that height so the tabs end above the bar. The runnable then
        // reapplies skin colors, swaps in the skin's normal tab icons and repaints the current
        // tab. The current local activity must be a BaseNavigationActivity, or the cast throws.
        botLayout.post(new Runnable() {
            @Override
            public final void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
                layoutParams.bottomMargin = botLayout.getHeight();
                contentContainer.setLayoutParams(layoutParams);


                MainActivity.this.findViewById(R.id.bot_layout).setBackgroundColor(SkinUtils.resolveSkinValue(MainActivity.this, "color_background"));
                MainActivity.this.findViewById(R.id.line).setBackgroundColor(SkinUtils.resolveSkinValue(MainActivity.this, "color_line"));

                ImageView cameraImage = ((ImageView) MainActivity.this.findViewById(R.id.w3));
                cameraImage.setColorFilter(SkinUtils.resolveSkinValue(MainActivity.this, "color_main_function"));


                MainActivity.this.tabTextColor = SkinUtils.resolveSkinValue(MainActivity.this, "color_text_tab");
                MainActivity.this.tabIconNormal[0] = SkinUtils.resolveSkinValue(MainActivity.this, "drawable_tab0");
                MainActivity.this.tabIconNormal[1] = SkinUtils.resolveSkinValue(MainActivity.this, "drawable_tab1");
                MainActivity.this.tabIconNormal[2] = SkinUtils.resolveSkinValue(MainActivity.this, "drawable_tab2");
                MainActivity.this.tabIconNormal[3] = SkinUtils.resolveSkinValue(MainActivity.this, "drawable_tab3");
                MainActivity.this.updateTabHighlight(MainActivity.this.tabViews[MainActivity.this.currentTab]);
                ((BaseNavigationActivity) MainActivity.this.getLocalActivityManager().getCurrentActivity()).setSkin();
            }
        });


        // Both back-ad loaders run on every create; showBackPopup later calls the CN or the GP
        // show method depending on the app type.
        CN_loadTTBackAd();

        GP_loadBackNativeAd();




        // The stored count starts at 1 and is incremented on each launch, and the rate dialog
        // shows when the value read is a multiple of 8. Trace: the first launch reads 1 and stores
        // 2, so the eighth launch reads 8 and shows the dialog, then the sixteenth, and so on,
        // until review_finish is true.
        if (!PrefsHelper.getInstance(PubBaseApplication.instance).getBoolean("review_finish",false)) {

            int count = PrefsHelper.getInstance(PubBaseApplication.instance).getInt("review_count",1);
            PrefsHelper.getInstance(PubBaseApplication.instance).putInt3(count + 1,"review_count");
            int remainder = (count % 8);
            LogFacade.debugObject("count:" + count + ",count % RATE_SPACE : " + remainder);
            if (remainder == 0) {
                RateDialog.showRateDialog(this);
            }
        }

        // Handles the launch intent with the same code as later intents, so shortcut, share and
        // open actions also work on a cold start.
        onNewIntent(getIntent());

        // The camera buttons differ only in camera type: 2 for the camera entry, the v3 promo and
        // the bar button, 8 for v4 and 6 for v5. In these calls the second argument is 0.
        cameraEntry.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                PaySEventUtils.onEvent("HOME_Button_camera");
                openCamera(2, 0);
            }
        });
        promoV3Image.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                PaySEventUtils.onEvent("HOME_Button_camera");
                openCamera(2, 0);
            }
        });
        promoV4Image.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                PaySEventUtils.onEvent("HOME_Button_camera");
                openCamera(8, 0);
            }
        });
        promoV5Image.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                PaySEventUtils.onEvent("HOME_Button_camera");
                openCamera(6, 0);
            }
        });

        // Channel v1 and the PDF scanner app show the bottom bar, post CameraGuideRunnable so it
        // runs after the bar is laid out, and wire its album (ig) and camera (ey) buttons.
        if (ChannelUtils.getChannelName(this).equals("v1") || VipConfig.isPdfScannerApp()) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.post(new CameraGuideRunnable(this));
            this.findViewById(R.id.ig).setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    PaySEventUtils.onEvent("HOME_Button_media");
                    openImageSelect(false);
                }
            });
            this.findViewById(R.id.ey).setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    PaySEventUtils.onEvent("HOME_Button_camera");
                    openCamera(2, 0);

                }
            });
        }
        // Watches external images, descendant URIs included; onDestroy unregisters the same
        // observer from the same resolver.
        contentResolver = getContentResolver();
        mediaObserver = new AlbumObserver(new Handler());
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        // Launcher shortcuts need API 25. setDynamicShortcuts replaces the whole dynamic set, so
        // running onCreate again adds no duplicates. Each shortcut reopens this activity with
        // ACTION_VIEW and a shortType that checkShortcutLaunch turns into a camera launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutManager = getSystemService(ShortcutManager.class);

            ShortcutInfo shortcut1 = new ShortcutInfo.Builder(this, "id1")
                    .setShortLabel(getString(R.string.banner_title1))
                    .setLongLabel(getString(R.string.banner_title1))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_app_1_4))
                    .setIntent(
                            new Intent(this, MainActivity.class)
                            .setAction(Intent.ACTION_VIEW)
                            .putExtra("shortType", 6)
                    )
                    .build();

            ShortcutInfo shortcut2 = new ShortcutInfo.Builder(this, "id2")
                    .setShortLabel(getString(R.string.doc_textscan))
                    .setLongLabel(getString(R.string.doc_textscan))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_app_0_0))
                    .setIntent(
                            new Intent(this, MainActivity.class)
                            .setAction(Intent.ACTION_VIEW)
                            .putExtra("shortType", 1)
                    )
                    .build();

            ShortcutInfo shortcut3 = new ShortcutInfo.Builder(this, "id3")
                    .setShortLabel(getString(R.string.camera_type_trans))
                    .setLongLabel(getString(R.string.camera_type_trans))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_app_0_1))
                    .setIntent(
                            new Intent(this, MainActivity.class)
                            .setAction(Intent.ACTION_VIEW)
                            .putExtra("shortType", 21)
                    )
                    .build();

            ShortcutInfo shortcut4 = new ShortcutInfo.Builder(this, "id4")
                    .setShortLabel(getString(R.string.to_excel))
                    .setLongLabel(getString(R.string.to_excel))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_app_1_2))
                    .setIntent(
                            new Intent(this, MainActivity.class)
                            .setAction(Intent.ACTION_VIEW)
                            .putExtra("shortType", 4)
                    )
                    .build();


            if (shortcutManager != null) {
                shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut1, shortcut2, shortcut3, shortcut4));
            }
        }

        // Created in every case but registered only outside the PDF scanner app. onDestroy
        // unregisters under the same test, which matters because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        wifiReceiver = new WifiReceiver();

        if(!VipConfig.isPdfScannerApp()) {
            registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }

        ApiRequests.reportEvent(this, "start_mainactivity", new NoOpResponseListener());
    }

    public class WifiReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Starts a sync when the broadcast's network info reports a connection and no syncBean
            // is set yet; onResume applies the same syncBean check.
            WifiManager wifiMgr = (WifiManager) context.getSystemService(WIFI_SERVICE);
            NetworkInfo info =(NetworkInfo) intent.getParcelableExtra (WifiManager.EXTRA_NETWORK_INFO);
            if (info != null && info.isConnected()) {
                if (InstanceHolder.INSTANCE.syncBean == null) {
                    BelveNorManager.SyncHolder.instance.startSync(talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity.this);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (clearActivityOnDestroy) {
            PubBaseMainActivity.activity = null;
        } else {
            clearActivityOnDestroy = true;
        }
        // Pairs with AppUtils.register in onCreate.
        AppUtils.unregisterEvents(this);

        if (mediaObserver != null && contentResolver != null) {
            contentResolver.unregisterContentObserver(mediaObserver);
        }

        // Same condition as the registration in onCreate.
        if (wifiReceiver != null && !VipConfig.isPdfScannerApp()) {
            unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchIntent = intent;
        checkShortcutLaunch();

        String action = intent.getAction();
        String type = intent.getType();
        // A recreate action rebuilds the activity. The method does not return here, so the checks
        // below still run on the same intent.
        if (TextUtils.equals(action, "recreate")) {
            recreate();
        }
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            System.out.println("RCV SHARE type:" + type);
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            System.out.println("RCV SHARE uri:" + uri.toString());
            File file = ImageFileUtils.uriToFile(PubBaseMainActivity.activity, uri);
            if (type.startsWith("image/")) {
                if (file != null) {
                    ArrayList list = new ArrayList();
                    list.add(file.getPath());
                    receiveImages(list);
                }
            } else {
                if (file != null) {
                    receivePdf(file.getPath());
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            System.out.println("RCV SHARE type:" + type);
            // Only image types are handled for SEND_MULTIPLE. Files that fail to convert are
            // dropped, and nothing starts if none remain. Example: three shared images where one
            // URI yields no file lead to one receiveImages call with two paths.
            ArrayList arraylist = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            System.out.println("RCV SHARE multi:" + arraylist.size());
            if (type.startsWith("image/")) {
                ArrayList list = new ArrayList();
                Uri uri;
                for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); ) {
                    uri = (Uri) iterator.next();
                    File file = ImageFileUtils.uriToFile(PubBaseMainActivity.activity, uri);
                    if (file != null) {
                        list.add(file.getPath());
                    }
                }

                if (list.size() > 0) {
                    receiveImages(list);
                }
            }
        }
        // Shortcut intents carry ACTION_VIEW but no MIME type, so the type check leaves them to
        // checkShortcutLaunch alone.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            System.out.println("RCV OPEN type:" + type);
            Uri uri = intent.getData();
            System.out.println("RCV OPEN uri:" + uri.toString());
            if (type.startsWith("image/")) {
                File file = ImageFileUtils.uriToFile(PubBaseMainActivity.activity, uri);
                if (file != null) {
                    ArrayList list = new ArrayList();
                    list.add(file.getPath());
                    receiveImages(list);
                }
            } else {
                File file = ImageFileUtils.uriToFile(PubBaseMainActivity.activity, uri);
                if (file != null) {
                    System.out.println("RCV - file path:" + file.getPath());
                    receivePdf(file.getPath());
                }
            }
        }
    }

    /**
     * Shows a progress dialog on the shared activity and starts SaveImagesThread with the paths,
     * an empty result list, a count of 0 and an empty string. The count and the string sit in
     * single-element arrays, so anything the thread writes into them is visible through these same
     * references.
     */
    public final void receiveImages(ArrayList list) {
        LogFacade.debugObject("receiveImage1: " + list);

        ProgressDialogHelper dialog = new ProgressDialogHelper();
        dialog.show2(PubBaseMainActivity.activity);

        int[] count = {0};
        String[] ok = {""};
        ArrayList resultList = new ArrayList<String>();
        new SaveImagesThread(this, ok, list, resultList, count, dialog).start();
    }

    /**
     * PdfOpenThread renders the PDF off the main thread and dismisses this dialog through
     * runOnUiThread when it finishes or fails.
     */
    public final void receivePdf(String path) {
        LogFacade.debugObject("receivePdf1: " + path);

        ProgressDialogHelper dialog = new ProgressDialogHelper();
        dialog.show2(PubBaseMainActivity.activity);

        new PdfOpenThread(MainActivity.this, path, dialog).start();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Adds the denied permissions to the stored refusal counts. It then shows one toast for the
     * first camera or storage permission found in list order and stops; other permissions, or an
     * empty list, show nothing.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List<String> list) {
        LogFacade.debugObject("requestCode = " + requestCode + " list: " + list);

        PrefsHelper.getInstance(PubBaseMainActivity.activity).increasePermissionRefuseTimes(list);

        if (list.size() > 0) {
            Iterator<String> iterator = list.iterator();

            while (iterator.hasNext()) {
                String single = iterator.next();

                if (Manifest.permission.CAMERA.equals(single)) {
                    ToastUtil.showMessageIfNotEmpty(MainActivity.this, getString(R.string.camera_permission_denied));
                    return;
                }
                if (Permissions.writeStoragePermission.equals(single)) {
                    ToastUtil.showMessageIfNotEmpty(MainActivity.this, getString(R.string.storage_permission_denied) + Permissions.writeStoragePermission);
                    return;
                }
            }
        }
    }

    @Override
    public final void onPermissionsGranted(final int requestCode, List<String> perms) {
        AppUtils.post(new PermissionGrantedEvent());
        if (requestCode == 2) {
            StringUtils.logWithInt("requestCode = ", requestCode);

            String[] perm = {Permissions.writeStoragePermission, Manifest.permission.CAMERA};  //申请的权限
            // EasyPermissions can report a grant while another permission in the same request was
            // denied, so each branch checks again that every permission it needs is held.
            if (EasyPermissions.hasPermissions(PubBaseMainActivity.activity, perm)) {   //判断是否已经有权限
                if (DocListV2Activity.instance != null) {
                    DocListV2Activity.instance.startCamera(DocListV2Activity.instance.pendingType, DocListV2Activity.instance.pendingPintu);
                }
                if (DocListV4Activity.current != null) {
                    DocListV4Activity.current.openCameraPintu(DocListV4Activity.current.pendingType, DocListV4Activity.current.pendingPintu);
                }
                if (DocListActivity.instance != null) {
                    DocListActivity.instance.openCamera(DocListActivity.instance.cameraType, DocListActivity.instance.cameraPintu);
                }

                if (HomeV3Activity.instance != null) {
                    HomeV3Activity.instance.openCamera(6, 17, getString(R.string.camera_type_2), "HOME_App_paper");
                }

                if (DocListV5Activity.instance != null) {
                    DocListV5Activity.instance.openCamera(DocListV5Activity.instance.pendingCameraType, DocListV5Activity.instance.pendingPintu);
                }
            }
        } else if (requestCode == 22) {

            // Code 22 comes from checkShortcutLaunch; calling it again reruns the check against
            // the stored launchIntent, which now passes and opens the camera.
            checkShortcutLaunch();
        } else if (requestCode == 3) {
            StringUtils.logWithInt("requestCode = ", requestCode);

            String[] perm = {Permissions.writeStoragePermission};  //申请的权限
            if (EasyPermissions.hasPermissions(PubBaseMainActivity.activity, perm)) {   //判断是否已经有权限
                if (DocListV2Activity.instance != null) {
                    DocListV2Activity.instance.openImageSelect();
                }
                if (DocListActivity.instance != null) {
                    DocListActivity.instance.openAlbum();
                }
            }
        } else if (requestCode == 666) {
            StringUtils.logWithInt("requestCode = ", requestCode);

            // For DocListV2Activity, missing storage permission is requested again with the same
            // code 666; with permission held, the mini program launcher runs with an empty
            // argument. DocListActivity, if alive, opens its pending path without a permission
            // check.
            if (DocListV2Activity.instance != null) {
                if (!EasyPermissions.hasPermissions(DocListV2Activity.instance, Permissions.writeStoragePermission)) {
                    PermissionUtils.requestStorageWithCode(DocListV2Activity.instance.mActivity, 666);
                } else {
                    MiniProgramLauncher.launch(DocListV2Activity.instance, "");
                }
            }

            if (DocListActivity.instance != null) {
                DocListActivity.instance.openFile(DocListActivity.instance.pendingPath);
            }
        } else if (requestCode == 13) {
            StringUtils.logWithInt("requestCode = ", requestCode);

            String[] perm = {Permissions.writeStoragePermission};  //申请的权限
            if (EasyPermissions.hasPermissions(PubBaseMainActivity.activity, perm)) {   //判断是否已经有权限
                if (HomeV2Activity.instance != null) {
                    HomeV2Activity.instance.openPdfImport();
                }

                DocListActivity activity = DocListActivity.instance;
                if (activity != null) {
                    // DocListActivity checks storage again and re-requests with code 13 if it is
                    // missing; otherwise it opens PdfSelectInterfaceActivity with app_type 0 and
                    // the import title.
                    if (!EasyPermissions.hasPermissions(activity, Permissions.writeStoragePermission)) {
                        PermissionUtils.requestStorageFileWithCode(PubBaseMainActivity.activity, 13);
                    } else {
                        Intent intent = new Intent(activity, PdfSelectInterfaceActivity.class);
                        intent.putExtra("app_type", 0);
                        intent.putExtra("title", activity.getString(R.string.camera_import_doc));
                        activity.startActivity(intent);
                    }
                }
            }
        } else if (requestCode == 4) {
            StringUtils.logWithInt("requestCode = ", requestCode);

            String[] perm = {Permissions.writeStoragePermission, Manifest.permission.CAMERA};  //申请的权限
            if (EasyPermissions.hasPermissions(PubBaseMainActivity.activity, perm)) {   //判断是否已经有权限
                if (AppsActivity.instance != null) {
                    AppsActivity.instance.start_camera(AppsActivity.instance.pending_type, AppsActivity.instance.pending_app_type, AppsActivity.instance.pending_title);
                }
            }
        } else if (requestCode == 5) {
            StringUtils.logWithInt("requestCode = ", requestCode);

            String[] perm = {Permissions.writeStoragePermission};  //申请的权限
            if (EasyPermissions.hasPermissions(PubBaseMainActivity.activity, perm)) {   //判断是否已经有权限
                if (AppsActivity.instance != null) {
                    AppsActivity.instance.pdf_select(AppsActivity.instance.pending_app_type, AppsActivity.instance.pending_title);
                }
            }
        } else if (requestCode == 8) {
            String[] perm = {Permissions.writeStoragePermission};  //申请的权限
            if (EasyPermissions.hasPermissions(PubBaseMainActivity.activity, perm)) {   //判断是否已经有权限
                if (DocListActivity.instance != null) {
                    DocListActivity.instance.loadPdfList();
                }
            }
        } else if (requestCode == 88) {
            String[] perm = {Permissions.writeStoragePermission};  //申请的权限
            if (EasyPermissions.hasPermissions(PubBaseMainActivity.activity, perm)) {   //判断是否已经有权限
                if (AppsActivity.instance != null) {
                    Intent intent = new Intent(AppsActivity.instance, PicCompressActivity.class);
                    AppsActivity.instance.startActivity(intent);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the raw result to EasyPermissions triggers onPermissionsGranted and
        // onPermissionsDenied above; without it none of the pending actions would resume.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


    @Override
    public final void onResume() {
        // Each resume refreshes subscription state, queries the album model, starts a sync if no
        // syncBean is set and makes this the shared activity again. It then looks for a recent
        // screenshot to offer in the banner.
        super.onResume();
        refreshGPSubsState();


        ComponentName componentName = getCallingActivity();
        if (componentName != null) {
            componentName.getClassName();
        }

        AlbumModel.getInstance().query(MainActivity.this, null);

        if (InstanceHolder.INSTANCE.syncBean == null) {
            BelveNorManager.SyncHolder.instance.startSync(this);
        }
        PubBaseMainActivity.activity = this;
        try {
            String baseUrl = PubApi.HOST;
            // Shows a toast when the API host contains the test-server name; any error while
            // reading the host is ignored.
            if (baseUrl != null && baseUrl.contains("testserver.example")) {
                ToastUtil.showMessage(this, "测试HOST");
            }
        } catch (Throwable e) {
        }

        Pair<Long, String> screenShotPair = null;
        Cursor cursor = null;
        try {
            String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
            // DATE_ADDED is in seconds, so the limit is the current time in seconds minus 3600,
            // one hour back. Example: at 10,000,000 ms the query keeps images added at or after
            // 10,000 − 3,600 = 6,400. Results come newest first.
            long timeLimit = System.currentTimeMillis() / 1000 - 60 * 60;
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATE_ADDED + " >= ?", new String[]{"" + timeLimit}, MediaStore.Images.Media.DATE_ADDED + " DESC");

            if (cursor.moveToFirst()) {
                String path = null;

                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Steps through the newest images until a path contains Screenshot or a null path
                // ends the scan. The cursor stays on that row, so DATE_MODIFIED is read from the
                // same image.
                while (path != null && !path.contains("Screenshot")) {
                    cursor.moveToNext();
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }


                // The pair is kept only when the file still exists on disk.
                if (path != null && new File(path).exists()) {
                    Long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    screenShotPair = new Pair<>(dateModified, path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (screenShotPair != null) {
            String lastPath = AppSettings.getScreenshotInstance(MainActivity.this).prefs.preferences.getString("last_screen", "");

            // The banner shows only for a screenshot that differs from last_screen, and only when
            // both the camera guide flag and is_first_open are false. last_screen is saved before
            // the banner appears, so each screenshot is offered once. The banner then gets
            // HideViewRunnable after 5 seconds and HideViewTimerTask after 10 seconds; the close
            // button cancels only the timer.
            if (!lastPath.equals(screenShotPair.second) && !AppSettings.getGuideInstance(MainActivity.this).prefs.getBoolean("_guide_camera_", true)) {
                String filePath = screenShotPair.second;
                if (filePath.contains("Screenshot") && !PrefsHelper.getInstance(this).getBoolean("is_first_open", true)) {
                    PrefsHelper.getInstance(this).putBoolean2("is_first_open", false);
                    SharedPreferences.Editor editor = AppSettings.getScreenshotInstance(MainActivity.this).prefs.editor;
                    editor.putString("last_screen", screenShotPair.second);
                    editor.apply();
                    screenshotLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new HideViewRunnable(MainActivity.this), 5 * 1000);
                    ImageUtils.loadImageWithSignature(MainActivity.this, screenShotPair.second, screenshotPreview);
                    hideTimer = new Timer();
                    hideTimer.schedule(new HideViewTimerTask(MainActivity.this), 10 * 1000);
                }
            }
        }
    }

    //wx
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onWx(WxEvent event) {
        LogFacade.debugObject(event.wxBean);
        // Runs on the posting thread. It sets skipNextStart on LibAppOpenManager, shows a progress
        // dialog and hands the event's file list and an empty path list to WxFileDownloadThread.
        LibAppOpenManager.skipNextStart = true;

        List<WxBean.WxFile> fileList = event.wxBean.files;
        ArrayList<String> filePathList = new ArrayList<>();

        ProgressDialogHelper dialog = new ProgressDialogHelper();
        dialog.show2(this);
        new WxFileDownloadThread(this, fileList, dialog, filePathList, event).start();
    }


    //pin
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPin(PinEvent event) {
        // The event position indexes tabViews directly, so it must be 0 to 3. The selection goes
        // through the same listener as a tap.
        tabClickListener.onClick(tabViews[event.position]);
    }

    //recycle
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecycle(RecycleEvent event) {
        // Shows a long snackbar on rootLayout whose action runs RecycleListClickListener.
        Snackbar snackbar = Snackbar.make(rootLayout, getString(R.string.resolve_doc), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.my_recycle), new RecycleListClickListener(this));

        snackbar.show();
    }

}
