package cn.smssdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for MobSMS's cn.smssdk.SMSSDK (SMS verification, not served by the registry): sending
 * and checking a code are handed to the app's backend stand-in (the scanner.server system
 * property gives its base URL; /sms/send and /sms/verify), which sends the code and accepts only
 * the right one. The answer goes to the registered handlers, on a background thread; an error
 * carries a Throwable whose message is JSON with "status" and "detail". Without the property
 * there is no SMS service and every request ends in an error.
 */
public final class SMSSDK {
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        request(EVENT_GET_VERIFICATION_CODE, "/sms/send", "phone=" + enc(phone) + "&country=" + enc(country));
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        request(EVENT_SUBMIT_VERIFICATION_CODE, "/sms/verify",
                "phone=" + enc(phone) + "&country=" + enc(country) + "&code=" + enc(code));
    }

    private static void request(final int event, final String path, final String form) {
        new Thread(() -> {
            for (EventHandler h : HANDLERS) {
                h.beforeEvent(event, null);
            }
            int result;
            Object data;
            try {
                JSONObject answer = post(path, form);
                int status = answer.optInt("code", answer.optInt("status", 500));
                if (status == 200) {
                    result = RESULT_COMPLETE;
                    data = answer.opt("data");
                } else {
                    result = RESULT_ERROR;
                    data = error(status, answer.optString("message", "request failed"));
                }
            } catch (Exception e) {
                result = RESULT_ERROR;
                data = error(500, String.valueOf(e.getMessage()));
            }
            for (EventHandler h : HANDLERS) {
                h.afterEvent(event, result, data);
            }
        }, "smssdk").start();
    }

    private static Throwable error(int status, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("detail", detail);
        } catch (Exception ignored) {
            // the two plain values always go in
        }
        return new Throwable(json.toString());
    }

    private static JSONObject post(String path, String form) throws Exception {
        String base = System.getProperty("scanner.server");
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("no SMS service (the scanner.server property is not set)");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + path).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() / 100 == 2 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            c.disconnect();
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
