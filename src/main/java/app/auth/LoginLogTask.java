/*
 * Background task that builds a login log record from the result code, the auth params and device
 * info, then hands the serialized record to a new OooO0o_2 sender. Throwables collected on the
 * record are turned into a JSON array of message and stack pairs and attached before sending.
 * Exceptions thrown inside the try block are caught and printed rather than propagated.
 */
package app.auth;

import app.utils.AppLog;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cmic.gen.sdk.d.OooO00o_2;
import com.cmic.gen.sdk.d.OooO0o_2;

import java.util.concurrent.CopyOnWriteArrayList;

import params.AuthParams;

import com.melrodor.util.AsyncExecutor;

import com.melrodor.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoginLogTask extends AsyncExecutor.SafeTask {

    public final String resultCode;
    public final Context context;
    public final AuthParams params;

    public LoginLogTask(String resultCode, Context context, AuthParams params) {
        this.resultCode = resultCode;
        this.context = context;
        this.params = params;
    }

    @Override
    public void safeDoWork() {
        String resultCode = this.resultCode;
        if ("200023".equals(resultCode)) {
            // 结果码为 200023 时先等待 8 秒再上报
            SystemClock.sleep(8000);
        }
        OooO0o_2 sender = new OooO0o_2();
        Context context = this.context;
        AuthParams params = this.params;
        try {
            OooO00o_2 logRecord = params.createLogRecord();
            String deviceId = DeviceInfo.getDeviceId(context);
            logRecord.OooOo0o = resultCode;
            logRecord.OooOO0 = params.getString("loginMethod", "");
            // The isCacheScrip flag selects "scrip" when true and "pgw" otherwise, including when
            // the flag is absent.
            if (params.getBoolean("isCacheScrip")) {
                logRecord.OooOOO = "scrip";
            } else {
                logRecord.OooOOO = "pgw";
            }
            logRecord.OooO0Oo = DeviceInfo.getOperatorType(context);
            // A null or empty device id is stored as an empty string, so this field is never null.
            logRecord.OooO0o0 = TextUtils.isEmpty(deviceId) ? "" : deviceId;
            OooO0o_2.OooO00o(logRecord, params);

            CopyOnWriteArrayList<Throwable> errorStack = logRecord.OooOoo0;
            JSONArray exceptions = null;
            // Each Throwable becomes one JSON object whose stack string puts a newline before
            // every frame; for example, two frames A and B give "\nA\nB".
            if (errorStack.size() > 0) {
                exceptions = new JSONArray();
                StringBuffer mssage;
                for (Throwable t : errorStack) {
                    mssage = new StringBuffer();
                    JSONObject exception = new JSONObject();
                    StackTraceElement[] stackTrace = t.getStackTrace();
                    for (StackTraceElement element : stackTrace) {
                        mssage.append("\n");
                        mssage.append(element.toString());
                    }
                    exception.put("message", t.toString());
                    exception.put("stack", mssage.toString());
                    exceptions.put(exception);
                }
                // Clearing after the copy leaves the record's error list empty once this task has
                // run.
                errorStack.clear();
            }
            // The array is attached only when at least one Throwable was collected; otherwise the
            // record is sent without it.
            if (exceptions != null && exceptions.length() > 0) {
                logRecord.OooO(exceptions);
            }
            AppLog.logDebug("SendLog", "登录日志");
            sender.OooO0O0(logRecord.OooO0OO(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
