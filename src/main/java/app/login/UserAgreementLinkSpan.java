package app.login;

import android.text.style.ClickableSpan;
import android.view.View;

import com.login.MyLoginAdapter;
import com.me.maccount.R;
import com.mob.MobSDK;

/**
 * Link of the one-click login page that opens the user agreement at the given address.
 */
public final class UserAgreementLinkSpan extends ClickableSpan {
    public final String url;

    public UserAgreementLinkSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        MyLoginAdapter.openWebPage(url, MobSDK.getContext().getString(R.string.my_xieyi));
    }
}
