/*
 * Receives a token request's integer result code and JSON payload.
 */
package app.auth;

import org.json.JSONObject;

/**
 * Token回调接口
 */
public interface TokenCallback {
    public abstract void onGetTokenComplete(int resultCode, JSONObject jsonObj);
}
