/*
 * Builds a device-information message. Callers fill the public fields, then toJson writes them
 * under fixed wire names, and computeSign derives a signature from version and sdkVersion keyed by
 * appId.
 */
package app.request;

import app.async.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoRequest extends BaseMessage {
    public String version;
    public String apptype;
    public String phoneId;
    public String sdkVersion;
    public String certFlag;
    public String appId;
    public String sign;

    public DeviceInfoRequest() {
        super(0);
    }

    @Override
    public final String getKey() {
        return appId;
    }

    /**
     * Ignores its key argument. The signed text is version followed by sdkVersion, so "2.0" and
     * "3.1" give "2.03.1", which is passed to StringUtils.signWithKey with appId and a fixed key
     * string.
     */
    @Override
    public final String computeSign(String key) {
        return StringUtils.signWithKey(new StringBuilder().append(version).append(sdkVersion), appId, "YOUR_SIGN_KEY");
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("version", version);
            json.put("apptype", apptype);
            json.put("phone_ID", phoneId);
            json.put("certflag", certFlag);
            json.put("sdkversion", sdkVersion);
            json.put("appid", appId);
            json.put("expandparams","");
            // sign is written as stored; toJson never calls computeSign, so sign must be set
            // before serializing.
            json.put("sign", sign);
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
}
