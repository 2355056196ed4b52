/*
 * Delivers a TokenPostCallback response on the UI thread. Non-empty text goes to the owner's
 * callback with a null error, and null or empty text is dropped without any call.
 */
package app.util;

import android.text.TextUtils;

public final class ResponseRunnable implements Runnable {
    public final HttpUtils.TokenPostCallback owner;
    public final String text;

    public ResponseRunnable(HttpUtils.TokenPostCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(this.text)) {
            this.owner.callback.onResponse(this.text, null);
        }

    }
}
