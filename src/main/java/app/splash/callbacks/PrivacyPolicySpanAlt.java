/*
 * Clickable span that behaves the same as PrivacyPolicySpan: a click starts WebViewActivity with
 * the "title" extra from my_yinsi and the "url" extra from PubApi.YINSI, using the stored splash
 * activity as context.
 */
package app.splash.callbacks;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WebViewActivity;

import com.obmeren.channel.ad.LibSplashActivity;
import com.obmeren.cnlib.R;
import com.obmeren.publicklib.model.PubApi;

public final class PrivacyPolicySpanAlt extends ClickableSpan {
    public final LibSplashActivity activity;

    public PrivacyPolicySpanAlt(LibSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title",activity.getString(R.string.my_yinsi));
        intent.putExtra("url",PubApi.YINSI);
        activity.startActivity(intent);

    }
}
