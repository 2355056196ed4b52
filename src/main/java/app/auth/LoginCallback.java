/*
 * Callback contract through which a login attempt reports its result code, description, params and
 * JSON payload.
 */
package app.auth;

import params.AuthParams;

import org.json.JSONObject;

public interface LoginCallback {

    void onResult(String resultCode, String description, AuthParams params, JSONObject jsonObj);

}
