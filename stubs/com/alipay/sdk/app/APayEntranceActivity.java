package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's APayEntranceActivity (not served by the registry). Its renamed result
 * callback has no public name and keeps the names its callers use (OooO00o_2.a).
 */
public class APayEntranceActivity extends Activity {
    public interface OooO00o_2 {
        void a(String result);
    }
}
