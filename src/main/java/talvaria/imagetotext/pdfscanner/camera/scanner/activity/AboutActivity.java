/*
 * About screen whose click handlers open WebViewActivity with "url" and optional "title" extras
 * for the filing record, user agreement and privacy policy. onCreate shows version and identity
 * details.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.base2.VipConfig;
import app.util.PackageUtils;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obmeren.channel.activity.LibBaseActivity;
import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.UserResultData;
import com.yalantis.ucrop.R;

public class AboutActivity extends LibBaseActivity {
    /**
     * Static, so taps add up across instances for the life of the process and are never reset;
     * after the fifth tap, every later tap shows the toast.
     */
    public static int kefuClickCount;

    public void onClickBack(View view) {
        finish();
    }

    public void onClickBeian(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "https://beian.miit.gov.cn/");
        startActivity(intent);
    }

    public void onClickKefu(View view) {
        kefuClickCount++;
        if (kefuClickCount >= 5) {
            ToastUtil.showMessageIfNotEmpty(this, "请联系客服");
        }
    }

    public void onClickXieyi(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.my_xieyi));
        intent.putExtra("url", PubApi.XIEYI);
        startActivity(intent);
    }

    public void onClickYinsi(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.my_yinsi));
        intent.putExtra("url", PubApi.YINSI);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.a);

        // A user id of zero or less is shown as 8000. The label is the version name, raw channel,
        // and then, in parentheses, the ad code directly followed by the user id with no
        // separator.
        int userId = UserResultData.getUserId();
        if (userId <= 0) {
            userId = 8000;
        }
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.afy)).setText(PackageUtils.getVersionName(this) + VipConfig.rawChannel + "(" + PrefsHelper.getInstance(this).getFromAdCode() + userId + ")");
    }
}
