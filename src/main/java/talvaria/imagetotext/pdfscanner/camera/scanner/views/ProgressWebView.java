/*
 * A WebView that overlays a thin horizontal ProgressBar as a child view and drives it from its own
 * WebChromeClient. The bar is hidden when a page reports full progress and otherwise shows the
 * current percentage. Scroll callbacks reposition it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
    public final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The horizontal style with no attribute set gives a flat bar rather than a spinner.
        this.progressBar = new ProgressBar(context, (AttributeSet)null, android.R.attr.progressBarStyleHorizontal);
        // The AbsoluteLayout x/y fields let onScrollChanged move the bar
        // with the scroll offset.
        this.progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 3, 0, 0));
        this.addView((View)this.progressBar);
        // Installing this client replaces any earlier one. A later setWebChromeClient call from
        // outside would stop the bar updating.
        ProgressChromeClient chromeClient = new ProgressChromeClient();
        this.setWebChromeClient((WebChromeClient)chromeClient);
    }
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keep the progress bar pinned to the top of the visible area
        View progressBar = (View)this.progressBar;
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();
        // For example, after scrolling to (0, 800) the bar is placed at x 0, y 800 in content
        // coordinates, which is the top of the visible area.
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }
    public final class ProgressChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // 100 hides the bar. Any lower value shows it again and updates the fill.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }
}
