/*
 * On confirmation of the logout dialog, shows a loading indicator and posts a JSON report. The
 * report holds the device UUID, the member id, a fixed channel string and the current time in
 * epoch milliseconds. The user is then logged out at once. The POST callback runs later: it shows
 * a success toast only when no throwable arrives, and hides the loading indicator in either case.
 * Cancelling does nothing.
 */
package app.async;

import android.app.Activity;

import app.log.LogFacade;
import app.util.ApiEndpoints;
import app.util.HttpUtils;
import app.util.ToastUtil;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

import com.me.maccount.R;
import com.me.maccount.UUIDUtil;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.UserResultData;

import org.json.JSONObject;

public final class ReportLogoutListener implements DialogCheck.ButtonListener {
    public final MyActivity activity;

    public ReportLogoutListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        MyActivity activity = this.activity;
        activity.showLoading();
        // isBackMode decides whether the activity itself or its mActivity serves as the context
        // for the request and the toast.
        Activity context = activity.isBackMode ? activity : activity.mActivity;
        // The UUID and user id are read before logout runs, so the report carries the identity of
        // the account being logged out.
        String uuid = UUIDUtil.getUUID(PubBaseApplication.instance);
        int userId = UserResultData.getUserId();
        HttpUtils.ResponseCallback callback = new HttpUtils.ResponseCallback() {
            @Override
            public final void onResponse(String response, Throwable throwable) {
                if (throwable == null) {
                    ToastUtil.showResToast(R.string.zhuxiao_report_success,
                            activity.isBackMode ? activity : activity.mActivity);
                }
                activity.hiddenLoading();
            }
        };
        try {
            JSONObject json = new JSONObject();
            json.put("uuid", uuid);
            json.put("memberId", userId);
            json.put("channel", "zhuxiao");
            json.put("reportTime", System.currentTimeMillis());
            String jsonStr = json.toString();
            LogFacade.debugObject("\u65e5\u5fd7\u4e0a\u62a5\uff1a" + jsonStr);
            HttpUtils.postJson(context, ApiEndpoints.reportUrl, jsonStr, callback);
        } catch (Throwable th) {
        }
        // Logout does not wait for the response. The callback later shows the toast on success and
        // hides the loading indicator.
        MyActivity.logout(activity, false);
    }
}
