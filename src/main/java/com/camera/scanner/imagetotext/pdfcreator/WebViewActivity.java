/*
 * Shows a web page, with its title and address taken from the intent extras title and url, in a
 * WebView with JavaScript enabled. Phone and mail links go to the system dialer and mail apps,
 * download links over http or https open in an outside viewer, and any other link loads in the
 * same view. Back steps through the page history before leaving the screen.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.camera.scanner.imagetotext.pdfcreator.views.ProgressWebView;

public class WebViewActivity extends BaseActivity {

    ProgressWebView webView;
    Navigation toolbar;

    /**
     * Used by the toolbar button, so it closes the screen at once and skips the web history that
     * onBackPressed walks first.
     */
    private void callSuperBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView=findViewById(R.id.webView);

        toolbar = findViewById(R.id.toolbar);
        toolbar.navButton.setVisibility(View.VISIBLE);
        toolbar.navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSuperBackPressed();
            }
        });

        final String webTitle =getIntent().getStringExtra("title");
        final String webUrl =getIntent().getStringExtra("url");

        toolbar.titleView.setText(webTitle);

        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Only http and https download links are handed to ACTION_VIEW; null links and other
        // schemes are ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,String mimetype, long contentLength) {
                if(url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in through ACTION_DIAL; no
                // call is placed.
                if(url.substring(0, 4).equals("tel:")) {
                    // 默认唤醒手机拨号程序
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } else if(url.substring(0, 7).equals("mailto:")) {
                    // 默认唤醒手机邮件发送功能
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } else
                    view.loadUrl(url);
                // Every branch returns true, so the WebView never follows a link by itself; other
                // links load through loadUrl in this same view.
                return true;
            }
        });
        webView.loadUrl(webUrl);
    }

}
