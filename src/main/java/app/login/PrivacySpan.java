/*
 * Gives the login screens a link that, on tap, starts WebViewActivity with the privacy policy's
 * title and PubApi.YINSI address as extras; BindPhonePrivacySpan and PhonePrivacySpan only narrow
 * the activity type.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WebViewActivity;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubApi;

/**
 * Clickable span of the login screens that opens the privacy policy in WebViewActivity.
 */
public class PrivacySpan extends ClickableSpan {
    /**
     * Supplies the title string and starts the web page; the span holds it for as long as it
     * lives.
     */
    public final Activity activity;

    public PrivacySpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getString(R.string.my_yinsi));
        intent.putExtra("url", PubApi.YINSI);
        activity.startActivity(intent);
    }
}
