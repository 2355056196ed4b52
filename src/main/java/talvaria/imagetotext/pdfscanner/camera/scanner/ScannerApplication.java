/*
 * Sets process-wide static configuration when the app process starts. onCreate first publishes the
 * object as PubBaseApplication.instance, then initConfig compares the installed package name with
 * fixed names to pick the API host, login URLs, channel and ad slot IDs. After that onCreate
 * installs the lifecycle callbacks, crash handler, StrictMode VM policy and Picasso singleton, and
 * initPermission picks the storage permission name last. Most settings land in static fields of
 * VipConfig, PubApi, AdConfig, CrashConfig and Permissions, so they hold for the rest of the
 * process.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.config2.AdConfig;
import app.config2.CrashConfig;
import app.log.LogConfig;
import app.log.LogFacade;
import app.logformat.DefaultLogStrategy;
import app.settings.AppSettings;
import app.util.AppLifecycleCallbacks;
import app.util.ChannelUtils;
import app.util.CrashHandler;
import app.util.LogObject;
import app.util.PackageUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.base2.VipConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.channel.LibBaseApplication;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubApi;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ScannerApplication extends LibBaseApplication {
    public Map<String, Integer> filterMap;

    public Map<String, Object> mParams = null;

    /**
     * Filled in onCreate from the R.array.a5 string resource through Arrays.asList, which gives a
     * fixed-size list, so add or remove on it throws UnsupportedOperationException.
     */
    public List<String> subjectList;

    public static int app_type = 0;


    /**
     * Needs PubBaseApplication.instance already set, since every package test calls getPackageName
     * on it. Its stages run in a fixed order: host and channel, then ad IDs, then the hide-ad
     * override, then URLs that prepend HOST_COS.
     */
    private void initConfig() {
        LogConfig.Builder logBuilder = new LogConfig.Builder();
        logBuilder.tag = "pdfscanner";
        logBuilder.enabled = false;

        // Fills a strategy only when the builder has none, so a strategy already present on the
        // builder is kept.
        if (logBuilder.strategy == null) {
            logBuilder.strategy = new DefaultLogStrategy();
        }
        LogConfig logConfig = new LogConfig(logBuilder);
        LogObject log = new LogObject(logConfig);
        // The target is appended to the facade's shared list, so each call of initConfig adds one
        // more target; onCreate calls it once.
        LogFacade.impl.targets.add(log);
        // Exactly one branch of this chain runs. Each sets API_SOURCE_APP and the four login URLs
        // by formatting the matching _BASE template with that branch's tag. Only this first branch
        // sets the CrashConfig keys and keeps the manifest channel without replacing it by a
        // default.
        if ("com.prilaria.cam.scanner.imagetotext".equals(PubBaseApplication.instance.getPackageName())) {
            VipConfig.channel = PackageUtils.getChannel(PubBaseApplication.instance);
            LogFacade.log(new StringBuilder("manifest channel:"), VipConfig.channel);
            VipConfig.rawChannel = VipConfig.channel;
            CrashConfig.apiKey = "YOUR_API_KEY";
            CrashConfig.secretKey = "YOUR_SECRET_KEY";

            PubApi.API_SOURCE_APP = "";
            PubApi.API_LOGIN_WX = String.format(PubApi.API_LOGIN_WX_BASE, "bqnsmw");
            PubApi.API_LOGIN_UUID = String.format(PubApi.API_LOGIN_UUID_BASE, "bqnsmw");
            PubApi.API_LOGIN_PHONE = String.format(PubApi.API_LOGIN_PHONE_BASE, "bqnsmw");
            PubApi.API_LOGIN_ONECLICK = String.format(PubApi.API_LOGIN_ONECLICK_BASE, "bqnsmw");
        } else if ("com.camera.scanner.imagetotext.pdfcreator".equals(PubBaseApplication.instance.getPackageName())) {
            // Branches that switch HOST and HOST_COS call resetHOST straight after; the agreement
            // and pay-info URLs built near the end of this method prepend HOST_COS, so they pick
            // up this value.
            PubApi.HOST = PubApi.HOST_FSTK;
            PubApi.HOST_COS = PubApi.HOST_COS_FSTK;
            PubApi.resetHOST();
            LogFacade.log(new StringBuilder("x2----------------------"), PubApi.HOST);
            PubApi.API_SOURCE_APP = "cqnsmw";
            PubApi.API_LOGIN_WX = String.format(PubApi.API_LOGIN_WX_BASE, "cqnsmw");
            PubApi.API_LOGIN_UUID = String.format(PubApi.API_LOGIN_UUID_BASE, "cqnsmw");
            PubApi.API_LOGIN_PHONE = String.format(PubApi.API_LOGIN_PHONE_BASE, "cqnsmw");
            PubApi.API_LOGIN_ONECLICK = String.format(PubApi.API_LOGIN_ONECLICK_BASE, "cqnsmw");
            String channel = PackageUtils.getChannel(PubBaseApplication.instance);
            VipConfig.channel = channel;
            // String.contains is a substring test on the comma-joined list, so an exact listed
            // name passes and so does any fragment of the list, e.g. "o,v". A null or empty
            // channel fails the isEmpty guard and is replaced by the first name in the list.
            if (!TextUtils.isEmpty(channel) && "oppo,vivo,xiaomi,huawei,huawei_tf".contains(VipConfig.channel)) {
            } else {
                VipConfig.channel = "oppo";
            }
            // rawChannel keeps the value read from the manifest even when channel was replaced,
            // e.g. an empty manifest channel ends with channel set to the default and rawChannel
            // still empty.
            VipConfig.rawChannel = channel;
        } else if ("com.prilaria.cam.scanner.light".equals(PubBaseApplication.instance.getPackageName())) {
            PubApi.API_SOURCE_APP = "dqnsmw";
            PubApi.API_LOGIN_WX = String.format(PubApi.API_LOGIN_WX_BASE, "dqnsmw");
            PubApi.API_LOGIN_UUID = String.format(PubApi.API_LOGIN_UUID_BASE, "dqnsmw");
            PubApi.API_LOGIN_PHONE = String.format(PubApi.API_LOGIN_PHONE_BASE, "dqnsmw");
            PubApi.API_LOGIN_ONECLICK = String.format(PubApi.API_LOGIN_ONECLICK_BASE, "dqnsmw");

            String channel = PackageUtils.getChannel(PubBaseApplication.instance);
            VipConfig.channel = channel;
            if (!TextUtils.isEmpty(channel) && "oppo,vivo,xiaomi,huawei,huawei_tf".contains(VipConfig.channel)) {
            } else {
                VipConfig.channel = "oppo";
            }
            VipConfig.rawChannel = channel;
        } else if ("com.prilaria.shijuan.scanner".equals(PubBaseApplication.instance.getPackageName())) {
            PubApi.API_SOURCE_APP = "sjsmw";
            PubApi.API_LOGIN_WX = String.format(PubApi.API_LOGIN_WX_BASE, "sjsmw");
            PubApi.API_LOGIN_UUID = String.format(PubApi.API_LOGIN_UUID_BASE, "sjsmw");
            PubApi.API_LOGIN_PHONE = String.format(PubApi.API_LOGIN_PHONE_BASE, "sjsmw");
            PubApi.API_LOGIN_ONECLICK = String.format(PubApi.API_LOGIN_ONECLICK_BASE, "sjsmw");

            String channel = PackageUtils.getChannel(PubBaseApplication.instance);
            VipConfig.channel = channel;
            if (!TextUtils.isEmpty(channel) && "oppo,vivo,xiaomi,huawei,huawei_tf".contains(VipConfig.channel)) {
            } else {
                VipConfig.channel = "oppo";
            }
            VipConfig.rawChannel = channel;
        } else if ("com.obmeren.saomiaowang.galtatix".equals(PubBaseApplication.instance.getPackageName())) {
            PubApi.HOST = PubApi.HOST_HAOKE;
            PubApi.HOST_COS = PubApi.HOST_COS_HAOKE;
            PubApi.resetHOST();
            LogFacade.log(new StringBuilder("x2----------------------"), PubApi.HOST);
            PubApi.API_SOURCE_APP = "eqnsmw";
            PubApi.API_LOGIN_WX = String.format(PubApi.API_LOGIN_WX_BASE, "eqnsmw");
            PubApi.API_LOGIN_UUID = String.format(PubApi.API_LOGIN_UUID_BASE, "eqnsmw");
            PubApi.API_LOGIN_PHONE = String.format(PubApi.API_LOGIN_PHONE_BASE, "eqnsmw");
            PubApi.API_LOGIN_ONECLICK = String.format(PubApi.API_LOGIN_ONECLICK_BASE, "eqnsmw");

            String channel = PackageUtils.getChannel(PubBaseApplication.instance);
            VipConfig.channel = channel;
            if (!TextUtils.isEmpty(channel) && "oppo,vivo,xiaomi,huawei,huawei_tf".contains(VipConfig.channel)) {
            } else {
                VipConfig.channel = "oppo";
            }
            VipConfig.rawChannel = channel;
        } else if ("com.obmeren.saomiaowang.hksmqnw".equals(PubBaseApplication.instance.getPackageName())) {
            PubApi.HOST = PubApi.HOST_HAOKE;
            PubApi.HOST_COS = PubApi.HOST_COS_HAOKE;
            PubApi.resetHOST();
            PubApi.API_SOURCE_APP = "eqnsmw";
            PubApi.API_LOGIN_WX = String.format(PubApi.API_LOGIN_WX_BASE, "eqnsmw");
            PubApi.API_LOGIN_UUID = String.format(PubApi.API_LOGIN_UUID_BASE, "eqnsmw");
            PubApi.API_LOGIN_PHONE = String.format(PubApi.API_LOGIN_PHONE_BASE, "eqnsmw");
            PubApi.API_LOGIN_ONECLICK = String.format(PubApi.API_LOGIN_ONECLICK_BASE, "eqnsmw");

            String channel = PackageUtils.getChannel(PubBaseApplication.instance);
            VipConfig.channel = channel;
            if (!TextUtils.isEmpty(channel) && "oppo,vivo,xiaomi,huawei,huawei_tf".contains(VipConfig.channel)) {
            } else {
                VipConfig.channel = "oppo";
            }
            VipConfig.rawChannel = channel;
        } else if ("com.galtatix.dida.scanner".equals(PubBaseApplication.instance.getPackageName())) {
            PubApi.HOST = PubApi.HOST_HAOKE;
            PubApi.HOST_COS = PubApi.HOST_COS_HAOKE;
            PubApi.resetHOST();
            PubApi.API_SOURCE_APP = "fqnsmw";
            PubApi.API_LOGIN_WX = String.format(PubApi.API_LOGIN_WX_BASE, "fqnsmw");
            PubApi.API_LOGIN_UUID = String.format(PubApi.API_LOGIN_UUID_BASE, "fqnsmw");
            PubApi.API_LOGIN_PHONE = String.format(PubApi.API_LOGIN_PHONE_BASE, "fqnsmw");
            PubApi.API_LOGIN_ONECLICK = String.format(PubApi.API_LOGIN_ONECLICK_BASE, "fqnsmw");

            String channel = PackageUtils.getChannel(PubBaseApplication.instance);
            VipConfig.channel = channel;
            if (!TextUtils.isEmpty(channel) && "oppo,vivo,xiaomi,huawei,huawei_tf".contains(VipConfig.channel)) {
            } else {
                VipConfig.channel = "oppo";
            }
            VipConfig.rawChannel = channel;
        } else {
            // Fallback for any package name not matched above: the host is left unchanged, the
            // source app is empty, the tag is aqnsmw and the channel is defaulted the same way.
            PubApi.API_SOURCE_APP = "";
            PubApi.API_LOGIN_WX = String.format(PubApi.API_LOGIN_WX_BASE, "aqnsmw");
            PubApi.API_LOGIN_UUID = String.format(PubApi.API_LOGIN_UUID_BASE, "aqnsmw");
            PubApi.API_LOGIN_PHONE = String.format(PubApi.API_LOGIN_PHONE_BASE, "aqnsmw");
            PubApi.API_LOGIN_ONECLICK = String.format(PubApi.API_LOGIN_ONECLICK_BASE, "aqnsmw");

            String channel = PackageUtils.getChannel(PubBaseApplication.instance);
            VipConfig.channel = channel;
            if (!TextUtils.isEmpty(channel) && "oppo,vivo,xiaomi,huawei,huawei_tf".contains(VipConfig.channel)) {
            } else {
                VipConfig.channel = "oppo";
            }
            VipConfig.rawChannel = channel;
        }
        // Set the same for every package.
        VipConfig.priceOne = "9.9元";
        VipConfig.priceCode = "qnsmw_zjz_one";


        if (ChannelUtils.isV5Channel(PubBaseApplication.instance)) {
            // dark mode is off by default on this channel
            SharedPreferences.Editor editor = AppSettings.getSettingInstance(this).prefs.editor;
            editor.putBoolean("isAllowDark", false);
            // apply writes to disk asynchronously, but the in-memory preferences hold the new
            // value at once.
            editor.apply();
        }

        // The first package blanks every ad slot; the other branches set only the app, splash and
        // banner IDs and leave the remaining slots as they were.
        if ("com.prilaria.cam.scanner.imagetotext".equals(PubBaseApplication.instance.getPackageName())) {
            AdConfig.appId = "";
            AdConfig.splashId = "";
            AdConfig.bannerId = "";
            AdConfig.interstitialId = "";
            AdConfig.rewardId = "";
            AdConfig.nativeId = "";
            AdConfig.videoId = "";
            AdConfig.drawId = "";
            AdConfig.exitId = "";
            AdConfig.shareId = "";
            AdConfig.feedId = "";
        } else if ("com.camera.scanner.imagetotext.pdfcreator".equals(PubBaseApplication.instance.getPackageName())) {
            AdConfig.appId = "YOUR_AD_APP_ID_1";
            AdConfig.splashId = "YOUR_AD_SLOT_ID_1";
            AdConfig.bannerId = "YOUR_AD_SLOT_ID_1";
        } else if ("com.prilaria.cam.scanner.light".equals(PubBaseApplication.instance.getPackageName())) {
            AdConfig.appId = "YOUR_AD_APP_ID_2";
            AdConfig.splashId = "YOUR_AD_SLOT_ID_2";
            AdConfig.bannerId = "YOUR_AD_SLOT_ID_2";
            // On this package a channel equal to the tested literal swaps splash and banner to a
            // separate slot ID.
            if ("vivo".equals(VipConfig.channel)) {
                AdConfig.splashId = "YOUR_AD_SLOT_ID_2_VIVO";
                AdConfig.bannerId = "YOUR_AD_SLOT_ID_2_VIVO";
            }
        } else if ("com.prilaria.shijuan.scanner".equals(PubBaseApplication.instance.getPackageName())) {
            AdConfig.appId = "YOUR_AD_APP_ID_3";
            AdConfig.splashId = "YOUR_AD_SLOT_ID_3";
            AdConfig.bannerId = "YOUR_AD_SLOT_ID_3";
        } else if ("com.obmeren.saomiaowang.galtatix".equals(PubBaseApplication.instance.getPackageName())) {
            AdConfig.appId = "YOUR_AD_APP_ID_4";
            AdConfig.splashId = "YOUR_AD_SLOT_ID_4";
            AdConfig.bannerId = "YOUR_AD_SLOT_ID_4";
        } else if ("vivo".equals(VipConfig.channel)) {
        } else {
            if ("com.galtatix.dida.scanner".equals(PubBaseApplication.instance.getPackageName())) {
                AdConfig.appId = "YOUR_AD_APP_ID_5";
                AdConfig.splashId = "YOUR_AD_SLOT_ID_5";
                AdConfig.bannerId = "YOUR_AD_SLOT_ID_5";
            } else {
                AdConfig.appId = "YOUR_AD_APP_ID_6";
                AdConfig.splashId = "YOUR_AD_SLOT_ID_6";
                AdConfig.bannerId = "YOUR_AD_SLOT_ID_6";
            }
        }

        // Runs only when the stored ad code is 1, after the per-package defaults, so whatever
        // configureAds sets can overwrite them.
        if (PrefsHelper.getInstance(PubBaseApplication.instance).getFromAdCode() == 1) {
            AdConfig.configureAds();
        }

        // Comes after configureAds, so when isHideAd is set every slot ends empty, whatever the
        // branches or configureAds stored.
        if (VipConfig.isHideAd) {
            LogFacade.log("广告ID全部置空");
            AdConfig.appId = "";
            AdConfig.splashId = "";
            AdConfig.bannerId = "";
            AdConfig.interstitialId = "";
            AdConfig.rewardId = "";
            AdConfig.nativeId = "";
            AdConfig.feedId = "";
            AdConfig.videoId = "";
            AdConfig.drawId = "";
            AdConfig.exitId = "";
            AdConfig.shareId = "";
        }
        if (VipConfig.isPdfScannerApp()) {
            CrashConfig.ocrLanguage = "auto_detect";
        }


        // For the PDF-scanner app YINSI takes the R.string.gv text as is; otherwise it gets the
        // HOST_COS prefix like the agreement URLs below.
        if (VipConfig.isPdfScannerApp()) {
            PubApi.YINSI = getString(R.string.gv);
        } else {
            PubApi.YINSI = PubApi.HOST_COS + getString(R.string.gv);
        }
        PubApi.XIEYI = PubApi.HOST_COS + getString(R.string.gs);
        PubApi.XIEYI_VIP = PubApi.HOST_COS + getString(R.string.gu);
        PubApi.XIEYI_VIP_AUTO = PubApi.HOST_COS + getString(R.string.gt);
        PubApi.XIEYI_FINISH_VIP_AUTO = PubApi.HOST_COS + getString(R.string.gr);
        // The chained assignment gives API_PAY_INFO and VipConfig.payInfoUrl the same string.
        PubApi.API_PAY_INFO = VipConfig.payInfoUrl = PubApi.HOST_COS + getString(2131820734);

        VipConfig.textWj = getString(R.string.wj);
        VipConfig.textWi = getString(R.string.wi);
        VipConfig.textWk = getString(R.string.wk);
        VipConfig.textB3 = getString(R.string.b3);
        VipConfig.textCh = getString(R.string.ch);
        VipConfig.textG9 = getString(R.string.g9);
    }

    /**
     * Both the device SDK level and the app's target SDK must be at least 33 to pick
     * READ_MEDIA_IMAGES; e.g. SDK 34 with target 32 still gets WRITE_EXTERNAL_STORAGE. Only the
     * permission name is stored here; nothing is requested.
     */
    private void initPermission() {
        int intValue = Build.VERSION.SDK_INT;
        Log.d("pdfscanner", " ======Build.VERSION.SDK_INT :" + intValue + ", " + PackageUtils.getTargetSdkVersion(this));
        if (intValue >= 33 && PackageUtils.getTargetSdkVersion(this) >= 33) {
            Permissions.writeStoragePermission = "android.permission.READ_MEDIA_IMAGES";
        } else {
            Permissions.writeStoragePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initConfig, whose package-name checks and PackageUtils and PrefsHelper calls
        // read this static instance.
        PubBaseApplication.instance = this;
        this.subjectList = Arrays.asList(getResources().getStringArray(R.array.a5));
        initConfig();
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks.INSTANCE);
        CrashHandler.application = this;
        // The previous default handler is saved first, because once
        // setDefaultUncaughtExceptionHandler runs it can no longer be read.
        CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler.ExceptionHandler());
        // A VmPolicy built without any detect calls replaces the active VM policy with one that
        // detects nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Context applicationContext = getApplicationContext();
        // Any earlier Picasso.get() call would have created a singleton and made this throw at
        // startup.
        Picasso.setSingletonInstance(new Picasso.Builder(applicationContext).downloader(new OkHttp3Downloader(applicationContext)).build());
        // Depends only on Build and the package info, not on anything initConfig set.
        initPermission();
    }
}
