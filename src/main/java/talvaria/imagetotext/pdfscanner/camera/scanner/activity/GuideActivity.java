/*
 * Runs the first-launch guide. When the user is not logged in, it starts an automatic login by
 * device UUID; in the PDF-scanner variant an empty token also counts as not logged in. It then
 * shows the guide pages from GuideBean in an auto-playing banner. The next button stores false
 * under "_key_first_open", opens VipActivity3 and finishes, so Back does not return to the guide.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.LoginResponseListener;

import app.base2.VipConfig;

import app.log.LogFacade;

import app.util.ApiRequests;

import app.util.PrefsHelper;

import app.utils.AppLog;

import android.os.Bundle;
import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.GuideBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.gyf.immersionbar.ImmersionBar;
import com.me.maccount.UUIDUtil;
import com.me.maccount.VipActivity3;
import com.obmeren.publicklib.model.UserResultData;
import com.zhouwei.mzbanner.MZBannerView;

public class GuideActivity extends BaseActivity {
    public MZBannerView bannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean noLogin = false;
        if (VipConfig.isPdfScannerApp()) {
            if (!UserResultData.isLogin(this) || "".equals(UserResultData.getToken())) {
                noLogin = true;
            }
        } else {
            if (!UserResultData.isLogin(this)) {
                noLogin = true;
            }
        }
        if (noLogin) {
            // Catches any Throwable so that a failing login request cannot stop the guide from
            // showing. The result arrives later through LoginResponseListener.
            try {
                LogFacade.debugObject("启动自动登录 = 开始");
                ApiRequests.loginByUuid(this, UUIDUtil.getUUID(this),
                    new LoginResponseListener(this));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The immersion bar is set up before setContentView.
        final ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        setContentView(R.layout.a3);
        bannerView = findViewById(R.id.bm);
        findViewById(cn.smssdk.gui.R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply writes the flag asynchronously, so it does not block before the next
                // screen opens.
                PrefsHelper.getInstance(GuideActivity.this).prefs
                    .edit().putBoolean("_key_first_open", false).apply();
                VipActivity3.start(GuideActivity.this);
                finish();
            }
        });
        // Replaces the two indicator drawables before setPages builds the pages.
        bannerView.mIndicatorRes[0] = R.drawable.ay;
        bannerView.mIndicatorRes[1] = R.drawable.b0;
        bannerView.setPages(GuideBean.getData(), new AppLog());
        bannerView.start();
    }

    @Override
    public void onDestroy() {
        // Pauses the banner's auto-play before the base teardown.
        bannerView.pause();
        super.onDestroy();
    }
}
