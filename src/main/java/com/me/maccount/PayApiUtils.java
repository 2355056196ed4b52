/*
 * Static helpers that build small JSON bodies and send them to server endpoints taken from PubApi,
 * handing each result to a HttpUtils.ResponseCallback. They cover payment orders, order status,
 * login, account binding, verification codes and log reports. Most calls go through HttpUtils;
 * getOrderStatus and sendVerifyCode build OkHttp requests themselves. The private bindOAID also
 * collects device fields and a value read from the installed APK's signing block. The static event
 * field is shared state that createOrderWx reads at call time, and login picks one of three login
 * calls from the cached user.
 */
package com.me.maccount;

import app.util.PackageUtils;
import app.util.UiThreadCallbackLogged;
import app.util.HttpUtils;
import app.util.HttpCallback;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;


import com.baidu.appwalle.SignatureNotFoundException;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.UserModel;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.log.LogFacade;

import app.base2.VipConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.baidu.appwalle.ApkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Failures are reported in two ways: some methods catch any Throwable and pass it to the callback
 * with a null body, while others declare JSONException and leave it to the caller.
 */
public class PayApiUtils {

    /**
     * Mutable and shared by all callers; createOrderWx sends whatever value it holds at the moment
     * of the call, and an empty string if nothing has set it.
     */
    public static String event = "";

    /**
     * The same code is sent twice, under "code" and "aliSignProductCode". A failure while building
     * or sending the request reaches the callback as (null, throwable), the same path as a network
     * error.
     */
    public static void aliRoundSign(String code, String token, final HttpUtils.ResponseCallback callback) {
        try {
            JSONObject parmas = new JSONObject();
            parmas.put("code", code);
            parmas.put("aliSignProductCode", code);
            String url = PubApi.API_PAY_ALI_ROUND_SIGN;
            String content = parmas.toString();
            LogFacade.debugObject("sli parmas:" + parmas);
            HttpUtils.postJsonWithToken(null, url, content, token, callback);
        } catch (Throwable throwable) {
            callback.onResponse(null, throwable);
        }
    }

    public static void bindOAID(Activity activity, boolean enabled) {
    }

    /*
    把oaid与账号进行绑定
     */
    private static void bindOAID(final Activity activity, final String token, final int id, final String oaid, final HttpUtils.ResponseCallback callback) throws JSONException {
        // The body always has androidid, brand, model and osVersion; memberId, oaid and bdVid are
        // added only when present.
        String Androidid = UUIDUtil.getAndroidId(activity);
        String brand = Build.BRAND;
        String model = Build.MODEL;
        // Joins API level and release, so API level 30 with release "11" gives "30_11".
        String osVersion = Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE;

        JSONObject jsonObject = new JSONObject();
        // An id of 0 means no member, and the key is left out rather than sent as 0.
        if (id != 0) {
            jsonObject.put("memberId", id);
        }

        if (!TextUtils.isEmpty(oaid)) {
            jsonObject.put("oaid", oaid);
        }
        jsonObject.put("androidid", Androidid);
        jsonObject.put("brand", brand);
        jsonObject.put("model", model);
        jsonObject.put("osVersion", osVersion);
        // sourceDir is the path of the installed APK; if it cannot be read, the signing-block step
        // is skipped and bdVID stays empty.
        String appPath = null;
        try {
            ApplicationInfo applicationInfo = activity.getApplicationInfo();
            if (applicationInfo != null) {
                appPath = applicationInfo.sourceDir;
            }

        } catch (Exception e) {
            Log.d("异常", e.getMessage());
        }
        String bdVID = "";
        if (!TextUtils.isEmpty(appPath)) {
            File appSrcFile = new File(appPath);
            Map<Integer, ByteBuffer> result = null;
            RandomAccessFile apkSource = null;
            FileChannel fc = null;
            // The outer try only catches SignatureNotFoundException, and the inner one only
            // IOException; with either, result stays null and no bdVid is sent.
            try {
                try {
                    apkSource = new RandomAccessFile(appSrcFile, "r");
                    fc = apkSource.getChannel();
                    // findIdValues turns the signing block into a map from integer IDs to value
                    // buffers.
                    result = ApkUtil.findIdValues(ApkUtil.findApkSigningBlock(fc).getFirst());
                } catch (IOException e) {
                    Log.d("异常", e.getMessage());
                } finally {
                    if (fc != null) {
                        try {
                            fc.close();
                        } catch (IOException e) {
                            Log.d("异常", e.getMessage());
                        }
                    }
                    if (apkSource != null) {
                        try {
                            apkSource.close();
                        } catch (IOException e) {
                            Log.d("异常", e.getMessage());
                        }
                    }
                }
            } catch (SignatureNotFoundException e1) {
                Log.d("异常", e1.getMessage());
            }

            byte[] vidBytes = null;
            if (null != result) {
                // 按 ID 读取签名块中的值
                ByteBuffer prefs = result.get(1896449981);
                if (null != prefs) {
                    ByteBuffer buffer = prefs;
                    // Copies only the bytes between position and limit, shifted by arrayOffset;
                    // with offset 0, position 8 and limit 20, bytes 8 to 19 are copied, 12 in all.
                    vidBytes = Arrays.copyOfRange(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.arrayOffset() + buffer.limit());
                }
            }
            String vid = null;
            if (null != vidBytes) {
                try {
                    vid = new String(vidBytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Quote and '#' characters are stripped before decoding, so "XYZ="# becomes XYZ=.
            if (!TextUtils.isEmpty(vid)) {
                vid = vid.replaceAll("\"", "");
                vid = vid.replaceAll("#", "");
            }

            try {
                if (!TextUtils.isEmpty(vid)) {
                    // Decoding errors are caught and leave bdVID empty; the decoded bytes become a
                    // string in the platform's default charset.
                    bdVID = new String(Base64.decode(vid.getBytes(), Base64.NO_WRAP));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (!TextUtils.isEmpty(bdVID)) {
            jsonObject.put("bdVid", bdVID);
        }
        LogFacade.debugObject("bdvid: ==" + bdVID + ",oaid:" + oaid);
        String content = jsonObject.toString();

        String url = PubApi.API_BIND_OAID;
        // With no token the body is posted without a token and without the activity; otherwise
        // both are passed.
        if (TextUtils.isEmpty(token)) {
            HttpUtils.postJson(null, url, content, callback);
        } else {
            HttpUtils.postJsonWithToken(activity, url, content, token, callback);
        }


    }


    /**
     * 检查是否来自广告
     */
    public static void checkFromAd(final Activity activity, String oaid, final HttpUtils.ResponseCallback callback) throws JSONException {
        // Posts only the oaid, to the same URL as bindOAID, with no token and no device fields.
        LogFacade.debugObject("checkFromAd === ");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oaid", oaid);
        String content = jsonObject.toString();
        String url = PubApi.API_BIND_OAID;
        HttpUtils.postJson(null, url, content, callback);
    }

    /*
   创建支付宝签约订单
    */
    public static void createOrderAliRound(String code, boolean openTrial, String token, final HttpUtils.ResponseCallback callback) {
        // openTrial is sent as a JSON boolean alongside the code, which is repeated under
        // "aliSignProductCode".
        try {
            JSONObject parmas = new JSONObject();
            parmas.put("code", code);
            parmas.put("aliSignProductCode", code);
            parmas.put("openTrial", openTrial);
            LogFacade.debugObject("openTrail:" + openTrial);
            String url = PubApi.API_PAY_ALI_ROUND;
            String content = parmas.toString();
            HttpUtils.postJsonWithToken(null, url, content, token, callback);
        } catch (Throwable throwable) {
            callback.onResponse(null, throwable);
        }
    }

    /*
 创建支付宝订单
  */
    public static void createOrderAli(String code, String token, final HttpUtils.ResponseCallback callback) {
        // Only the product code is sent; errors reach the callback as (null, throwable).
        try {
            JSONObject parmas = new JSONObject();
            parmas.put("code", code);
            String url = PubApi.API_PAY_ALI;
            String content = parmas.toString();
            HttpUtils.postJsonWithToken(null, url, content, token, callback);
        } catch (Throwable throwable) {
            callback.onResponse(null, throwable);
        }
    }


    /*
  创建微信订单
   */
    public static void createOrderWx(String code, String token, final HttpUtils.ResponseCallback callback) {
        // The code is logged before the try, so it appears in the log even when building the body
        // fails.
        LogFacade.debugObject("code:" + code);
        try {
            JSONObject parmas = new JSONObject();
            parmas.put("code", code);
            parmas.put("event", event);
            String url = PubApi.API_PAY_WX;
            String content = parmas.toString();
            HttpUtils.postJsonWithToken(null, url, content, token, callback);
        } catch (Throwable throwable) {
            callback.onResponse(null, throwable);
        }
    }


    /*
    绑定微信
     */
    public static void bindWx(Activity activity, String token, String openid, String unionId, final HttpUtils.ResponseCallback callback) throws JSONException {
        // org.json drops a key whose value is null, so a null unionId is omitted from the body
        // rather than sent.
        LogFacade.debugObject("bindwx: openid=" + openid);
        JSONObject object = new JSONObject();
        object.put("openId", openid);
        object.put("unionId", unionId);
        String url = PubApi.API_BIND_WX;
        String content = object.toString();
        HttpUtils.postJsonWithToken(activity, url, content, token, callback);

    }

    /*
   绑定手机号
    */
    public static void bindPhone(Activity activity, String token, String phone, final HttpUtils.ResponseCallback callback) throws JSONException {
        LogFacade.debugObject("bindPhone: phone=" + phone);
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        String url = PubApi.API_BIND_PHONE;
        String content = object.toString();
        HttpUtils.postJsonWithToken(activity, url, content, token, callback);
    }

    /**
     * Unlike bindPhone, this sends the verification code with the phone under "verifyCode".
     */
    public static void bindPhoneByCode(Activity activity, String token, String phone, String code, final HttpUtils.ResponseCallback callback) throws JSONException {
        LogFacade.debugObject("bindPhone: phone=" + phone);
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("verifyCode", code);

        String url = PubApi.API_BIND_PHONE_BYCODE;
        String content = object.toString();
        HttpUtils.postJsonWithToken(activity, url, content, token, callback);
    }


    public static void getUserInfo(final Activity activity, final String token, final HttpUtils.ResponseCallback callback) {
        try {
            // An empty token ends the call at once with (null, null), so callers must handle a
            // response with neither body nor error.
            if (TextUtils.isEmpty(token)) {
                callback.onResponse(null, null);
                return;
            }
            String url = PubApi.API_USER_INFO;
            JSONObject object = new JSONObject();
            // The app's version name is the only body field; the token goes through
            // postJsonWithToken.
            object.put("version", PackageUtils.getVersionName(activity));
            HttpUtils.postJsonWithToken(activity, url, object.toString(), token, callback);
        } catch (Throwable throwable) {
            callback.onResponse(null, throwable);
        }
    }



    /*
    日志上报
     */
    public static void logReport(Activity activity, final String uuid, final int memberId, HttpUtils.ResponseCallback callback) {
        // memberId is always sent, 0 included, unlike the private bindOAID, which omits it;
        // reportTime is milliseconds since the epoch.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", uuid);
            jsonObject.put("memberId", memberId);
            jsonObject.put("channel", VipConfig.channel);
            jsonObject.put("reportTime", System.currentTimeMillis());
            String content = jsonObject.toString();
            LogFacade.debugObject("日志上报：" + content);
            String url = PubApi.API_LOG_REPORT;
            HttpUtils.postJson(activity, url, content, callback);
        } catch (Throwable e) {

        }
    }

    /**
     * The uuid is sent under "code", the same key loginByPhone and loginByWX use for their
     * identifiers.
     */
    public static void loginByUUID(Activity activity, final String uuid, HttpUtils.ResponseCallback callback) throws JSONException {
        LogFacade.debugObject("登录uuid： " + uuid + ", url:" + PubApi.API_LOGIN_UUID);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", uuid);
        jsonObject.put("channel", VipConfig.channel);
        String content = jsonObject.toString();
        String url = PubApi.API_LOGIN_UUID;
        HttpUtils.postJson(activity, url, content, callback);
    }

    /**
     * Only the phone and channel are sent; no verification code goes with this request.
     */
    public static void loginByPhone(Activity activity, final String phone, final HttpUtils.ResponseCallback callback) throws JSONException {
        LogFacade.debugObject("登录phone: " + phone);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", phone);
        jsonObject.put("channel", VipConfig.channel);
        String content = jsonObject.toString();
        String url = PubApi.API_LOGIN_PHONE;
        HttpUtils.postJson(activity, url, content, callback);
    }

    /**
     * Same body as loginByPhone plus "verifyCode", posted to a different endpoint.
     */
    public static void loginByVerifyPhone(Activity activity, final String phone, String verifyCode, HttpUtils.ResponseCallback callback) throws JSONException {
        LogFacade.debugObject("登录phone: " + phone);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", phone);
        jsonObject.put("verifyCode", verifyCode);
        jsonObject.put("channel", VipConfig.channel);
        String content = jsonObject.toString();
        String url = PubApi.API_LOGIN_VERIFY_PHONE;
        HttpUtils.postJson(activity, url, content, callback);
    }

    /**
     * openId goes under "code" and unionId under its own key; a null unionId is dropped by
     * org.json.
     */
    public static void loginByWX(Activity activity, final String openId, String unionId, final HttpUtils.ResponseCallback callback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", openId);
        jsonObject.put("unionId", unionId);
        jsonObject.put("channel", VipConfig.channel);

        LogFacade.debugObject("loginByWX: " + jsonObject + "， URL：" + PubApi.API_LOGIN_WX);
        String content = jsonObject.toString();
        String url = PubApi.API_LOGIN_WX;
        HttpUtils.postJson(activity, url, content, callback);
    }


    /**
     * Here token is a body field beside opToken and operator, not a request header.
     */
    public static void loginOneClick(Activity activity, String packageName, String token, String opToken, String operator, HttpUtils.ResponseCallback callback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", VipConfig.channel);
        jsonObject.put("token", token);
        jsonObject.put("opToken", opToken);
        jsonObject.put("operator", operator);
        jsonObject.put("packageName", packageName);

        String content = jsonObject.toString();
        LogFacade.debugObject(content);
        String url = PubApi.API_LOGIN_ONECLICK;
        HttpUtils.postJson(activity, url, content, callback);
    }

    /**
     * Tries the cached phone first, then openId, then uuid. If there is no cached user or all
     * three are empty, no request is made and the callback is never called.
     */
    public static void login(final Activity activity, final HttpUtils.ResponseCallback callback) throws JSONException {
        UserModel userModel = UserResultData.getUserFromCache(activity);
        if (userModel != null) {
            if (!TextUtils.isEmpty(userModel.phone)) {
                //本地缓存登陆过
                loginByPhone(activity, userModel.phone, callback);
            } else if (!TextUtils.isEmpty(userModel.openId)) {
                //本地缓存登陆过
                loginByWX(activity, userModel.openId, userModel.unionId, callback);
            } else if (!TextUtils.isEmpty(userModel.uuid)) {
                //本地缓存登陆过
                loginByUUID(activity, userModel.uuid, callback);
            }
        }
    }

    /**
     * Reads the oaid from UUIDUtil.OAID and the token and user id from UserResultData. An empty
     * token makes the private overload post without a token. The response is logged with the oaid
     * and token.
     */
    public static void bindOAID(final Activity activity) {
        try {
            LogFacade.debugObject("开始bindOAID===");
            final String oaid = UUIDUtil.OAID;
            final String token = UserResultData.getToken();
            bindOAID(activity, token, UserResultData.getUserId(), oaid, new HttpUtils.ResponseCallback() {
                @Override
                public void onResponse(String body, Throwable e) {
                    LogFacade.appendAndLog(new StringBuilder().append(oaid).append("==bindOAID Result:").append(body).append(",token="), token);
                    int code = -1;
                    try {
                        // A null or non-JSON body throws here and is caught and logged as an
                        // error.
                        JSONObject jsonObject = new JSONObject(body);
                        code = jsonObject.optInt("code");
                    } catch (Throwable e1) {
                        LogFacade.error(e1.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            LogFacade.error("bindOAID error:" + e);
        }

    }

    /**
     * A plain GET with no body and no token.
     */
    public static void getVipTypes(final HttpUtils.ResponseCallback callback) {
        HttpUtils.get(PubApi.API_PAY_INFO, callback);
    }

    /*
查询订单信息
 */
    public static void getOrderStatus(String token, String out_trade_no, final HttpUtils.ResponseCallback callback) {
        // Missing token or order number ends with (null, null). The order number is appended to
        // the base URL as is, and the token goes in a "token" header.
        try {
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(out_trade_no)) {
                callback.onResponse(null, null);
                return;
            }
            String url = PubApi.API_GET_ORDER_INFO + out_trade_no;
            // A new client is created on each call; HttpCallback adapts OkHttp's result to the
            // callback.
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.addHeader("token", token);
            builder.get();
            Request request = builder.build();
            client.newCall(request).enqueue(new HttpCallback(callback));
        } catch (Throwable throwable) {
            callback.onResponse(null, throwable);
        }
    }

    /*
    发送邮箱验证码
     */
    public static void sendMailCode(Activity activity, String code, String nickName, final HttpUtils.ResponseCallback callback) {
        // The body uses "code", lowercase "nickname" and the channel.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("nickname", nickName);
            jsonObject.put("channel", VipConfig.channel);

            String url = PubApi.API_MAIL_SEND_CODE;
            String content = jsonObject.toString();
            LogFacade.debugObject("邮件验证码发送：" + content);

            HttpUtils.postJson(activity, url, content, callback);
        } catch (Throwable e) {

        }
    }

    public static void sendVerifyCode(final Activity activity, String phone, final HttpUtils.ResponseCallback callback) throws JSONException {
        // Uri.encode escapes the phone for the query string, so "+1 555" becomes "%2B1%20555".
        String url = PubApi.API_SEND_VERIFYCODE + "?phone=" + Uri.encode(phone);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        Request request = builder.build();
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        // Only the connect timeout is raised, to 60 seconds; read and write timeouts stay at
        // OkHttp's defaults.
        b.connectTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client = b.build();
        client.newCall(request).enqueue(new UiThreadCallbackLogged(activity, callback));
    }


}
