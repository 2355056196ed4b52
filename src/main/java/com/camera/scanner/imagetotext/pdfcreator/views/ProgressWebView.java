/*
 * Adds a thin horizontal bar to a WebView that tracks page-load progress. The constructor adds the
 * bar as a child and installs ProgressChromeClient, whose onProgressChanged drives the bar.
 * onScrollChanged moves the bar by the scroll offset so it stays at the top of the visible area.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params are used because WebView lays out its children as an AbsoluteLayout.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0);
        this.progressBar.setLayoutParams(layoutParams);
        addView(this.progressBar);
        // Installing another WebChromeClient later replaces this one, and the bar then stops
        // updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) this.progressBar.getLayoutParams();
        // Children of a WebView scroll with its content, so the bar is moved to the current scroll
        // offset to keep it pinned to the visible top.
        layoutParams.x = scrollX;
        layoutParams.y = scrollY;
        this.progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and reappears with the next load's first progress value.
            if (newProgress == 100)
                ProgressWebView.this.progressBar.setVisibility(View.GONE);
            else {
                if (ProgressWebView.this.progressBar.getVisibility() == View.GONE)
                    ProgressWebView.this.progressBar.setVisibility(View.VISIBLE);
                ProgressWebView.this.progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
