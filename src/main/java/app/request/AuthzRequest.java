/*
 * Builds the JSON body of an authorization message from a fixed key and data string plus a user id
 * that callers may set later. It has no signature, and its describe and lifecycle hooks do
 * nothing.
 */
package app.request;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthzRequest extends BaseMessage {
    public String userCapaId;
    public String funcType = "authz";
    public final String key;
    public final String data;

    /**
     * Passes type 0 to the base class, so toString falls back to the default Object form.
     */
    public AuthzRequest(String key, String data) {
        super(0);
        this.key = key;
        this.data = data;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final String computeSign(String key) {
        return null;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("ver", "1.0");
            json.put("data", data);
            // If userCapaId was never set it is null, and org.json's put then leaves the key out.
            json.put("userCapaid", userCapaId);
            json.put("funcType", funcType);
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
