package com.camera.scanner.imagetotext.pdfcreator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a 3-pixel horizontal progress bar over its top edge, shown only while a page is
 * loading.
 */
public class ProgressWebView extends WebView {
    private ProgressBar progressBar;

    public ProgressWebView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.progressBar = new ProgressBar(paramContext, null, android.R.attr.progressBarStyleHorizontal);
        // -1 is MATCH_PARENT. AbsoluteLayout params are used because WebView lays out its children
        // as an AbsoluteLayout.
        AbsoluteLayout.LayoutParams localLayoutParams = new AbsoluteLayout.LayoutParams(-1, 3, 0, 0);
        this.progressBar.setLayoutParams(localLayoutParams);
        addView(this.progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // Moving the bar to the scroll offset keeps it pinned to the visible top edge instead of
        // scrolling away with the content.
        AbsoluteLayout.LayoutParams localLayoutParams = (AbsoluteLayout.LayoutParams) this.progressBar.getLayoutParams();
        localLayoutParams.x = paramInt1;
        localLayoutParams.y = paramInt2;
        this.progressBar.setLayoutParams(localLayoutParams);
        super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView paramWebView, int paramInt) {
            // 8 is View.GONE and 0 is View.VISIBLE. The bar hides at 100 and reappears with the
            // next load's first progress value.
            if (paramInt == 100)
                ProgressWebView.this.progressBar.setVisibility(8);
            else {
                if (ProgressWebView.this.progressBar.getVisibility() == 8)
                    ProgressWebView.this.progressBar.setVisibility(0);
                ProgressWebView.this.progressBar.setProgress(paramInt);
            }
            super.onProgressChanged(paramWebView, paramInt);
        }
    }
}
