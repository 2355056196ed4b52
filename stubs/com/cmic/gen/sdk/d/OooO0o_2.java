package com.cmic.gen.sdk.d;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for a renamed class of the China Mobile quick-login SDK (not served by the registry):
 * the login log sender. The carrier's log service is not rebuilt: OooO00o(record, params) adds
 * the request's values (nothing here) and OooO0O0(json, params) only writes the record to the
 * debug log.
 */
public class OooO0o_2 {
    public static void OooO00o(OooO00o_2 record, Object params) {
    }

    public void OooO0O0(JSONObject record, Object params) {
        Log.d("GenLogin", "login log " + record);
    }
}
