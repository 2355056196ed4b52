package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the China Mobile quick-login SDK's authorisation page (com.cmic.gen.sdk, not
 * served by the registry; a sign-in service is not rebuilt). Quick login is not offered here, so
 * the page has no dialogs and nothing opens it. The SDK's renamed members keep the names their
 * callers use: f() the page's handler, a()/b() its two dialogs, a(page, true) closes it, and
 * OooOOO0 the page's callback holder (this$0 its page).
 */
public class GenLoginAuthActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog agreementDialog;
    private Dialog loadingDialog;

    public static Handler f(GenLoginAuthActivity page) {
        return page.handler;
    }

    public static Dialog a(GenLoginAuthActivity page) {
        return page.agreementDialog;
    }

    public static Dialog b(GenLoginAuthActivity page) {
        return page.loadingDialog;
    }

    public static void a(GenLoginAuthActivity page, boolean finish) {
        if (finish) {
            page.finish();
        }
    }

    /** The page's callback holder. */
    public static class OooOOO0 {
        public GenLoginAuthActivity this$0;
    }
}
