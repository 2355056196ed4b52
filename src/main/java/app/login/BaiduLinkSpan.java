package app.login;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Third link slot of the one-click login page. Its text is empty, so the span is never placed
 * and a click has nothing to open.
 */
public final class BaiduLinkSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
    }
}
