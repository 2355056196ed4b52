/*
 * Holds a login response parsed from JSON and copies its user fields into key-value preferences
 * through PrefsUtils, so the rest of the app reads login and VIP state from that store rather than
 * from a live object. handLoginResult parses a response and, on status 200, calls saveUserToCache.
 * Most static queries then rebuild a UserModel through getUserFromCache, whose result depends on
 * whether a token is stored. Overloads without a Context use PubBaseApplication.instance, so they
 * can only run once it is set. clearCache blanks the same keys, after which reads report the user
 * as logged out.
 */
package com.obmeren.publicklib.model;

import app.util.PrefsUtils;

import android.content.Context;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;

import com.google.gson.Gson;
import com.obmeren.publicklib.PubBaseApplication;

import app.log.LogFacade;

import app.base2.VipConfig;

public class UserResultData {

    public final static int TOKEN_ERROR = 9999;
    public final static int PHONE_BIND_ERROR = -1;


    /**
     * Both code and status start at -10000, so a fresh instance returned for empty or failed input
     * can be told apart from a parsed response with status 200.
     */
    public int code = -10000;

    public String message;
    public UserModel data;
    public int status = -10000;
    public String token;


    public static void clearCache() {
        clearCache(PubBaseApplication.instance);
    }

    /**
     * A response with null data writes nothing and leaves any earlier login in place. Any
     * exception during the writes is swallowed, which can leave the store partly updated.
     */
    public void saveUserToCache(Context context) {
        try {
            if (data == null) {
                return;
            }
            // putInt2 takes the value before the key, while putString2 takes the key first; keep
            // this argument order when adding fields.
            PrefsUtils.putInt2(context, data.id, "userid");
            PrefsUtils.putString2(context, "nickname", data.nickname);
            PrefsUtils.putString2(context, "headimgurl", data.headimgurl);
            PrefsUtils.putString2(context, "openid", data.openId);
            PrefsUtils.putString2(context, "phone", data.phone);
            PrefsUtils.putString2(context, "uuid", data.uuid);

            PrefsUtils.putInt2(context, data.isVip, "isvip");
            PrefsUtils.putString2(context, "end_time", data.expirationDateMillis);
            PrefsUtils.putString2(context, "end_date", data.expirationDate);
            // The token comes from the top-level response, not from data, and is the key
            // getUserFromCache checks to decide whether anyone is logged in.
            PrefsUtils.putString2(context, "token", token);

            PrefsUtils.putInt2(context, data.memberPoints, "memberPoints");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds a new UserModel from preferences on every call. An empty or null token means logged
     * out: this returns null, except in the PDF-scanner build, where getDefaultGPUser decides the
     * result. Each login or VIP check below repeats all of these reads.
     */
    public static UserModel getUserFromCache(Context context) {
        String token = PrefsUtils.getString2(context, "token");
        if (TextUtils.isEmpty(token)) {
            if (VipConfig.isPdfScannerApp()) {
                return getDefaultGPUser(context);
            } else {
                return null;
            }
        }
        UserModel data = new UserModel();
        data.id = PrefsUtils.getInt2(context, "userid");
        data.nickname = PrefsUtils.getString2(context, "nickname");
        data.headimgurl = PrefsUtils.getString2(context, "headimgurl");
        data.openId = PrefsUtils.getString2(context, "openid");
        data.phone = PrefsUtils.getString2(context, "phone");
        data.uuid = PrefsUtils.getString2(context, "uuid");

        data.isVip = PrefsUtils.getInt2(context, "isvip");

        data.expirationDateMillis = PrefsUtils.getString2(context, "end_time");
        // isAllTimeVip is not stored but derived here: it is true when the stored expiry in
        // milliseconds is above a fixed cutoff. A non-numeric value is caught and leaves the field
        // unchanged.
        if (!TextUtils.isEmpty(data.expirationDateMillis)) {
            try {
                data.isAllTimeVip = Long.parseLong(data.expirationDateMillis) > 3187267200000L;
            } catch (Throwable e) {
            }
        }
        data.expirationDate = PrefsUtils.getString2(context, "end_date");
        data.token = PrefsUtils.getString2(context, "token");
        return data;
    }

    /**
     * Returns a preset VIP model carrying the selected token, or null when that token is empty;
     * getUserFromCache falls back to it when no login token is stored.
     */
    public static UserModel getDefaultGPUser(Context context) {
        boolean isPro = VipConfig.isFlagUnused;
        String token = isPro ? "" : "";
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        UserModel data = new UserModel();
        data.id = 1982725;
        data.uuid = "googleplay_uuid";

        data.isVip = 1;
        data.isAllTimeVip = true;

        data.token = token;

        return data;
    }

    /**
     * In the PDF-scanner build an empty or null stored token becomes ""; in other builds the
     * method returns whatever getString2 gave back.
     */
    public static String getToken(Context context) {
        String token = PrefsUtils.getString2(context,"token");
        if (TextUtils.isEmpty(token) && VipConfig.isPdfScannerApp()) {
            return "";
        }
        return token;
    }

    public static String getToken() {
        return getToken(PubBaseApplication.instance);
    }

    /**
     * Returns "" only when nobody is logged in; a logged-in user without a phone gives back the
     * stored value unchanged.
     */
    public static String getUserPhone(Context context) {
        UserModel model = getUserFromCache(context);
        if (model != null) {
            return model.phone;
        }
        return "";
    }


    public static int getUserId(Context context) {
        UserModel data = getUserFromCache(context);
        if (data != null) {
            return data.id;
        }
        return 0;
    }

    public static int getUserId() {
        return getUserId(PubBaseApplication.instance);
    }

    public static UserModel getUserFromCache() {
        return getUserFromCache(PubBaseApplication.instance);
    }

    /**
     * True whenever getUserFromCache yields a model, that is, when a token is stored or the
     * default user applies.
     */
    public static boolean isLogin(Context ctx) {
        UserModel model = getUserFromCache(ctx);
        if (model != null) {
            return true;
        }
        return false;
    }

    public static boolean isLogin() {
        return isLogin(PubBaseApplication.instance);
    }

    public static boolean isAllTimeVip(Context ctx) {

        try {
            UserModel model = getUserFromCache(ctx);
            if (model == null) {
                return false;
            }
            return model.isAllTimeVip;
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Reads a separate "vip_type" key that this class never writes, and any nonzero value counts
     * as VIP. clearCache does not reset it, so it survives logout.
     */
    public static boolean isGPVip() {
        int type = PrefsUtils.getInt2(PubBaseApplication.instance, "vip_type");
        return type != 0;
    }

    /**
     * The PDF-scanner build grants VIP when the vip_type flag is set, or when the cached user
     * matches a fixed phone and id pair. Other builds need the flag isVip == 1 and an expiry later
     * than now. For example, isVip=1 with end_time "1000" gives 1000 < now, so false. A missing or
     * non-numeric expiry throws inside parseLong, is caught, and yields false.
     */
    public static boolean isVip(Context ctx) {
        if (VipConfig.isPdfScannerApp()) {
            if (isGPVip()) {
                return true;
            }
            UserModel model = getUserFromCache(ctx);
            if (model == null) {
                return false;
            }
            return "100****0000".equals(model.phone) && model.id == 1126751;
        }
        try {
            UserModel model = getUserFromCache(ctx);
            if (model == null) {
                return false;
            }
            if (model.isVip != 1) {
                return false;
            }
            if (model.isVip == 1) {
                if (Long.parseLong(model.expirationDateMillis) > System.currentTimeMillis()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isVip() {
        return isVip(PubBaseApplication.instance);
    }

    //是否需要显示购物浮窗，VIP用户超过90天内到期的提醒
    public static boolean shouldShowBuyLayout(Context ctx) {
        // Non-VIP users always see the layout. For VIP users it is hidden only when more than 90
        // days remain. For example, 100 days left is about 8,640,000,000 ms, which is above
        // 7,776,000,000, so the method returns false; 30 days left returns true.
        boolean isVip = isVip(ctx);
        if (!isVip) {
            return true;
        }
        UserModel model = getUserFromCache(ctx);
        long endTime = Long.parseLong(model.expirationDateMillis);
        long now = System.currentTimeMillis();
        long last = endTime - now;
        // 3600*24*90 = 7,776,000 still fits in an int; the trailing 1000L makes the last product a
        // long, so the 7,776,000,000 ms limit does not overflow.
        if (last > (3600 * 24 * 90 * 1000L)) {
            return false;
        }
        return true;
    }

    public static boolean shouldShowBuyLayout() {
        return shouldShowBuyLayout(PubBaseApplication.instance);
    }


    /**
     * A UUID-only login means a uuid is stored with no phone and no openId; this version also
     * requires isVip(ctx).
     */
    public static boolean isVipAndLoginByUUID(Context ctx) {
        UserModel model = getUserFromCache(ctx);
        if (model == null) {
            return false;
        }
        if (!TextUtils.isEmpty(model.uuid) && TextUtils.isEmpty(model.phone) && TextUtils.isEmpty(model.openId) && isVip(ctx)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isVipAndLoginByUUID() {
        return isVipAndLoginByUUID(PubBaseApplication.instance);
    }

    public static boolean isLoginByUUID() {
        UserModel model = getUserFromCache(PubBaseApplication.instance);
        if (model == null) {
            return false;
        }
        if (!TextUtils.isEmpty(model.uuid) && TextUtils.isEmpty(model.phone) && TextUtils.isEmpty(model.openId)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLoginByUUIDAndNotVip() {
        return isLoginByUUIDAndNotVip(PubBaseApplication.instance);
    }

    public static boolean isLoginByUUIDAndNotVip(Context ctx) {
        UserModel model = getUserFromCache(ctx);
        if (model == null) {
            return false;
        }
        // Checks the raw isVip flag rather than isVip(), so a user whose flag is 1 but whose
        // expiry has passed is not counted here.
        if (!TextUtils.isEmpty(model.uuid) && TextUtils.isEmpty(model.phone) && TextUtils.isEmpty(model.openId) && model.isVip != 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes only to local preferences. An empty argument leaves the stored value untouched rather
     * than clearing it.
     */
    public static void uploadUser(Context ctx, String nickName, String headerUrl) {
        if (!TextUtils.isEmpty(nickName)) {
            PrefsUtils.putString2(ctx, "nickname", nickName);
        }
        if (!TextUtils.isEmpty(headerUrl)) {
            PrefsUtils.putString2(ctx, "headimgurl", headerUrl);
        }


    }

    public static void uploadUser(String nickName, String headerUrl) {
        uploadUser(PubBaseApplication.instance, nickName, headerUrl);
    }


    /**
     * True for a logged-in user with no openId, unless the login is UUID-only.
     */
    public static boolean shouldBindWx() {
        UserModel model = getUserFromCache(PubBaseApplication.instance);
        LogFacade.debugObject("isLoginByUUID:" + isLoginByUUID());
        if (model != null && TextUtils.isEmpty(model.openId) && !isLoginByUUID()) {
            return true;
        }
        return false;
    }

    /**
     * A UUID-only login always needs a phone binding; otherwise the user needs one when an openId
     * is stored but no phone is.
     */
    public static boolean shouldBindPhone() {
        UserModel model = getUserFromCache(PubBaseApplication.instance);

        if (isLoginByUUID()) {
            return true;
        }

        if (model != null && !TextUtils.isEmpty(model.openId) && TextUtils.isEmpty(model.phone)) {

            return true;
        }
        return false;
    }

    /**
     * Shown when nobody is logged in, or when the login is UUID-only and not VIP.
     */
    public static boolean shouldShowLogin() {
        if (!UserResultData.isLogin()) {
            return true;
        }

        if (UserResultData.isLoginByUUID() && !UserResultData.isVip()) {
            return true;
        }

        return false;
    }

    public static UserResultData handLoginResult(String str) {
        return handLoginResult(PubBaseApplication.instance, str);
    }


    /**
     * Empty input, a null parse, or any exception (such as malformed JSON making Gson throw)
     * returns a fresh default instance, and exceptions are logged. Only status 200 is persisted;
     * other statuses come back parsed but not saved.
     */
    public static UserResultData handLoginResult(Context ctx, String str) {
        try {

            if (TextUtils.isEmpty(str)) {
                return new UserResultData();
            }

            Gson gson = new Gson();

            UserResultData result = gson.fromJson(str, UserResultData.class);

            if (result == null) {
                return new UserResultData();
            }


            if (result.status == 200) {

                result.saveUserToCache(ctx);
            }

            return result;

        } catch (Throwable e) {
            LogFacade.error(CommonUtils.appendThrowableMessage(e, new StringBuilder("error:")));
        }

        return new UserResultData();


    }

    /**
     * Sets isvip to -1 rather than 0, and also blanks "cos_token", a key saveUserToCache never
     * writes. "memberPoints" and "vip_type" are left as they are.
     */
    public static void clearCache(Context context) {
        PrefsUtils.putInt2(context, 0, "userid");
        PrefsUtils.putString2(context, "nickname", "");
        PrefsUtils.putString2(context, "headimgurl", "");
        PrefsUtils.putString2(context, "openid", "");
        PrefsUtils.putString2(context, "phone", "");
        PrefsUtils.putString2(context, "uuid", "");

        PrefsUtils.putInt2(context, -1, "isvip");
        PrefsUtils.putString2(context, "end_time", "");
        PrefsUtils.putString2(context, "end_date", "");
        PrefsUtils.putString2(context, "token", "");
        PrefsUtils.putString2(context, "cos_token", "");
    }
}
