package app.login;

import android.text.style.ClickableSpan;
import android.view.View;

import com.login.MyLoginAdapter;

/**
 * Link of the one-click login page that opens the carrier's terms: the adapter's protocolUrl,
 * titled with the operator's terms name.
 */
public final class LoginLinkSpan extends ClickableSpan {
    public final MyLoginAdapter adapter;
    public final String title;

    public LoginLinkSpan(MyLoginAdapter adapter, String title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        MyLoginAdapter.openWebPage(adapter.protocolUrl, title);
    }
}
