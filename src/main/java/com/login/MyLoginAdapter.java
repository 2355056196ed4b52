/*
 * Replaces the stock UI of the MobSDK SecVerify one-tap login screen with the custom layout
 * sec_diy, placed inside the SDK's container while the SDK's body and title stay hidden. onCreate
 * inflates that layout and makes the window draw edge to edge under a transparent status bar.
 * onResume, which needs that inflated view, wires it up on every resume. The custom login button
 * checks its own agreement box, then ticks the SDK's checkbox and clicks the SDK's login button,
 * so the SDK still performs the login. The WeChat and phone options hand over to LoginPhone and
 * close this screen.
 */
package com.login;

import app.base2.VipConfig;
import events.LoginEvent;
import app.login.BaiduLinkSpan;
import app.login.LoginLinkSpan;
import app.login.PrivacyLinkSpan;
import app.login.UserAgreementLinkSpan;
import app.util.AppUtils;
import app.util.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.WebViewActivity;

import com.me.maccount.R;
import com.mob.MobSDK;
import com.mob.secverify.ui.component.LoginAdapter;
import com.obmeren.publicklib.model.PubApi;

/**
 * 集成速验登录，禁用默认UI，使用自定义UI
 */
public final class MyLoginAdapter extends LoginAdapter {

    public Activity activity;
    public ViewGroup bodyView;
    public LinearLayout containerView;
    public TextView securityPhoneText;
    /**
     * Inflated in onCreate and searched in onResume; all custom controls live in it.
     */
    public View diyView;
    public RelativeLayout  titleLayout;
    /**
     * The SDK's own agreement checkbox, ticked from code just before the SDK login button is
     * clicked.
     */
    public CheckBox agreementCheckBox;
    public Button loginButton;
    public View agreeTipView;
    /**
     * The checkbox in the custom layout that the user actually ticks.
     */
    public CheckBox agreeCheckBox;
    /**
     * Set in onResume from the carrier type; keeps its previous value when the type matches none
     * of the three cases.
     */
    public String protocolUrl;
    public View agreeView;


    @Override
    public void onCreate() {
        // you must do this
        super.onCreate();
        // Each getter returns an SDK-provided view, and the casts assume the container is a
        // LinearLayout, the title bar a RelativeLayout and the login button a Button.
        bodyView = getBodyView();
        containerView = (LinearLayout) getContainerView();
        activity = getActivity();
        titleLayout=(RelativeLayout)getTitlelayout();
        loginButton=(Button)getLoginBtn();
        securityPhoneText=getSecurityPhoneText();
        agreementCheckBox=getAgreementCheckbox();
        TextView   operatorName=getOperatorName();//运营商名称

        // 控件可见性控制在此
        bodyView.setVisibility(View.GONE);// 身体看不见
        // Hiding rather than removing keeps the SDK views in place, so its checkbox and login
        // button can still be driven from code.
        titleLayout.setVisibility(View.GONE);
        // addView
        diyView = View.inflate(activity, R.layout.sec_diy, null);
        LinearLayout.LayoutParams diyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        containerView.addView(diyView, diyParams);

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Lays content out behind the status bar. Clearing FLAG_TRANSLUCENT_STATUS and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            // On API 23 and up this replaces the flags set above, dropping LAYOUT_STABLE and
            // asking for dark status-bar icons.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Pads the container by the system bar insets, so the custom layout isn't covered despite
        // the full-screen layout flag.
        containerView.setFitsSystemWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up the window may extend into a display cutout on the short edges.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
           lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // must do this
        super.onResume();

        // 获取控件并自定义配置
        TextView phone = diyView.findViewById(R.id.phone);
        // Copies the SDK's masked number into the custom view on each resume.
        phone.setText(getSecurityPhoneText().getText());

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "脱敏手机号" + securityPhoneText.getText(), Toast.LENGTH_SHORT).show();
            }
        });
        agreeCheckBox=(CheckBox) diyView.findViewById(R.id.cb_agree);
        agreeTipView=diyView.findViewById(R.id.check_tip_view);
        agreeView=diyView.findViewById(R.id.agree_view);
        ((Button)diyView.findViewById(R.id.login_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click continues only when the custom box is ticked; otherwise it shows the
                // tip, shakes the agreement row and toasts, using the MobSDK context.
                boolean agreed=true;
                if(agreeCheckBox.isChecked()){
                    agreeTipView.setVisibility(View.GONE);
                }else{
                    agreed=false;
                    agreeTipView.setVisibility(View.VISIBLE);
                    Animation shakeAnim= AnimationUtils.loadAnimation(MobSDK.getContext(),com.me.utils.R.anim.shake_review);
                    agreeView.startAnimation(shakeAnim);
                    ToastUtil.showResToastLong(R.string.please_check_agree,MobSDK.getContext());
                }
                if (!agreed) return;
                // Mirrors the user's agreement into the SDK checkbox before clicking the SDK's
                // button, which is what starts the login.
                agreementCheckBox.setChecked(true);
                loginButton.performClick();


            }
        });
        TextView agreement = diyView.findViewById(R.id.agreement);
        String operator = "";

        // Carrier type 1, 2 or 3 each picks an operator terms title and URL; for any other value
        // no operator title is added.
        if(AppUtils.getCarrierType(activity)==1){
            operator = "《中国移动认证服务条款》";
            protocolUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        }else if(AppUtils.getCarrierType(activity)==2){
            operator = "《中国联通认证服务条款》";
            protocolUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        }else if(AppUtils.getCarrierType(activity)==3){
            operator = "《中国电信认证服务条款》";
            protocolUrl = "https://e.189.cn/sdk/agreement/detail.do?appKey=&hidetop=true&returnUrl=";
        }
        String agreementTitle = "登录即同意"+operator+"和"+MobSDK.getContext().getString(R.string.app_name)+"《用户协议》及《隐私政策》并使用本机号码登录";
        int color1 = MobSDK.getContext().getResources().getColor(R.color.gray2);
        int color2 = Color.parseColor("#FF4E96FF");
        int color3 = Color.parseColor("#FF4E96FF");
        int color4 = Color.parseColor("#FF4E96FF");
        String url2 = PubApi.XIEYI;
        int color5 = Color.parseColor("#FF4E96FF");
        String url3 = PubApi.YINSI;

        SpannableString ss = new SpannableString(agreementTitle);
        // For example, five characters come before the operator title, so linkStart is 5, and a
        // 12-character title such as the first one gives linkEnd 17.
        int linkStart = agreementTitle.indexOf(operator);
        int linkEnd = operator.length() + linkStart;
        // Gray covers the whole sentence, and the link ranges get their own color spans added
        // after it.
        ss.setSpan(new ForegroundColorSpan(color1), 0,
                agreementTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The operator link receives the adapter and the title, not protocolUrl.
        ss.setSpan(new LoginLinkSpan(this, operator), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color2), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        if (!TextUtils.isEmpty("《用户协议》")) {
            // The user-agreement title is found with indexOf and the privacy title with
            // lastIndexOf; each range is as long as its title.
            int linkStart1 = agreementTitle.indexOf("《用户协议》");
            UserAgreementLinkSpan um = new UserAgreementLinkSpan(url2);
            ss.setSpan(um, linkStart1, "《用户协议》".length() + linkStart1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color4), linkStart1, "《用户协议》".length() + linkStart1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty("《隐私政策》")) {
            int linkStart2 = agreementTitle.lastIndexOf("《隐私政策》");
            PrivacyLinkSpan upp = new PrivacyLinkSpan(url3);
            ss.setSpan(upp, linkStart2, "《隐私政策》".length() + linkStart2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color5), linkStart2, "《隐私政策》".length() + linkStart2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty("")) {
            int linkStart3 = agreementTitle.lastIndexOf("");
            BaiduLinkSpan web3 = new BaiduLinkSpan();
            ss.setSpan(web3, linkStart3, "".length() + linkStart3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color3), linkStart3, "".length() + linkStart3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        agreement.setText(ss);
        // Needed for taps on the link spans to be delivered.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        diyView.findViewById(R.id.view_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "wx" extra makes LoginPhone start WeChat authorization in its onCreate;
                // onBackPressed then closes this screen, and a LoginEvent is posted through
                // AppUtils.
                Intent intent = new Intent(activity, LoginPhone.class);
                intent.putExtra("type", "wx");
                activity.startActivity(intent);
                activity.onBackPressed();
                AppUtils.post(new LoginEvent());
            }
        });

        // Uses the same wxAppOid test as LoginPhone, which in that case also goes straight to its
        // phone form.
        if (TextUtils.isEmpty(VipConfig.wxAppOid)) {
            diyView.findViewById(R.id.view_wx).setVisibility(View.GONE);// 如果没有指定微信 appid ，禁用微信登录选项
        }

        diyView.findViewById(R.id.view_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same hand-over without the extra, so LoginPhone doesn't start WeChat login
                // by itself.
                Intent intent = new Intent(activity, LoginPhone.class);
                activity.startActivity(intent);
                activity.onBackPressed();
                AppUtils.post(new LoginEvent());
            }
        });
        diyView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

    }



    /**
     * Ignores a null or empty url. The page is started from the MobSDK application context rather
     * than an activity, which is why FLAG_ACTIVITY_NEW_TASK is required.
     */
    public static void openWebPage(String url, String title) {
        if (TextUtils.isEmpty(url))
            return;

        Intent it = new Intent(MobSDK.getContext(), WebViewActivity.class);
        it.putExtra("title", title);
        it.putExtra("url", url);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MobSDK.getContext().startActivity(it);
    }

}
