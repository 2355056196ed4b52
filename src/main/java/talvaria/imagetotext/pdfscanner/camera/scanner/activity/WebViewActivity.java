/*
 * Shows a titled web page passed in by intent and keeps navigation inside it. The exceptions are
 * tel: and mailto: links, which go to the dialer and mail apps, and http(s) downloads, which go to
 * an outside viewer. The system back key walks the page history first, while the toolbar back
 * button closes the screen at once.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.AppUtils;
import app.util.SkinUtils;
import app.settings.AppSettings;
import app.ui.statusbar.StatusBarFontHelper;
import app.ui.statusbar.StatusBarUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressWebView;

import com.me.utils.R;

public class WebViewActivity extends AppCompatActivity {
    public ProgressWebView progressWebView;

    @Override
    public void onBackPressed() {
        // Each back press moves one page back in the web history; the activity closes only when no
        // history is left.
        if (progressWebView.canGoBack()) {
            progressWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the skin is applied again each time the screen returns.
        SkinUtils.applySkin(this, getWindow().getDecorView());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after the stored theme colour has
        // been applied.
        AppUtils.applyTheme(this, AppSettings.getSettingInstance(this).getThemeColor());
        setContentView(R.layout.activity_webview);
        StatusBarUtils.setTranslucent(getWindow(), true);
        StatusBarUtils.clearTopMargin(getWindow());
        StatusBarFontHelper.setStatusBarLightMode(getWindow(), false);
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_background"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this,"color_background"));

        progressWebView =  findViewById(R.id.webView);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass directly and skips the history check in onBackPressed, so
                // this button always leaves the page.
                WebViewActivity.super.onBackPressed();
            }
        });
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.text_title)).setText(title);
        progressWebView.getSettings().setJavaScriptEnabled(true);
        progressWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https download links are handed to another app with ACTION_VIEW;
                // any other link, or null, is ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(viewIntent);
                }
            }
        });
        progressWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Context context = WebViewActivity.this;
                // The prefix checks take fixed-length substrings, so the URL must be at least four
                // characters long, and at least seven when it does not start with "tel:"; for
                // example, "tel:123" matches the first test.
                if (url.substring(0, 4).equals("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialIntent);
                } else if (url.substring(0, 7).equals("mailto:")) {
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mailIntent);
                } else {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never loads a link on its own;
                // ordinary links are loaded explicitly with loadUrl in the same view.
                return true;
            }
        });
        progressWebView.loadUrl(url);
    }
}
