/*
 * Clickable text span that opens WebViewActivity on the user agreement. It passes the my_xieyi
 * string resource as the "title" extra and PubApi.XIEYI as the "url" extra, with the stored splash
 * activity as the launching context.
 */
package app.splash.callbacks;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WebViewActivity;

import com.obmeren.channel.ad.LibSplashActivity;
import com.obmeren.cnlib.R;
import com.obmeren.publicklib.model.PubApi;

public final class UserAgreementSpan extends ClickableSpan {

    public final LibSplashActivity activity;

    public UserAgreementSpan(LibSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getString(R.string.my_xieyi));
        intent.putExtra("url", PubApi.XIEYI);
        activity.startActivity(intent);
    }
}
