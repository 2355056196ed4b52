package com.cmic.gen.sdk.d;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a renamed class of the China Mobile quick-login SDK (not served by the registry):
 * one login log record. Its fields keep the names the caller uses: OooOo0o the result code,
 * OooOO0 the login method, OooOOO the source (scrip or pgw), OooO0Oo the operator, OooO0o0 the
 * device id, OooOoo0 the collected errors; OooO(JSONArray) adds the errors, OooO0OO() gives the
 * record as JSON.
 */
public class OooO00o_2 {
    public String OooOo0o;
    public String OooOO0;
    public String OooOOO;
    public String OooO0Oo;
    public String OooO0o0;
    public final CopyOnWriteArrayList<Throwable> OooOoo0 = new CopyOnWriteArrayList<>();
    private JSONArray exceptions;

    public void OooO(JSONArray errors) {
        exceptions = errors;
    }

    public JSONObject OooO0OO() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", OooOo0o);
            json.put("loginMethod", OooOO0);
            json.put("source", OooOOO);
            json.put("operatorType", OooO0Oo);
            json.put("deviceId", OooO0o0);
            if (exceptions != null) {
                json.put("exceptions", exceptions);
            }
        } catch (Exception ignored) {
            // plain values always go in
        }
        return json;
    }
}
