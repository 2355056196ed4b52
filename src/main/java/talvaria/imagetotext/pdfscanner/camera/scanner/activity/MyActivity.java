/*
 * Drives the account and settings screen. onCreate and refreshUserInfo choose which rows show,
 * from the app flavor (VipConfig.isPdfScannerApp), the package name, the channel and the cached
 * user. refreshSettings keeps the switches and labels in step with AppSettings prefs, and both it
 * and refreshUserInfo finish through refreshUserId. Every clickable row routes to a single onClick
 * that opens another screen, a dialog or a pref toggle. Each onResume posts the cached token and
 * app version to the member-info endpoint and hands the answer, or any error, to
 * LoginResponseCallback.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.AgreeCallback;
import app.async.HeadImageDialogListener;
import app.async.LoginResponseCallback;
import app.async.MyActivityCheckedListener;
import app.async.ReportLogoutListener;

import app.util.ApiEndpoints;
import app.util.ChannelUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.DateUtils;
import app.util.FileUtils;
import app.util.HttpUtils;
import app.util.ImageUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.ActivityLifecycleTracker;
import app.util.PackageUtils;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import app.settings.AppSettings;

import app.base2.VipConfig;

import app.log.LogFacade;

import app.config2.AdConfig;

import ads.AgreeListener;

import cloud.belvenor.CosUploader;
import cloud.belvenor.BelveNorManager;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogHeadImage;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogRadio;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.login.AgreementDialog;
import com.login.LoginPhone;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.VipActivityV2;
import com.login.LoginBindPhoneActivity;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.UserModel;
import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyActivity extends BaseActivity implements View.OnClickListener {
    /** Read by the login answer and the settings toggles; neither uses the value. */
    public static final int REQUEST_CODE = 0, DEFAULT_INDEX = 0;

    public TextView vipInfoText;
    public TextView nameText;
    public View cancelAccountView;
    public View loginView;
    public View vipLayout;
    public Button vipBuyButton;
    public Button logoutButton;
    public Switch closeAdsSwitch;
    public View bindPhoneView;
    public View syncSettingsView;
    public View bindWxView;
    public ImageView avatarView;
    public View extraView;
    /**
     * Five localized color-mode labels, indexed by the stored "goto_color" value. refreshSettings
     * reads colorNames[gotoColor] directly, so a stored index outside 0–4 would throw.
     */
    public String[] colorNames;
    /**
     * Null until the first share click outside the PDF flavor, when it is filled from string
     * resource R.string.a5 and reused from then on.
     */
    public String shareLink;
    /**
     * Set once in onCreate. Later compared with "v5" to switch the feedback/invoice row and its
     * click behavior.
     */
    public String channel;
    /**
     * Counts taps on the kr row. On the 5th, 10th, 15th… tap a toast shows the user id, VIP state
     * and channels.
     */
    public int clickCount = 0;
    /**
     * Taken from the "showBack" intent extra. When true, the top bar and back button are shown,
     * and dialogs and several intents use this activity as their context instead of mActivity.
     */
    public boolean isBackMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below, or they return null.
        setContentView(R.layout.b7);
        channel = ChannelUtils.getChannelName(this);
        // reInit against the shared main activity runs for every channel except "v3" and "v4".
        if (!"v3".equals(ChannelUtils.getChannelName(this))
                && !"v4".equals(ChannelUtils.getChannelName(this))) {
            reInit(PubBaseMainActivity.activity);
        }
        // The array order is the order of the stored "goto_color" index and of the radio dialog
        // opened from the f_ row.
        colorNames = new String[]{getString(com.me.maccount.R.string.image_list_color_original),
                getString(com.me.maccount.R.string.image_list_color_zengliang),
                getString(com.me.maccount.R.string.image_list_color_zengqiang),
                getString(com.me.maccount.R.string.image_list_color_huidu),
                getString(com.me.maccount.R.string.image_list_color_heibai)};
        vipInfoText = findViewById(R.id.aar);
        nameText = findViewById(R.id.aas);
        findViewById(com.me.maccount.R.id.btn_user_area).setOnClickListener(this);
        cancelAccountView = findViewById(R.id.l_);
        cancelAccountView.setOnClickListener(this);
        // Each flavor has its own login/buy row. The chosen one gets the click listener, and
        // refreshUserInfo and onResume toggle it later.
        if (VipConfig.isPdfScannerApp()) {
            loginView = findViewById(R.id.ku);
        } else {
            loginView = findViewById(R.id.ks);
        }
        loginView.setVisibility(View.VISIBLE);
        loginView.setOnClickListener(this);
        vipLayout = findViewById(R.id.v3);
        vipLayout.setOnClickListener(this);
        vipBuyButton = findViewById(R.id.kt);
        vipBuyButton.setOnClickListener(this);
        bindPhoneView = findViewById(R.id.eo);
        bindPhoneView.setOnClickListener(this);
        bindWxView = findViewById(R.id.ep);
        bindWxView.setOnClickListener(this);
        syncSettingsView = findViewById(R.id.a0b);
        extraView = findViewById(R.id.a9p);
        logoutButton = findViewById(R.id.hl);
        logoutButton.setOnClickListener(this);
        findViewById(R.id.j_).setOnClickListener(this);
        findViewById(R.id.j5).setOnClickListener(this);
        findViewById(R.id.f6).setOnClickListener(this);
        findViewById(R.id.g3).setOnClickListener(this);
        findViewById(R.id.a02).setOnClickListener(this);
        findViewById(R.id.a0b).setOnClickListener(this);
        findViewById(R.id.f8).setOnClickListener(this);
        findViewById(R.id.za).setOnClickListener(this);
        findViewById(R.id.a0j).setOnClickListener(this);
        findViewById(R.id.f_).setOnClickListener(this);
        findViewById(R.id.ha).setOnClickListener(this);
        findViewById(R.id.fg).setOnClickListener(this);
        findViewById(R.id.h8).setOnClickListener(this);
        findViewById(R.id.g_).setOnClickListener(this);
        findViewById(R.id.l7).setOnClickListener(this);
        findViewById(R.id.l9).setOnClickListener(this);
        findViewById(R.id.kr).setOnClickListener(this);
        findViewById(R.id.hn).setOnClickListener(this);
        findViewById(R.id.ei).setOnClickListener(this);
        findViewById(R.id.js).setOnClickListener(this);
        findViewById(R.id.xi).setOnClickListener(this);
        findViewById(R.id.wx).setOnClickListener(this);
        findViewById(R.id.wc).setOnClickListener(this);
        // This local shadows the avatarView field. The field is only assigned at the end of the
        // non-PDF branch below; refreshUserInfo returns early in the PDF flavor, so it never
        // reaches the field there.
        ImageView avatarView = findViewById(R.id.sj);
        // Posted so the outline is built after layout, when the view's width is known; run
        // earlier, getWidth() would be 0 and the radius 0.
        avatarView.post(new OutlineRunnable(avatarView));
        // The PDF flavor hides the user area, agreement, contact, notification, feedback and
        // account-cancel rows. Current VIP status then picks between the login row and the VIP
        // layout.
        if (VipConfig.isPdfScannerApp()) {
            findViewById(com.me.maccount.R.id.btn_user_area).setVisibility(View.GONE);
            findViewById(R.id.l7).setVisibility(View.GONE);
            findViewById(R.id.h8).setVisibility(View.GONE);
            findViewById(R.id.h9).setVisibility(View.GONE);
            findViewById(R.id.g4).setVisibility(View.GONE);
            findViewById(R.id.hn).setVisibility(View.GONE);
            findViewById(R.id.e2).setVisibility(View.GONE);
            findViewById(R.id.fg).setVisibility(View.GONE);
            findViewById(R.id.g_).setVisibility(View.GONE);
            cancelAccountView.setVisibility(View.GONE);
            if (UserResultData.isVip()) {
                loginView.setVisibility(View.GONE);
                vipLayout.setVisibility(View.VISIBLE);
            } else {
                loginView.setVisibility(View.VISIBLE);
                vipLayout.setVisibility(View.GONE);
            }
        } else {
            vipLayout.setVisibility(View.GONE);
            // Two specific package names show the about row e2 and hide the agreement, privacy, kr
            // and acs rows. Every other package shows those rows and hides e2.
            if ("com.prilaria.cam.scanner".equals(getPackageName())
                    || "com.prilaria.cam.scanner.imagetotext".equals(getPackageName())) {
                findViewById(R.id.e2).setVisibility(View.VISIBLE);
                findViewById(R.id.kr).setVisibility(View.GONE);
                findViewById(R.id.l9).setVisibility(View.GONE);
                findViewById(R.id.l7).setVisibility(View.GONE);
                findViewById(R.id.kr).setVisibility(View.GONE);
                findViewById(R.id.h9).setVisibility(View.GONE);
                findViewById(R.id.g4).setVisibility(View.GONE);
                findViewById(R.id.acs).setVisibility(View.GONE);
            } else {
                findViewById(R.id.e2).setVisibility(View.GONE);
                findViewById(R.id.kr).setVisibility(View.VISIBLE);
                findViewById(R.id.l9).setVisibility(View.VISIBLE);
                findViewById(R.id.l7).setVisibility(View.VISIBLE);
                findViewById(R.id.h9).setVisibility(View.VISIBLE);
                findViewById(R.id.g4).setVisibility(View.VISIBLE);
                findViewById(R.id.acs).setVisibility(View.VISIBLE);

            }
            this.avatarView = findViewById(R.id.sj);
            // One more package name overrides the rows set just above: h9 is shown and h8 and g_
            // are hidden.
            if ("com.prilaria.shijuan.scanner".equals(getPackageName())) {
                findViewById(R.id.h9).setVisibility(View.VISIBLE);
                findViewById(R.id.h8).setVisibility(View.GONE);
                findViewById(R.id.g_).setVisibility(View.GONE);
            }
            // Channel rules are applied last, so they win over the package rules. "v5" shows g_
            // and hides g4; "v2" hides g4.
            if (channel.equals("v5")) {
                findViewById(R.id.g_).setVisibility(View.VISIBLE);
                findViewById(R.id.g4).setVisibility(View.GONE);
            }
            if (channel.equals("v2")) {
                findViewById(R.id.g4).setVisibility(View.GONE);
            }
        }
        // Runs before refreshSettings. Both finish by calling refreshUserId, so the version line
        // is written twice here.
        refreshUserInfo();
        refreshSettings();
        isBackMode = getIntent().getBooleanExtra("showBack", false);
        if (isBackMode) {
            findViewById(com.me.maccount.R.id.top_layout).setVisibility(View.VISIBLE);
            // The back button is wired only in back mode; otherwise top_layout keeps its layout
            // default.
            findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogFacade.debugObject("isVip:" + UserResultData.isVip());
        refreshSettings();
        // The flavor VIP toggle is re-applied on every resume so VIP changes made on other screens
        // show up. Unlike onCreate, it also toggles btn_user_area.
        if (VipConfig.isPdfScannerApp()) {
            if (UserResultData.isVip()) {
                loginView.setVisibility(View.GONE);
                vipLayout.setVisibility(View.VISIBLE);
                findViewById(com.me.maccount.R.id.btn_user_area).setVisibility(View.GONE);
            } else {
                loginView.setVisibility(View.VISIBLE);
                vipLayout.setVisibility(View.GONE);
                findViewById(com.me.maccount.R.id.btn_user_area).setVisibility(View.VISIBLE);
            }
        }
        // With no cached token no request is made: the callback is called at once with a null
        // response and a null error.
        LoginResponseCallback callback = new LoginResponseCallback(this);
        String token = UserResultData.getToken();
        try {
            if (TextUtils.isEmpty(token)) {
                callback.onResponse(null, null);
                return;
            }
            // The request body is {"version": versionName}; the token travels separately through
            // postJsonWithToken.
            JSONObject jo = new JSONObject();
            jo.put("version", PackageUtils.getVersionName(this));
            HttpUtils.postJsonWithToken(this, ApiEndpoints.memberInfoUrl, jo.toString(), token, callback);
        } catch (Throwable e) {
            // Any Throwable, including a JSONException from put or an error thrown while sending,
            // reaches the callback as its error argument.
            callback.onResponse(null, e);
        }
    }

    /**
     * Rebuilds the settings block from prefs and attaches fresh listeners on each call. On the
     * first call every switch is set from prefs before its listener is attached, so setChecked
     * runs no listener then.
     */
    public final void refreshSettings() {
        View regionEntryView;
        // While the user has not touched auto sync ("auto_syn_click" is false), "auto_syn" follows
        // the current state. It is 1 when auto-open is configured and the user is logged in, and 0
        // otherwise, so it is rewritten on every refresh.
        if (VipConfig.isSynShow) {
            if (!ChannelUtils.isV5Channel(mActivity) && !ChannelUtils.isV2Channel(mActivity)) {
                syncSettingsView.setVisibility(View.VISIBLE);
            }
            extraView.setVisibility(View.VISIBLE);
            if (!AppSettings.getSettingInstance(this).prefs.getBoolean("auto_syn_click", false)) {
                if (VipConfig.isSynAutoOpen && UserResultData.isLogin()) {
                    SharedPreferences.Editor editor = AppSettings.getSettingInstance(this).prefs.editor;
                    editor.putInt("auto_syn", 1).apply();
                } else {
                    SharedPreferences.Editor editor = AppSettings.getSettingInstance(this).prefs.editor;
                    editor.putInt("auto_syn", 0).apply();
                }
            }
        }
        // A stored 1 means on; any other value, including a missing key (default 0), leaves the
        // switch off.
        int highLight = AppSettings.getSettingInstance(this).prefs.getInt("highLight", 0);
        Switch highLightSwitch = findViewById(R.id.j5);
        highLightSwitch.setChecked(highLight == 1);
        highLightSwitch.setOnCheckedChangeListener(new MyActivityCheckedListener(this, 0));

        // The meaning is inverted here: a stored 0 shows the switch as checked. For example,
        // stored 1 shows it unchecked; a click runs setFlag(1, ...), which reads 1, writes 0 and
        // refreshes, so the switch turns checked.
        int imageClip = AppSettings.getSettingInstance(this).getCameraImageClip();
        Switch imageClipSwitch = findViewById(R.id.f6);
        imageClipSwitch.setChecked(imageClip == 0);
        // A click listener rather than a checked listener. The pref is flipped by setFlag and the
        // switch is then redrawn from the pref.
        imageClipSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFlag(1, "camera_image_clip");
            }
        });

        int imageEditGoto = AppSettings.getSettingInstance(this).prefs.getInt("goto_edit", 0);
        Switch gotoEditSwitch = findViewById(R.id.g3);
        gotoEditSwitch.setChecked(imageEditGoto == 1);
        gotoEditSwitch.setOnCheckedChangeListener(new MyActivityCheckedListener(this, 1));
        int gotoColor = AppSettings.getSettingInstance(this).prefs.getInt("goto_color", 0);
        ((TextView) findViewById(R.id.a_u)).setText(colorNames[gotoColor]);

        //广告
        regionEntryView = findViewById(R.id.n_);
        // The ad row is always hidden on the v5 and v2 channels. Elsewhere it is hidden when no ad
        // app id is set or the hide-ad or review flag is on.
        if (!ChannelUtils.isV5Channel(this) && !ChannelUtils.isV2Channel(this)) {

            if (TextUtils.isEmpty(AdConfig.appId) ||
                    VipConfig.isHideAd || VipConfig.isReview) {
                regionEntryView.setVisibility(View.GONE);
            } else {
                regionEntryView.setVisibility(View.VISIBLE);
                // closeAdsSwitch is only assigned in this branch, so it stays null when the ad row
                // is hidden. toggleCloseAds checks for that.
                boolean isCloseAd = AppSettings.getSettingInstance(this).prefs.getInt("close_ads", 0) == 1;
                closeAdsSwitch = findViewById(R.id.f8);
                closeAdsSwitch.setChecked(isCloseAd);
                closeAdsSwitch.setOnCheckedChangeListener(new MyActivityCheckedListener(this, 2));
            }

        } else {
            regionEntryView.setVisibility(View.GONE);
        }
        refreshUserId();
    }

    /**
     * Does nothing in the PDF flavor. Otherwise it fills the header in one of three states: guest
     * (shouldShowLogin), logged in as VIP, or logged in without VIP.
     */
    @SuppressLint("StringFormatInvalid")
    public final void refreshUserInfo() {
        if (VipConfig.isPdfScannerApp()) {
            return;
        }
        TextView vipHintText = findViewById(R.id.a3p);
        ImageView vipIconView = findViewById(com.me.maccount.R.id.vip_tip_iv);
        UserModel userModel = UserResultData.getUserFromCache();
        // Guest state: placeholder avatar and default texts, with every account action (bind,
        // logout, cancel) hidden and the login row shown.
        if (UserResultData.shouldShowLogin()) {
            avatarView.setImageResource(com.yalantis.ucrop.R.drawable.no_user);
            findViewById(com.me.maccount.R.id.btn_user_area).setVisibility(View.VISIBLE);
            nameText.setText(com.me.maccount.R.string.my_user_title);
            vipInfoText.setText(com.me.maccount.R.string.my_user_memo);
            vipHintText.setText(com.me.maccount.R.string.my_vip_hint);
            bindPhoneView.setVisibility(View.GONE);
            bindWxView.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
            cancelAccountView.setVisibility(View.GONE);
            vipIconView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            findViewById(R.id.ae2).setVisibility(View.VISIBLE);
            findViewById(R.id.zu).setVisibility(View.VISIBLE);
            // On the v2 channel the login area stays hidden even for guests.
            if (ChannelUtils.isV2Channel(this)) {
                findViewById(com.me.maccount.R.id.btn_user_area).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.ae2).setVisibility(View.GONE);
            findViewById(R.id.zu).setVisibility(View.GONE);
            // The bind rows follow the cached user's flags. The WeChat row is left unchanged on v5
            // and v2.
            bindPhoneView.setVisibility((UserResultData.shouldBindPhone() ? View.VISIBLE : View.GONE));
            if (!ChannelUtils.isV5Channel(mActivity) && !ChannelUtils.isV2Channel(mActivity)) {
                bindWxView.setVisibility(UserResultData.shouldBindWx() ? View.VISIBLE : View.GONE);
            }
            // userModel comes from the cache and is dereferenced here without a null check, so
            // this branch relies on shouldShowLogin being false only when a cached user exists.
            ImageUtils.loadImage(userModel.headimgurl, avatarView, com.yalantis.ucrop.R.drawable.no_user);
            nameText.setText(userModel.getShowName(this));
            logoutButton.setVisibility(View.VISIBLE);
            cancelAccountView.setVisibility(View.VISIBLE);
            if (0L > 0 && CosUploader.cosBucket != null) {
                ((TextView) findViewById(R.id.aag)).setText(CosUploader.cosBucket);
            } else {
                ((TextView) findViewById(R.id.aag)).setText("0");
            }
            ((TextView) findViewById(R.id.aag)).setText(FileUtils.formatFileSize(BelveNorManager.lastSyncTime));

            // The text is chosen by precedence: the end date first, replaced by the all-time text
            // for lifetime VIPs, and replaced again by the expired message with a grey icon when
            // isVip(this) says the membership is no longer valid.
            if (userModel.isVip == 1) {
                vipIconView.clearColorFilter();
                String content = getString(com.yalantis.ucrop.R.string.end_date) + DateUtils.formatDate(userModel.expirationDateMillis);
                if (userModel.isAllTimeVip) {
                    content = getString(com.yalantis.ucrop.R.string.all_time_vip);
                }
                if (!UserResultData.isVip(this)) {
                    content = String.format(getString(com.me.maccount.R.string.vip_out_date_msg), DateUtils.formatDate(userModel.expirationDateMillis));
                    vipIconView.setColorFilter(Color.GRAY);
                }
                vipInfoText.setText(content);
                vipHintText.setText(com.me.maccount.R.string.vip_continue);
                vipBuyButton.setText(com.me.maccount.R.string.my_vip_xufei);
                vipIconView.setVisibility(View.VISIBLE);
                loginView.setVisibility(UserResultData.shouldShowBuyLayout() ? View.VISIBLE : View.GONE);
                loginView.setVisibility(View.GONE);
            } else {
                vipInfoText.setText(getString(com.yalantis.ucrop.R.string.vip_normal));
                vipHintText.setText(com.me.maccount.R.string.my_vip_hint);
                vipBuyButton.setText(com.me.maccount.R.string.my_vip_buy);
                vipIconView.setVisibility(View.GONE);
                loginView.setVisibility(View.VISIBLE);
            }
        }
        // Applied after either branch, so the WeChat bind row is hidden whenever no WeChat app id
        // is configured.
        if (TextUtils.isEmpty(VipConfig.wxAppOid)) {
            bindWxView.setVisibility(View.GONE);
        }
        refreshUserId();
    }

    // Toggles an int flag between 0 and 1 and refreshes the settings views
    public final void setFlag(int defalutValue, String key) {
        // A missing key reads as defalutValue. Only 0 becomes 1; any other value becomes 0, so a
        // stored 2 is written back as 0.
        int camera_image_clip = AppSettings.getSettingInstance(this).prefs.getInt(key, defalutValue);
        if (camera_image_clip == 0) {
            camera_image_clip = 1;
        } else {
            camera_image_clip = 0;
        }
        SharedPreferences.Editor editor = AppSettings.getSettingInstance(this).prefs.editor;
        editor.putInt(key, camera_image_clip).apply();
        refreshSettings();
    }

    /**
     * Writes the version line as version + rawChannel + "(" + ad code + user id + ")". A user id
     * of 0 or less is shown as 8000: version "2.0", channel "v1", ad code "a" and id 0 give
     * "2.0v1(a8000)".
     */
    public final void refreshUserId() {
        int userId = UserResultData.getUserId();
        if (userId <= 0) {
            userId = 8000;
        }

        TextView versionText = findViewById(R.id.aau);
        String version = PackageUtils.getVersionName(this);
        versionText.setText(version + VipConfig.rawChannel + "(" + PrefsHelper.getInstance(this).getFromAdCode() + userId + ")");
    }

    /**
     * Static so the callbacks can call it. force, or any user other than a VIP logged in by UUID,
     * clears the cached user and refreshes both blocks at once. For that VIP user a dialog first
     * offers force logout, binding a phone, or cancel.
     */
    public static void logout(MyActivity activity, boolean force) {
        if (!force && UserResultData.isVipAndLoginByUUID()) {
            View view = LayoutInflater.from(activity.isBackMode ? activity : activity.mActivity).inflate(R.layout.e4, null);
            // The dialog cannot be cancelled by back or an outside touch, so one of its three
            // buttons has to close it.
            final AlertDialog dialog = new AlertDialog.Builder(activity.isBackMode ? activity : activity.mActivity,
                    com.yalantis.ucrop.R.style.CustomAlertDialog).setView(view).setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(false);
            View forceLogoutView = view.findViewById(com.me.maccount.R.id.tv_logout_force);
            ((TextView) view.findViewById(com.me.maccount.R.id.textview_msg)).setText(com.me.maccount.R.string.bind_msg_b);
            ((TextView) view.findViewById(R.id.aba)).setText(com.yalantis.ucrop.R.string.tips);
            forceLogoutView.setVisibility(View.VISIBLE);
            forceLogoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The force path refreshes only the user block, not the settings, unlike the
                    // direct path below.
                    UserResultData.clearCache();
                    activity.refreshUserInfo();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.act).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity.isBackMode ? activity : activity.mActivity, LoginBindPhoneActivity.class));
                }
            });
            view.findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            UserResultData.clearCache();
            activity.refreshUserInfo();
            activity.refreshSettings();
        }
    }

    /**
     * A VIP user flips "close_ads" through setFlag, which also redraws the switch. A non-VIP user
     * on v2 is sent to VipActivityV2 with the switch left as it is. On other channels a VIP prompt
     * is shown and the switch is forced back off.
     */
    public final void toggleCloseAds(Switch closeAdsSwitch) {
        if (UserResultData.isVip(isBackMode ? this : mActivity)) {
            setFlag(0, "close_ads");
        } else {
            if (ChannelUtils.isV2Channel(this)) {
                Intent intent = new Intent(mActivity, VipActivityV2.class);
                startActivity(intent);
            } else {
                showVipDialog("VIP_FROM_CLOSE_AD", getString(com.me.maccount.R.string.close_vip_msg));
                if (closeAdsSwitch != null) {
                    closeAdsSwitch.setChecked(false);
                }
            }
        }
    }

    /**
     * Shows message as the dialog body, with literal "\n" sequences turned into line breaks, then
     * copies AppConfig.wxAccountName to the clipboard. The clipboard text never depends on message.
     */
    public final void showCopyDialog(String message) {
        DialogHeadImage dialog = new DialogHeadImage(isBackMode ? this : mActivity);
        if (!TextUtils.isEmpty("公众号已复制")) {
            dialog.title = "公众号已复制".replace("\\n", "\n");
            // Text is pushed into the view only if it already exists; otherwise only the title
            // field holds the value.
            if (dialog.titleView != null) {
                dialog.titleView.setText(dialog.title);
            }
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.content = message.replace("\\n", "\n");
            if (dialog.contentView != null) {
                dialog.contentView.setText(dialog.content);
            }
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.content = message.replace("\\n", "\n");
            if (dialog.contentView != null) {
                dialog.contentView.setText(dialog.content);
            }
        }
        // The dialog listener is given this activity.
        dialog.listener = new HeadImageDialogListener(this);
        dialog.show();

        // The clipboard is filled right after the dialog is shown, with
        // VipConfig.officialAccountName under the label "Label".
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", VipConfig.officialAccountName);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void loginSuccessRefreshView() {
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eo) {
            startActivity(new Intent(isBackMode ? this : mActivity, LoginBindPhoneActivity.class));
        } else if (v.getId() == R.id.h8) {
            showCopyDialog("打开微信粘贴搜索并关注\\n(关注后：菜单 - 帮助中心 - 咨询客服)");
        } else if (v.getId() == R.id.g_) {
            // The g_ row depends on the channel: v5 opens a feedback form in a browser, v2 opens
            // an invoice article, and every other channel shows the copy dialog.
            if (channel.equals("v5")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "http://feedback.example/form";
                intent.setData(Uri.parse(url));
                startActivity(intent);

            } else if (ChannelUtils.isV2Channel(this)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://article.example/invoice"));
                startActivity(intent);
            } else {
                showCopyDialog("打开微信粘贴搜索并关注\\n(关注后：菜单 - 帮助中心 - 开发票)");
            }
        } else if (v.getId() == com.me.maccount.R.id.btn_user_area) {
            // The PDF flavor opens phone login directly. Otherwise the VIP event and VIP page
            // follow only when openLogin() returns true.
            if (VipConfig.isPdfScannerApp()) {
                Intent intent = new Intent(this, GPReviewLoginPhone.class);
                startActivity(intent);
            } else {
                if (openLogin()) {
                    PaySEventUtils.onEvent("VIP_FROM_LOGIN", true);
                    openVipPage();
                }
            }
        } else if (v.getId() == R.id.ks || v.getId() == R.id.ku || v.getId() == R.id.kt || v.getId() == R.id.v3) {
            // The four login/buy views share this path. With force-login on, a user who is not
            // logged in or is logged in only by UUID goes to login(); everyone else goes to the
            // VIP page, and the event is logged.
            if (VipConfig.isForceLogin && (!UserResultData.isLogin() || UserResultData.isLoginByUUID())) {
                login();
            } else {
                PaySEventUtils.onEvent("VIP_FROM_LOGIN", true);
                openVipPage();
                logEvent("tovip_my_buy");
            }
        } else if (v.getId() == R.id.j_) {
            LogFacade.debugObject("share ---- 0");
            if (VipConfig.isPdfScannerApp()) {
                LogFacade.debugObject("share ---- 1");
                // The shared text is the title, two spaces, then the app's store page URL built
                // from the package name.
                shareText(getString(com.me.maccount.R.string.share_app_title), getString(com.me.maccount.R.string.share_app_title) + "  https://play.google.com/store/apps/details?id=" + getPackageName());
            } else {
                LogFacade.debugObject("share ---- 2");
                if (shareLink == null) {
                    shareLink = getString(R.string.a5);
                }
                shareText(getString(com.me.maccount.R.string.share_app_title), getString(com.me.maccount.R.string.share_app_title) + "  " + shareLink);
            }
        } else if (v.getId() == R.id.a02) {
            Intent intent = new Intent(this, RecycleListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.a0b) {
            Intent syncSettingIntent = new Intent(this, SyncSettingsActivity.class);
            startActivity(syncSettingIntent);
        } else if (v.getId() == R.id.f_) {
            // The dialog preselects the stored index. Picking an item stores it and calls
            // refreshSettings, which updates the label from colorNames.
            int index = AppSettings.getSettingInstance(this).prefs.getInt("goto_color", 0);
            ArrayList<String> names = new ArrayList<>();
            for (String colorName : colorNames) {
                names.add(colorName);
            }
            DialogRadio colorDialog = new DialogRadio(isBackMode ? this : mActivity, names, index);
            colorDialog.titleText = getString(com.me.maccount.R.string.my_color);
            colorDialog.listener = new DialogRadio.OnSelectListener() {
                @Override
                public void onSelect(int index) {
                    SharedPreferences.Editor editor = AppSettings.getSettingInstance(MyActivity.this).prefs.editor;
                    editor.putInt("goto_color", index).apply();
                    refreshSettings();
                }
            };
            colorDialog.show();
        } else if (v.getId() == R.id.ha) {
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(com.me.maccount.R.string.language_cn));
            items.add(getString(com.me.maccount.R.string.language_en));
            items.add(getString(com.me.maccount.R.string.language_fr));
            items.add(getString(com.me.maccount.R.string.language_de));
            // The current language is found by matching the localized label against the four
            // items; if nothing matches, the first item is preselected.
            String curLanguage = getString(com.me.maccount.R.string.language_cur);
            int lang = 0;
            for (int k = 0; k < items.size(); k++) {
                if (curLanguage.equals(items.get(k))) {
                    lang = k;
                    break;
                }
            }
            DialogRadio radio = new DialogRadio(isBackMode ? this : mActivity, items, lang);
            radio.titleText = getString(com.me.maccount.R.string.my_language);
            radio.listener = new DialogRadio.OnSelectListener() {
                @Override
                public void onSelect(int index) {
                    if (index == 0) {
                        ActivityLifecycleTracker.setLanguage(MyActivity.this, "zh", "ZH");
                    } else if (index == 1) {
                        ActivityLifecycleTracker.setLanguage(MyActivity.this, "en", "US");

                    } else if (index == 2) {
                        ActivityLifecycleTracker.setLanguage(MyActivity.this, "fr", "FR");

                    } else if (index == 3) {
                        ActivityLifecycleTracker.setLanguage(MyActivity.this, "de", "DE");
                    }

                    // Any selection, even the current language, finishes this screen and starts
                    // MainActivity again so the new locale takes effect.
                    finish();
                    Intent intent = new Intent(MyActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            };
            radio.show();
        } else if (v.getId() == R.id.fg) {
            Intent updateIntent = new Intent(this, FeedbackActivity.class);
            startActivity(updateIntent);
        } else if (v.getId() == R.id.l7) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", getString(com.yalantis.ucrop.R.string.my_xieyi));
            intent.putExtra("url", PubApi.XIEYI);
            startActivity(intent);
        } else if (v.getId() == R.id.l9) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", getString(com.yalantis.ucrop.R.string.my_yinsi));
            intent.putExtra("url", PubApi.YINSI);
            startActivity(intent);
        } else if (v.getId() == R.id.kr) {
            clickCount += 1;
            if (clickCount % 5 == 0) {
                ToastUtil.showMessage(this, "用户-ID:" + UserResultData.getUserId() + ", isVip:" + UserResultData.isVip() +
                        "channel:" + VipConfig.channel + ", uChannel:" + VipConfig.rawChannel);
            }
        } else if (v.getId() == R.id.hl) {
            // Confirming calls logout without force, so a VIP logged in by UUID still gets the
            // bind-or-force dialog.
            DialogCheck dialog = new DialogCheck(isBackMode ? this : mActivity);
            dialog.setDialogTitle(getString(com.me.maccount.R.string.logout_title));
            dialog.setContent(getString(com.me.maccount.R.string.logout_content));
            dialog.listener = new DialogCheck.ButtonListener() {
                @Override
                public void onCancle() {
                }

                @Override
                public void onDone() {
                    MyActivity.logout(MyActivity.this, false);
                }
            };
            dialog.show();
        } else if (v.getId() == R.id.l_) {
            DialogCheck dialog = new DialogCheck(isBackMode ? this : mActivity);
            dialog.setDialogTitle(getString(com.me.maccount.R.string.zhuxiao_dialog_title));
            dialog.setContent(getString(com.me.maccount.R.string.zhuxiao_dialog_msg));
            dialog.setOkText(getString(com.me.maccount.R.string.sure_zhuxiao));
            // Account cancellation shows a confirm dialog whose result is handled by
            // ReportLogoutListener.
            dialog.listener = new ReportLogoutListener(this);
            dialog.show();
        } else if (v.getId() == R.id.ei) {
            startActivity(new Intent(isBackMode ? this : mActivity, ThemeColorActivity.class));
        } else if (v.getId() == R.id.ep) {
            // Binding WeChat first requires the agreement dialog; AgreeListener handles the user's
            // consent.
            AgreementDialog.showAgreementDialog(mActivity, "您请求绑定微信，绑定微信后可使用微信进行登录，绑定前", new AgreeListener(this));
        } else if (v.getId() == R.id.hn) {
            startActivity(new Intent(isBackMode ? this : mActivity, MessageNotifyActivity.class));
        } else if (v.getId() == R.id.e2) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.acs) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://beian.miit.gov.cn/");
            startActivity(intent);
        } else if (v.getId() == R.id.js) {
            // Unlike the a0b row, this one starts the sync settings screen through mActivity.
            mActivity.startActivity(new Intent(mActivity, SyncSettingsActivity.class));
        } else if (v.getId() == R.id.za) {
            // Passes the field, which is null when the ad row was never enabled; toggleCloseAds
            // skips unchecking in that case.
            toggleCloseAds(closeAdsSwitch);
        } else if (v.getId() == R.id.a0j) {
            Intent intent = new Intent(this, ExportListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.wx) {
            // Same behavior as the btn_user_area branch.
            if (VipConfig.isPdfScannerApp()) {
                Intent intent = new Intent(this, GPReviewLoginPhone.class);
                startActivity(intent);
            } else {
                if (openLogin()) {
                    PaySEventUtils.onEvent("VIP_FROM_LOGIN", true);
                    openVipPage();
                }
            }
        } else if (v.getId() == R.id.xi) {
            // Login by account first requires the agreement dialog; AgreeCallback continues after
            // consent.
            AgreementDialog.showAgreementDialog(mActivity, "您请求登录账号，登录前", new AgreeCallback(this));
        } else if (v.getId() == R.id.wc) {
            // The phone login screen is started with the extra "type" set to 1.
            Intent intent = new Intent(mActivity, LoginPhone.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }
}
