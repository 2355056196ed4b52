/*
 * Wraps a BaseParams message in an encrypted envelope. When encryptionEnabled is true, toJson
 * encrypts params.toString() through AppLog.encryptAesBase64 with secretKey and iv, and emits the
 * result together with the Base64 IV and the mode fields.
 */
package app.request;

import app.utils.AppLog;

import android.util.Base64;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class EncryptedRequest extends BaseMessage {
    public BaseParams params;
    public byte[] secretKey;
    public String encryptedMode;
    public String securityReinforce;
    public byte[] iv;
    public boolean encryptionEnabled = false;

    public EncryptedRequest() {
        super(0);
    }

    @Override
    public final String getKey() {
        // Requires params to be set; the key is the wrapped parameters' token.
        return params.token;
    }

    @Override
    public final String computeSign(String key) {
        return null;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        // With encryption off, the result is an empty JSON object, not the plain parameters.
        if (encryptionEnabled) {
            try {
                json.put("encrypted", encryptedMode);
                json.put("encryptedIV", Base64.encodeToString(iv, Base64.DEFAULT));
                json.put("reqdata", AppLog.encryptAesBase64(secretKey, params.toString(), iv));
                json.put("securityreinforce", securityReinforce);
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
