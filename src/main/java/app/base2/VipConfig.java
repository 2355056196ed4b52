/*
 * Holds process-wide VIP, repay-prompt, review and ad switches as static fields, with defaults set
 * at class load that a remote JSON config then overwrites. applyVipConfig reads the "ocr" section,
 * applyAdConfig copies non-zero ad counters into AdConfig, and parseVipTypes rebuilds the price
 * plan list; VipConfigCallback calls them in that order. Several switches are chosen by checking
 * whether server strings contain the static channel and the running version code, so channel must
 * be set before applyVipConfig runs. Package-name checks tell which app build is running.
 */
package app.base2;

import android.os.Build;
import android.text.TextUtils;

import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.VipTypeModel;

import app.log.LogFacade;
import app.util.PackageUtils;

import java.util.ArrayList;
import java.util.Locale;

import app.config2.AdConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipConfig {
    public static boolean reservedFlag;
    public static String appFlavor;
    public static String secondaryFlavor;
    public static String tertiaryFlavor;
	/**
	 * Matched with String.contains against the server's channel strings in applyVipConfig; it must
	 * be non-null by then, because contains rejects a null argument.
	 */
	public static String channel;
	public static String extraFieldA = "";
	public static String extraFieldB = "";
    public static String extraFieldC;
	public static String wxAppOid = "";
	public static String extraStringA;

	/**
	 * priceOne and priceCode stay null until VipConfigCallback finds non-empty price_one and
	 * price_code values in the zjz section.
	 */
	public static String priceOne;
	public static String priceCode;

	// 价格方案
	public static ArrayList<VipTypeModel> vipTypes;

	/**
	 * These per-feature counts and limits hold only until applyVipConfig runs; it overwrites each
	 * one with optInt, which yields 0 for a missing or non-numeric key.
	 */
	public static int vipTextCount = 2;// 文字识别
	public static int vipPdfWordCount = 1;// 转word
	public static int vipExcelCount = 1;// 转excel
	public static int vipBatchCount = 3;// 批量识别
	public static int pdfConvertPageMax = 20;// pdf转换每次页数
	public static int vipExamCount = 1;// 试卷
	public static int vipFolderCount = 3;// 存文件夹
	public static int docToWordCount = 1;// doc转word
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes, that is 10 MiB per conversion, until the server's
	 * pdf_convert_max replaces it.
	 */
	public static int pdfConvertMax = 10 * 1024 * 1024;// pdf转换每次最大字节
	public static boolean isSynShow;// 是否显示同步
	public static boolean isSynAutoOpen;// 同步是否默认开启
	/**
	 * Unlike most switches here, this stays true unless the config actually contains
	 * save_album_vip.
	 */
	public static boolean isSaveAlbumVip = true;
    public static boolean isShowResumeCha;// 恢复时显示插屏广告

    public static int ocrApiType = 2;
    public static int vipPageType = 1;

    public static boolean isShowRepay1 = true;// 显示第一次回促
	public static int repay2ShowCount = 0;// 第二次回促显示次数
	/**
	 * Each repay string below is replaced through optString, so a config without the key leaves an
	 * empty string rather than this default.
	 */
	public static String repayButtonText = "立享优惠";
	public static String repayOriginPrice = "668";
	public static String repayBackContent = "7天全额退款！";
	public static String repayBackTime = "7天";
	public static String repayBackMsg2 = "使用不满意，支持";
	/**
	 * Kept as a string; it is replaced only when the server sends a non-empty ocr_check_content.
	 */
	public static String ocrCheckContent = "false";
	public static int vipActivityBackRepayType = 0;
	public static int repayIndex = 0;// 回促流程

	public static boolean isVipBtnScale = false;// 是否缩放按钮
	public static boolean isShowBackDialog = true;// 是否显示返回弹窗
	public static boolean isForceLogin;// 强制登录
	public static boolean isShowPdfSmwLogo = true;
	public static boolean isShareNeedVip = true;
	public static boolean isQuanPinImage2Txt = true;
    /**
     * When true, applyVipConfig also forces share without VIP, forced login, hidden ads and the
     * agreement display.
     */
    public static boolean isReview;// 应用市场审核中
    /**
     * Receives the raw is_review_version string whatever the match result, which is an empty
     * string when the key is absent.
     */
    public static String reviewVersion;// 审核版本
    public static boolean isVipShowAgree = false;// vip展示协议，默认false
    public static boolean isHideAd = false;// 是否隐藏广告控件, 默认false
    public static Boolean checkVip = true;// 是否显示vip
    public static boolean isGromoreOpen = true;

    // Set by no server key: app keys, constants and per-process switches.
    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String appSecret = "YOUR_WX_APP_SECRET";
    public static String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";
    public static String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static String buglyAppId = "YOUR_BUGLY_APP_ID";
    public static String officialAccountName = "YOUR_WX_OFFICIAL_ACCOUNT";
    /**
     * The remote config (the "ocr", "zjz", "tt_ad" and "vipTypes2" sections, and the VIP pages'
     * plan lists); ScannerApplication sets it.
     */
    public static String payInfoUrl;
    public static String rawChannel;// manifest channel before it is reduced to a store name
    /**
     * String.valueOf turns a null MANUFACTURER into the text "null" instead of throwing, and
     * Locale.ROOT keeps the lowercasing independent of the device language, for example the
     * Turkish dotless i.
     */
    public static String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
    public static String brand = Build.BRAND;
    public static boolean isDebug = false;
    public static boolean isFlagUnused;
    public static boolean mobPreVerifySuccess;// 秒验预取号成功
    // Cleared for installs that came from an ad (from_ad_code 1).
    public static boolean adEnabled = true;
    public static boolean vipEnabled = true;
    public static boolean promoEnabled = true;
    public static boolean adCodeEnabled;// true: only installs from an ad get the splash ad
    public static String adCodes;// version codes for which from_ad_code is kept
    public static boolean isBanner3Shown;
    public static int textLoginMode;// 2: OCR needs a login outside the pdf scanner app
    public static String repayBackMoneyTip = "";// follows repayBackContent in the refund line
    public static String textWj;
    public static String textWi;
    public static String textWk;
    public static String textB3;
    public static String textCh;
    public static String textG9;

    static {
        // 读取默认支付方式，结果未使用
        int payType = PubApi.DEFAULT_PAY_TYPE;
    }

    /**
     * True when the running package equals one of three fixed package names;
     * PubBaseApplication.instance must already be set, or the getPackageName call throws.
     */
    public static boolean isSaomiaowangApp() {
        if ("com.obmeren.saomiaowang.galtatix".equals(PubBaseApplication.instance.getPackageName())) {
            return true;
        }
        else if ("com.obmeren.saomiaowang.hksmqnw".equals(PubBaseApplication.instance.getPackageName())) {
            return true;
        }
        else if ("com.galtatix.dida.scanner".equals(PubBaseApplication.instance.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Same package-name test as isSaomiaowangApp, but for a single package.
     */
    public static boolean isPdfScannerApp() {
        if ("pdf.talvaria.pdfscanner.documentscanner.textscanner.free.scanner".equals(PubBaseApplication.instance.getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isImageToTextApp() {
        if ("com.camera.scanner.imagetotext.pdfcreator".equals(PubBaseApplication.instance.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Copies the "ocr" section into the static fields; a null section changes nothing. Most keys
     * are assigned unconditionally through optInt, optBoolean or optString, so an absent key sets
     * 0, false or an empty string. Only ocr_check_content, save_album_vip and wx_app_oid leave the
     * current value when they are missing.
     */
    public static void applyVipConfig(final JSONObject config) {
        if(config != null) {
            // Installed version code, compared as text against the server's version lists below.
            int versionCode = PackageUtils.getVersionCode(PubBaseApplication.instance);

            config.optInt("default_pay_type");

            String notshow_vip_version = config.optString("notshow_vip_version");
            String notshow_vip_channel = config.optString("notshow_vip_channel");
            // Both strings must be non-empty and contain the value. For example, with
            // notshow_vip_channel "store1,store2", notshow_vip_version "105,106", channel store2
            // and version 106, checkVip becomes false.
            if (!TextUtils.isEmpty(notshow_vip_channel) && notshow_vip_channel.contains(channel) && !TextUtils.isEmpty(notshow_vip_version) && notshow_vip_version.contains(versionCode + "")) {
                checkVip = false;
            } else {
                checkVip = true;
            }
            LogFacade.debugObject("check_vip:" + checkVip);


            // A missing ocr_api_type drops the default of 2 to 0.
            ocrApiType = config.optInt("ocr_api_type");
            vipExamCount = config.optInt("vip_shijuan");
            docToWordCount = config.optInt("doc_to_word_count");
            vipTextCount = config.optInt("vip_text");
            vipFolderCount = config.optInt("vip_folder_count");// 存文件夹次数
            vipExcelCount = config.optInt("vip_excel");
            vipPdfWordCount = config.optInt("vip_pdf_word");
            vipBatchCount = config.optInt("vip_batch_count");

            config.optBoolean("rewardAdOpen");// 激励广告开关

            repayButtonText = config.optString("repay_btn_txt");// 回促按钮文字
            config.optString("repay_title");

            repayIndex = config.optInt("repay_index");// 回促流程

            // optBoolean gives false for an absent key, so show_repay_1 must be sent as true to
            // keep the first repay prompt.
            isShowRepay1 = config.optBoolean("show_repay_1");// 是否显示第一次回促
            vipActivityBackRepayType = config.optInt("vipactivity_back_show_repay_type");// 回促类型选择

            String isShowVipBtnMsg = config.optString("vip_btn_msg");

            repay2ShowCount = config.optInt("repay2_show_count");
            repayBackMsg2 = config.optString("repay_back_msg");
            repayBackTime = config.optString("repay_back_time");

            isVipBtnScale = config.optBoolean("isVipBtnScale");
            repayOriginPrice = config.optString("repay_origin_price");
            repayBackContent = config.optString("repay_back_content");

            // Same rule: the default true survives only if show_back_dialog is sent as true.
            isShowBackDialog = config.optBoolean("show_back_dialog");

            String ad_versions = config.optString("hw_ad_versions");
            isShowPdfSmwLogo = config.optBoolean("show_pdf_smw_logo");
            isShareNeedVip = config.optBoolean("share_need_vip");
            isSynAutoOpen = config.optBoolean("syn_auto_open");
            isSynShow = config.optBoolean("syn_show");
            // Checked before the assignment, so an absent or empty value keeps the previous
            // string, which starts as "false".
            if (!TextUtils.isEmpty(config.optString("ocr_check_content"))) {
                ocrCheckContent = config.optString("ocr_check_content");
            }

            // has() separates an absent key from an explicit false; without it, configs lacking
            // the key would turn album saving off.
            if (config.has("save_album_vip")) {
                isSaveAlbumVip = config.optBoolean("save_album_vip");
            }

            isShowResumeCha = config.optBoolean("showResumeChaNew"); // 恢复时插屏

            isQuanPinImage2Txt = config.optBoolean("isQuanPinImage2Txt");
            // pdf转换的最大值控制
            pdfConvertMax = config.optInt("pdf_convert_max");
            // Both limits become 0 when their keys are absent.
            pdfConvertPageMax = config.optInt("pdf_convert_page_max");

            // vip_page_type likewise replaces the default of 1 with 0 when missing.
            vipPageType = config.optInt("vip_page_type");

            // 强制登陆vip页面
            String fv = config.optString("force_login_channle");
            String fc = config.optString("force_login_version");
            // Same channel-plus-version rule as check_vip: forced login only when both force_login
            // strings are non-empty and contain the current values; otherwise it is reset to false
            // on every call.
            if (!TextUtils.isEmpty(fv) && fv.contains(channel) && !TextUtils.isEmpty(fc) && fc.contains(versionCode + "")) {
                isForceLogin = true;
            }
            else {
                isForceLogin = false;
            }
            LogFacade.debugObject("fv:" + fv + ", fc:" + fc + ", isForce:" + isForceLogin + ", --- CHANNEL_UMENG=" + channel + ", versionCode:" + versionCode);

            String vipShowAgreeChannel = config.optString("vip_show_agree_channel");
            String vipShowAgreeVersion = config.optString("vip_show_agree_version");
            if(!TextUtils.isEmpty(vipShowAgreeChannel) && vipShowAgreeChannel.contains(channel) && !TextUtils.isEmpty(vipShowAgreeVersion) && vipShowAgreeVersion.contains(versionCode+"")){
                isVipShowAgree = true;
            }else{
                isVipShowAgree = false;
            }
            LogFacade.debugObject("vip_show_agree:" + isVipShowAgree );
            String hide_ad_channle = config.optString("hide_ad_channel"); // 渠道控制
            String hide_ad_version = config.optString("hide_ad_version"); // 版本控制
            // isHideAd is settled here, but the review check below can still set it to true.
            if (!TextUtils.isEmpty(hide_ad_channle) && hide_ad_channle.contains(channel) && !TextUtils.isEmpty(hide_ad_version) && hide_ad_version.contains(versionCode + "")) {
                isHideAd = true;
            }else{
                isHideAd = false;
            }
            LogFacade.debugObject("hide_ad1:" + isHideAd );


            String isReviewChannel = config.optString("is_review_channle");// 审核版本渠道控制
            String isReviewVersion = config.optString("is_review_version"); // 审核版本版本控制
            reviewVersion = isReviewVersion;
            // This block runs after the share, login, ad and agreement switches are set, so its
            // forced values win; moving it earlier would let those assignments undo the review
            // settings.
            if (!TextUtils.isEmpty(isReviewChannel) && isReviewChannel.contains(channel) && !TextUtils.isEmpty(isReviewVersion) && isReviewVersion.contains(versionCode + "")) {
                isReview = true;
                //这里控制审核状态各种开关，显示隐藏等等
                int payType = PubApi.DEFAULT_PAY_TYPE;
                isShareNeedVip = false;
                isForceLogin = true;
                isHideAd = true;
                isVipShowAgree = true;
            }else{
                // On a non-matching config the switches set above keep their own values; nothing
                // is restored here.
                isReview = false;
            }
            LogFacade.debugObject("isReview:" + isReview + ", hide_ad2:" + isHideAd);

            String wx_app_oid = config.optString("wx_app_oid");
            // An empty value keeps the existing ID, which starts as an empty string.
            if (!TextUtils.isEmpty(wx_app_oid)) {
                wxAppOid = wx_app_oid;
            }

            // Turns off when gromore_open is absent.
            isGromoreOpen = config.optBoolean("gromore_open");

        }
    }

    /**
     * Copies interstitial counters from an ad section into AdConfig; a null section is ignored.
     * Each counter is written only when the config gives a non-zero int, so an absent key or 0
     * keeps AdConfig's current value. For example, AD_SPACE_CHA_IMAGE_ONE 3 replaces it and 0 does
     * not.
     */
    public static void applyAdConfig(JSONObject config) {
        if(config != null) {
            String ttAdKaiid = config.optString("TOUTIAO_KAI_ID");
            TextUtils.isEmpty(ttAdKaiid);
            String ttAdKaiResumeId = config.optString("TOUTIAO_KAI_RESUME_ID");
            TextUtils.isEmpty(ttAdKaiResumeId);

            String ttAdCha3Id = config.optString("TT_CHA_IMAGE2TXT");
            TextUtils.isEmpty(ttAdCha3Id);

            String ttAdChaId = config.optString("TT_CHA_IMAGE_ONE");
            TextUtils.isEmpty(ttAdChaId);

            int adInterval = config.optInt("AD_COUNT_CHA_IMAGE_ONE");
            if (adInterval != 0) {
                AdConfig.AD_COUNT_CHA_IMAGE_ONE = adInterval;
            }

            adInterval = config.optInt("AD_SPACE_CHA_IMAGE_ONE");
            if (adInterval != 0) {
                AdConfig.AD_SPACE_CHA_IMAGE_ONE = adInterval;
            }

            adInterval = config.optInt("AD_COUNT_CHA_IMAGE_FINISH");
            if (adInterval != 0) {
                AdConfig.AD_COUNT_CHA_IMAGE_FINISH = adInterval;
            }

            adInterval = config.optInt("AD_SPACE_CHA_IMAGE_FINISH");
            if (adInterval != 0) {
                AdConfig.AD_SPACE_CHA_IMAGE_FINISH = adInterval;
            }

            adInterval = config.optInt("AD_COUNT_CHA_TEXT_RESULT");
            if (adInterval != 0) {
                AdConfig.AD_COUNT_CHA_TEXT_RESULT = adInterval;
            }


        }
    }

    /**
     * Rebuilds vipTypes from a JSON array of plan objects, reading name, price, memo and paycode
     * from each as strings that are empty when absent. A null array leaves vipTypes untouched, so
     * the previous list is returned, which is null if none was ever parsed. Each call with an
     * array replaces the list rather than appending to it.
     */
    public static ArrayList<VipTypeModel> parseVipTypes(final JSONArray ja) throws JSONException {
        if(ja != null) {
            vipTypes = new ArrayList<VipTypeModel>();
            VipTypeModel vt;
            JSONObject tmp;
            for(int i = 0; i < ja.length(); i++) {
                tmp = ja.optJSONObject(i);

                vt = new VipTypeModel();
                vt.name = tmp.optString("name");
                vt.price = tmp.optString("price");
                vt.memo = tmp.optString("memo");
                vt.paycode = tmp.optString("paycode");
                vipTypes.add(vt);
            }
        }

        // Returns the same list object as the vipTypes field, so changes through either are
        // shared.
        return vipTypes;
    }

}
