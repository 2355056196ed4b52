/*
 * Packs a log payload into a two-part JSON envelope: a RequestHeader with signing and routing
 * fields, and a LogBody holding the log object. toJson nests them under "header" and "body", so
 * both must be set first. The envelope is keyed by the header's appId, and the header's own
 * computeSign defines how a header signature is derived.
 */
package app.request;

import app.async.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnvelopeRequest extends BaseMessage {
    public RequestHeader header;
    public LogBody body;

    public EnvelopeRequest() {
        super(0);
    }

    @Override
    public final String getKey() {
        // Keyed by the header's appId, so header must be set before this is called.
        return header.appId;
    }

    @Override
    public final String computeSign(String key) {
        return null;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        JSONObject headerJson = new JSONObject();
        JSONObject bodyJson = new JSONObject();

        try {
            // The header's sign is written as stored; computeSign is not invoked during
            // serialization.
            headerJson.put("sign", header.sign);
            headerJson.put("msgid", header.msgId);
            headerJson.put("systemtime", header.systemTime);
            headerJson.put("appid", header.appId);
            headerJson.put("version", header.version);
            // If a put throws, the header may be attached incomplete or the body skipped, and the
            // partly built envelope is still returned.
            json.put("header", headerJson);
            bodyJson.put("log", body.log);
            json.put("body", bodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String describe() {
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void collect(ArrayList items, int index, boolean flag) {

    }

    public static final class LogBody {
        public JSONObject log;
    }

    public static final class RequestHeader extends BaseMessage {
        public String sign;
        public String msgId;
        public String systemTime;
        public String version;
        public String appId;

        public RequestHeader() {
            super(0);
        }

        @Override
        public void reset() {

        }

        @Override
        public String describe() {
            return null;
        }

        @Override
        public void collect(ArrayList items, int index, boolean flag) {

        }

        @Override
        public void prepare() {

        }

        @Override
        public final String getKey() {
            return appId;
        }

        @Override
        public final String computeSign(String key) {
            // Signs version, appId and systemTime joined in that order, with msgId as the second
            // argument; for example "1.0", "A1" and "123" form "1.0A1123".
            return StringUtils.signWithKey(new StringBuilder().append(version).append(appId).append(systemTime), msgId,
                    "YOUR_LOG_SIGN_KEY");
        }

        @Override
        public final JSONObject toJson() {
            return null;
        }
    }
}
