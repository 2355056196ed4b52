/*
 * Builds small JSON and GET requests and sends them through HttpUtils, passing the caller's
 * activity and a callback or listener that receives the reply. Requests tied to the signed-in user
 * attach the token from UserResultData, either as a "token" header or through postJsonWithToken.
 * Login and event reporting post plain JSON without a token.
 */
package app.util;

import app.async.ConvertResponseListener;
import app.base2.VipConfig;
import app.log.LogFacade;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;

import com.me.maccount.PayApiUtils;
import com.me.maccount.UUIDUtil;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.UserResultData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequests {

    /**
     * The status address already ends in "fileNo=", so concatenation alone forms the query, and
     * the token header ties the query to the current user.
     */
    public static void queryConvertStatus(ExportListActivity activity, String fileNo, ConvertResponseListener responseListener) {
        final String url = ApiEndpoints.convertStatusUrl + fileNo;
        HashMap<String, String> header = new HashMap<>();
        header.put("token", UserResultData.getToken());
        header.put("isforceIdentify", "1");
        HttpUtils.getWithHeaders(activity, url, header, responseListener);
    }

    /**
     * Posts the given code with VipConfig.channel to the login endpoint, then logs the same JSON
     * body once the request has been handed to HttpUtils. A JSONException from building the body
     * propagates to the caller.
     */
    public static void loginByUuid(Activity baseActivity,
                                   String wxCode,
                                   HttpUtils.ResponseCallback responseCallback) throws JSONException {
        LogFacade.info("登录uuid： " + wxCode);
        JSONObject params = new JSONObject();
        params.put("code", wxCode);
        params.put("channel", VipConfig.channel);
        String json = params.toString();

        HttpUtils.postJson(baseActivity, PubApi.API_LOGIN_UUID, json, responseCallback);
        CommonUtils.appendAndLog(new StringBuilder("json:").append(json).append(", /n"), PubApi.API_LOGIN_UUID);
    }

    public static void convertTextToDocx(BaseActivity baseActivity,
                                         String text,
                                         HttpUtils.ResponseCallback responseCallback) throws JSONException {

        JSONObject params = new JSONObject();
        params.put("text", text);
        String json = params.toString();
        HttpUtils.postJsonWithToken(baseActivity, ApiEndpoints.base64ToDocxUrl, json, UserResultData.getToken(), responseCallback);
    }

    /**
     * Stores the event name in PayApiUtils.event before anything can fail. It then posts a body
     * with the device id, member id, event, a fixed "desc" description and the app version.
     */
    public static void reportEvent(Activity baseActivity, String event, HttpUtils.ResponseCallback responseCallback) {
        PayApiUtils.event = event;
        try {
            JSONObject body = new JSONObject();
            body.put("uniqueId", UUIDUtil.getUUID(PubBaseApplication.instance));
            body.put("memberId", UserResultData.getUserId());
            body.put("event", event);
            body.put("eventDesc", "desc");
            PackageManager manager = baseActivity.getPackageManager();
            PackageInfo info = null;
            // If this lookup fails, info stays null and the versionName read below throws; the
            // outer catch swallows that, so no report is sent.
            try {
                info = manager.getPackageInfo(baseActivity.getPackageName(), 0x80);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            body.put("appVersion", info.versionName);
            String json = body.toString();

            HttpUtils.postJson(baseActivity, ApiEndpoints.reportEventUrl, json, responseCallback);
        } catch (Throwable ignored) {
        }
    }
}
