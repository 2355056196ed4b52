/*
 * Runs the launch screen: it gates start-up on privacy consent, then fetches remote configuration
 * while settling whether the launch came from an ad, and only when both are done decides between
 * the main screen and an ad splash. onCreate calls startLoadConfig at once when consent is already
 * stored, or shows one of three consent UIs whose agree listeners store consent and then call it.
 * startLoadConfig feeds two flags, adCheckFinish and loadConfigFinish, from separate paths, and
 * checkAdFinish acts only once both are true. The ad path initialises the ad SDK in loadSplashAd
 * and renders through showSplashAd, while gotoMain is the exit taken by every branch that skips or
 * loses the ad.
 */
package com.obmeren.channel.ad;

import app.base2.VipConfig;
import app.base2.VipConfigCallback;
import app.config2.AdConfig;
import app.log.LogFacade;
import app.settings.AppSettings;
import app.splash.callbacks.OaidListener;
import app.splash.callbacks.PrivacyPolicySpan;
import app.splash.callbacks.PrivacyPolicySpanAlt;
import app.splash.callbacks.SplashAdCloseListener;
import app.splash.callbacks.SplashDelayRunnable;
import app.splash.callbacks.SdkInitCallback;
import app.splash.callbacks.UserAgreementSpan;
import app.splash.callbacks.UserAgreementSpanAlt;
import app.splash.callbacks.CustomController;
import app.splash.callbacks.DialogPolicyListener;
import app.util.AppUtils;
import app.util.HttpUtils;
import app.util.PackageUtils;
import app.util.PrefsHelper;
import app.util.SkinUtils;
import app.ui.statusbar.StatusBarFontHelper;
import app.ui.statusbar.StatusBarUtils;

import app.handler.WeakHandler;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obmeren.cnlib.R;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.dialog.DialogPolicy;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class LibSplashActivity extends Activity implements WeakHandler.MessageCallback {
    /**
     * Weak-reference handler whose messages arrive in handleMessage, where message 1 means go to
     * the main screen.
     */
    public final WeakHandler handler;
    /**
     * Checked by handleMessage; while true, message 1 no longer triggers gotoMain.
     */
    public boolean mainStarted;
    public TTAdNative ttAdNative;
    public FrameLayout splashContainer;
    /**
     * Readiness flags for checkAdFinish: adCheckFinish covers the ad-source check and
     * loadConfigFinish the remote config request. Both start false, and the routing decision runs
     * only when the pair is true.
     */
    public boolean loadConfigFinish = false, adCheckFinish = false;
    /**
     * Choose the consent UI in onCreate: showPrivacyV5 selects the bottom sheet and wins over
     * usePolicyDialog, and with both false the inline panel is used. They are read only in
     * onCreate, so any change must happen before it runs.
     */
    public boolean showPrivacyV5 = false;
    public boolean usePolicyDialog = false;

    public LibSplashActivity() {
        handler = new WeakHandler(this);
    }

    /**
     * Starts both readiness paths after consent. For the ad source, a stored code of 0 means not
     * from an ad and 1 configures ads; both mark the check done at once, and any other value waits
     * on the OAID lookup. Because adCheckFinish is set synchronously for 0 and 1, the config
     * callback is the call that passes the gate in those cases.
     */
    public final void startLoadConfig() {
        prepareLoad();
        int af = PrefsHelper.getInstance(this).getFromAdCode();
        if (af == 0) {
            adCheckFinish = true;  //不是广告进入
        } else if (af == 1) {
            AdConfig.configureAds();
            adCheckFinish = true;
        } else {
            long lastrunt = System.currentTimeMillis();
            LogFacade.debugObject("开始检查是否来自广告 ====  ");
            // adCheckFinish stays false here until something marks the check done, for example
            // finishAdCheck; until then checkAdFinish returns without acting.
            UMConfigure.getOaid(this, new OaidListener(this));
        }

        final HttpUtils.ResponseCallback callback = new HttpUtils.ResponseCallback() { //拉取数据回调。设置loadConfigFinish = true ，并检查是否进入广告
            @Override
            public void onResponse(String result, Throwable ex) {
                // The response thread is not assumed; hopping to the UI thread keeps the flag
                // write and the view work in checkAdFinish on one thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogFacade.debugObject("finish ----------startLoadConfig ");
                        loadConfigFinish = true;
                        checkAdFinish(LibSplashActivity.this);
                    }
                });
            }
        };
        boolean isFlagUnused = VipConfig.isFlagUnused;
        try { //拦截错误
            LogFacade.debugObject("getConfig:" + VipConfig.payInfoUrl);
            VipConfigCallback responseCallback = new VipConfigCallback(callback); //构造HTTP回调
            HttpUtils.get(VipConfig.payInfoUrl, responseCallback); //启动拉取http
        } catch (Throwable th) {
            callback.onResponse(null, null); //错误继续尝试广告进入
        }

    }

    /**
     * Empty hook called first in startLoadConfig, before either readiness path starts.
     */
    public void prepareLoad() {
    }

    /**
     * Join point for both readiness paths: whichever finishes second drives it, and it re-runs in
     * full if called again once both flags are set. It then starts analytics and crash reporting
     * and picks a route in this order: matching package builds go to main; a lifetime VIP gets the
     * splash unless close_ads is 1; other VIPs go to main; everyone else gets the splash unless
     * adCodeEnabled is true and the stored code is not 1. Example: a non-VIP with adCodeEnabled
     * and code 0 goes to gotoMain, while code 1 runs configureAds then loadSplashAd.
     */
    public static void checkAdFinish(LibSplashActivity activity) {
        LogFacade.debugObject("CHECK_AD_FINISH:" + activity.adCheckFinish + ", loadConfigFinish" + activity.loadConfigFinish);
        if (activity.adCheckFinish && activity.loadConfigFinish) { //进入和数据同步都以完成就进入广告 流程

            // 调用 UMConfigure.init 方法初始化 SDK
            UMConfigure.init(activity, VipConfig.umengAppKey, VipConfig.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            // 设置页面收集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // 如果您要统计子进程中的Activity，建议开启
            UMConfigure.setProcessEvent(true);

            try {
                // Crash-reporter setup errors are swallowed so they cannot block the routing
                // below.
                CrashReport.initCrashReport(activity, VipConfig.buglyAppId, false);
                CrashReport.setIsDevelopmentDevice(activity, false);
            } catch (Throwable th) {
            }

            //模版1 华为市场定制
            if ("com.prilaria.cam.scanner.imagetotext".equals(PubBaseApplication.instance.getPackageName())) {
                LogFacade.debugObject("V1华为市场/不允许展示广告的版本 ： 不展示广告，直接进入");
                activity.gotoMain();
                return;
            }
            //模版1 OPPO定制
            boolean isOPPOV1 = "com.prilaria.cam.scanner".equals(PubBaseApplication.instance.getPackageName()) && "oppo".equals(VipConfig.channel); //模版1并且是OPPO
            if (isOPPOV1) {
                LogFacade.debugObject("V1 OPPO不展示广告");
                activity.gotoMain();

                return;
            }
            //会员相关处理
            if (UserResultData.isAllTimeVip(activity)) { //永久vip
                // 关闭广告：如果关闭广告，就不需要开屏广告了
                boolean closeAd = AppSettings.getSettingInstance(activity).prefs.preferences.getInt("close_ads", 0) == 1; // 关闭广告
                if (!closeAd) {
                    new LibAppOpenManager(PubBaseApplication.instance);
                    activity.loadSplashAd();
                } else {
                    activity.gotoMain();
                }
            } else if (UserResultData.isVip()) { //会员直接进入
                activity.gotoMain();//普通会员不需要开屏展示广告
            } else {

                // With adCodeEnabled false the stored ad-source code is ignored and every non-VIP
                // takes the ad path.
                boolean enable = VipConfig.adCodeEnabled;//true则执行配置开关，否则忽略配置开关
                if (enable) {
                    // Read fresh at decision time: 1 means configure and show ads, anything else
                    // goes to main.
                    int af = PrefsHelper.getInstance(activity).getFromAdCode();
                    if (af == 1) {
                        AdConfig.configureAds();
                        new LibAppOpenManager(PubBaseApplication.instance);
                        activity.loadSplashAd();
                    } else {
                        activity.gotoMain();
                    }
                } else {
                    //执行广告进入流程
                    new LibAppOpenManager(PubBaseApplication.instance);
                    activity.loadSplashAd();
                }

            }
        }
    }

    /**
     * Marks the ad-source check done and posts SplashDelayRunnable to the UI thread;
     * loadConfigFinish is left alone, so checkAdFinish still waits for the config callback.
     */
    public static void finishAdCheck(LibSplashActivity activity) { //finishAdCheck--》checkAdFinish
        activity.adCheckFinish = true;
        LogFacade.debugObject("finish ----------checkAdFinish ");
        activity.runOnUiThread(new app.splash.callbacks.SplashDelayRunnable(activity));
    }

    /**
     * A missing ad or container falls back to gotoMain. Otherwise the icon layout is hidden, the
     * container shown, and SplashAdCloseListener attached before showSplashView, so the listener
     * is in place when the view starts.
     */
    public static void showSplashAd(LibSplashActivity activity, CSJSplashAd csjSplashAd, FrameLayout splashContainer) {
        if (csjSplashAd == null || splashContainer == null) {
            activity.gotoMain();
        } else {
            activity.findViewById(R.id.layout_icon).setVisibility(View.GONE);
            splashContainer.setVisibility(View.VISIBLE);

            csjSplashAd.setSplashAdListener(new SplashAdCloseListener(activity));
            csjSplashAd.showSplashView(splashContainer);
        }
    }

    /**
     * Here it only logs; it is the exit for every branch that skips or fails the ad, and since it
     * is not final a subclass can replace it.
     */
    public void gotoMain() {
        LogFacade.debugObject("gotomain...");
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only message 1 is handled, and only while mainStarted is false; other codes are ignored.
        if (msg.what == 1 && !mainStarted) {
            gotoMain();
        }
    }

    public final void loadSplashAd() {
        // Concatenating with "" gives the decimal string of the version code. Example: adCodes
        // "12, 15" splits to ["12","15"]; version 14 is not listed, so from_ad_code becomes 1 and
        // ads are configured, while version 15 leaves things unchanged.
        String vcode = "" + PackageUtils.getVersionCode(this);
        // Each run of digits in adCodes is one whole listed version code. An
        // empty adCodes skips the override.
        if (!TextUtils.isEmpty(VipConfig.adCodes) && !java.util.Arrays.asList(VipConfig.adCodes.split("\\D+")).contains(vcode)) {
            // apply() writes asynchronously, and configureAds is called directly, so this run does
            // not rely on reading the value back.
            PrefsHelper.getInstance(this).prefs.edit().putInt("from_ad_code", 1).apply();
            AdConfig.configureAds();
        }
        // An app id is required; without one the launch goes to main whether or not configureAds
        // ran.
        if (TextUtils.isEmpty(AdConfig.appId)) {
            gotoMain();
        } else {
            // 初始化 SDK
            if (!TextUtils.isEmpty(AdConfig.appId)) {
                // Mediation follows VipConfig.isGromoreOpen, and the app name comes from
                // resources.
                TTAdSdk.init(
                        this,
                        new TTAdConfig.Builder()
                                .appId(AdConfig.appId) // 填写 appId
                                .appName(getString(R.string.app_name)) // 填写应用名称，可不填写
                                .useMediation(VipConfig.isGromoreOpen)
                                .titleBarTheme(1)
                                .allowShowNotify(true)
                                .debug(false)
                                .directDownloadNetworkType(4, 3)
                                .supportMultiProcess(false) // 不支持多进程
                                .customController(new CustomController())
                                .build()
                );

                // 切记，本方法必须放在TTAdSdk.init之后使 穿山甲sdk初始化结束后 再去加载广告
                TTAdSdk.start(new SdkInitCallback(this));
            }
            // The container is shown right after start is requested, before any ad is rendered.
            findViewById(R.id.splash_container).setVisibility(View.VISIBLE);
        }
    }

    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One channel value forces from_ad_code to 1 before consent and config loading read
        // preferences.
        if ("baidu_tf".equals(VipConfig.channel)) {
            PrefsHelper.getInstance(this).prefs.edit().putInt("from_ad_code", 1).apply();
        }
        // 初始化主题
        app.util.AppUtils.applyTheme(this, AppSettings.getSettingInstance(this).getThemeColor());
        app.ui.statusbar.StatusBarUtils.setTranslucent(getWindow(), false);
        app.ui.statusbar.StatusBarUtils.clearTopMargin(getWindow());
        app.ui.statusbar.StatusBarFontHelper.setStatusBarLightMode(getWindow(), false);
        final int statusBarColor = app.util.SkinUtils.resolveSkinValue(this, "color_toolbar_top");
        app.ui.statusbar.StatusBarUtils.setStatusBarColor(this, statusBarColor);
        getWindow().setNavigationBarColor(app.util.SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        setContentView(R.layout.activity_toutiao_splash_x);

        String appName = getString(R.string.app_name);
        // Only a name containing the substring is rewritten, and String.replace removes every
        // occurrence; otherwise text_title keeps its layout text.
        if (appName.contains("免费")) { //自动隐藏免费字样
            appName = appName.replace("免费", "");
            TextView title = findViewById(R.id.text_title);
            title.setText(appName);
        }
        this.splashContainer = findViewById(R.id.splash_container);
        // Stored consent skips every dialog, and the early return keeps any consent UI from being
        // built.
        boolean agree = PrefsHelper.getInstance(this).getBoolean("policy_agree", false);
        if (agree) { //同意隐私政策后就直接获取配置启动入口
            startLoadConfig();
            return;
        }
        //弹框同意隐私政策
        //隐私政策v5适配
        if (showPrivacyV5) {
            BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            //LayoutInflater:布局打气筒
            View ppiView = getLayoutInflater().inflate(R.layout.dialog_privacy_v5, null);
            ppiView.setBackgroundResource(R.drawable.rounded_dialog_background);
            dialog.setContentView(ppiView);
            // 确保 BottomSheetDialog 完全展开
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) ppiView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED); //设置弹框状态
            // 设置 BottomSheetDialog 不可取消
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false); // 点击外部不取消
            dialog.show(); //显示dailog
            ppiView.findViewById(R.id.tv_start).setOnClickListener(new PrivacySheetAgreeListener(this, dialog));
            ppiView.findViewById(R.id.tv_end).setOnClickListener(new PrivacySheetDeclineListener(this));
            TextView tvContent = ppiView.findViewById(R.id.tv_content);
            String mmp = getString(R.string.app_name);
            String content = "欢迎使用" + mmp + "，在您使用的时候，需要连接网络，产生的流量费用请咨询当地运营商。在使用" + mmp + "前，请认真阅读《用户协议》和《隐私政策》。您需要同意并接受全部条款后再开始我们的服务。";
            SpannableString spanContent = new SpannableString(content);
            // 查找“用户协议”和“隐私政策”的位置
            int agreementStart = content.indexOf("用户协议");
            int policyStart = content.indexOf("隐私政策");
            // 设置“用户协议”可点击
            UserAgreementSpan userAgreementClickableSpan = new UserAgreementSpan(this);
            spanContent.setSpan(userAgreementClickableSpan, agreementStart, agreementStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置“隐私政策”可点击
            PrivacyPolicySpan privacyPolicyClickableSpan = new PrivacyPolicySpan(this);
            spanContent.setSpan(privacyPolicyClickableSpan, policyStart, policyStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 将带有 ClickableSpan 的 SpannableString 设置到 TextView 中
            tvContent.setText(spanContent);
            // 使 TextView 可点击
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }

        // Text goes both to the dialog's fields and, when they exist, to its views, so it holds
        // whether or not the views are built yet; DialogPolicyListener handles the choice.
        if (usePolicyDialog) {
            DialogPolicy policyDialog = new DialogPolicy(this);
            String mmp = policyDialog.title = getString(R.string.tips);
            TextView titleView = policyDialog.titleView;
            if (titleView != null) {
                titleView.setText(mmp);
            }
            policyDialog.okText = "同意";
            TextView okView = policyDialog.okButton;
            if (okView != null) {
                okView.setText("同意");
            }
            TextView cancelView = policyDialog.cancelButton;
            if (cancelView != null) {
                cancelView.setText("不同意,退出");
            }
            policyDialog.listener = new DialogPolicyListener(this);
            policyDialog.show();
            return;
        }

        // Inline fallback: the panel inside the splash layout is revealed, and its agree listener
        // hides it again after storing consent.
        View ppiView = findViewById(R.id.splash_ppi);
        ppiView.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_start).setOnClickListener(new PrivacyPanelAgreeListener(this, ppiView));
        findViewById(R.id.tv_end).setOnClickListener(new PrivacyPanelDeclineListener(this));
        //隐私政策信息
        TextView titleview = (TextView) findViewById(R.id.textview_msg_title);
        String mmp = getString(R.string.app_name);
        // pp_m1 and pp_m2 must occur in this composed title, because each indexOf result is a span
        // start and a missing string would give -1 and an invalid range.
        String title = getString(R.string.pp_title_welcome) + mmp + getString(R.string.pp_title);
        SpannableString spannableString = new SpannableString(title);
        // 定义需要添加下划线的子字符串
        String substringToUnderline1 = getString(R.string.pp_m1);
        String substringToUnderline2 = getString(R.string.pp_m2);
        // 设置下划线
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        // Each term gets three spans over one range: underline, click handler and the skin's
        // color_main_function colour; pp_m1 takes PrivacyPolicySpanAlt and pp_m2
        // UserAgreementSpanAlt.
        spannableString.setSpan(underlineSpan1, title.indexOf(substringToUnderline1), title.indexOf(substringToUnderline1) + substringToUnderline1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置点击事件
        PrivacyPolicySpanAlt privacyPolicySpan = new PrivacyPolicySpanAlt(this);
        spannableString.setSpan(privacyPolicySpan, title.indexOf(substringToUnderline1), title.indexOf(substringToUnderline1) + substringToUnderline1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(app.util.SkinUtils.resolveSkinValue(this, "color_main_function"));
        spannableString.setSpan(colorSpan1, title.indexOf(substringToUnderline1), title.indexOf(substringToUnderline1) + substringToUnderline1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置下划线
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        spannableString.setSpan(underlineSpan2, title.indexOf(substringToUnderline2), title.indexOf(substringToUnderline2) + substringToUnderline2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置点击事件
        UserAgreementSpanAlt userSpan = new UserAgreementSpanAlt(this);
        spannableString.setSpan(userSpan, title.indexOf(substringToUnderline2), title.indexOf(substringToUnderline2) + substringToUnderline2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(app.util.SkinUtils.resolveSkinValue(this, "color_main_function"));
        spannableString.setSpan(colorSpan2, title.indexOf(substringToUnderline2), title.indexOf(substringToUnderline2) + substringToUnderline2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将修改后的 SpannableString 设置到 TextView 中
        titleview.setText(spannableString);
        // 使 TextView 中的链接可点击
        titleview.setMovementMethod(LinkMovementMethod.getInstance());
        TextView msg = (TextView) findViewById(R.id.textview_msg);
        msg.setText(R.string.pp_msg);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The skin is reapplied on every resume, so a change made while the page was hidden shows
        // when it returns.
        app.util.SkinUtils.applySkin(this, getWindow().getDecorView());
    }

    @Override
    public final void onStart() {
        super.onStart();

    }
}
