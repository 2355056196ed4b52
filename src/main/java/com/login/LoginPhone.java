/*
 * Runs the phone login screen, which offers SMS-code login and WeChat authorization, both gated on
 * an agreement checkbox. Each entry point (loginWithWeChat, loginWithCode, sendVerifyCode) first
 * records its action in loginType and then calls checkAgreed. When the box is unticked,
 * checkAgreed opens AgreementDialog, whose agree callback ticks the box and reruns the action
 * named by loginType. A successful code request starts a countdown: a daemon Timer posts one
 * message per second to CountdownHandler, which updates codeButton and cancels itself at zero.
 * onDestroy tears down the timer, the task and any queued messages.
 */
package com.login;

import app.base2.VipConfig;
import app.login.PhoneAgreementSpan;
import app.login.PhoneLoginCallback;
import app.login.PhoneLoginResultCallback;
import app.login.PhonePrivacySpan;
import app.util.HttpUtils;
import app.util.ToastUtil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.me.maccount.PayApiUtils;
import com.me.maccount.PayBaseActivity;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPhone extends PayBaseActivity implements View.OnClickListener {

    /**
     * Shown by onResume as "+86"; none of the PayApiUtils calls here receive it.
     */
    public final String countryCode = "86";// 中国

    /**
     * Both are read from the inputs only at the moment of an attempt, by loginWithCode and
     * sendVerifyCode, not kept in sync while typing.
     */
    public String inputCode = "";
    public String phoneNumber = "";
    public TextView phoneNumText;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView codeButton;
    public CheckBox agreeCheckBox;
    public TextView agreeText;
    public View agreeTipView;
    public IWXAPI wxApi;
    /**
     * Lets the agreement dialog's onAgree rerun the action that asked for agreement, so each entry
     * method sets it before calling checkAgreed.
     */
    public int loginType = 0;// 0-未知，1-微信登录，2-验证码登录，3-获取验证码

    /**
     * Zero or below means idle; sendVerifyCode refuses to run while it is above zero.
     */
    public int countdownSeconds = 0;// 倒计时剩余秒数
    public Timer countdownTimer;// 倒计时定时器
    public CountdownTask countdownTask;// 倒计时任务

    /**
     * Public and static, so it is shared across instances; the next onResume consumes it by
     * resetting it and finishing the activity.
     */
    public static boolean shouldFinish = false;

    @Override
    public final void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_login_phone);
        // Cleared here so a value left by an earlier instance doesn't close this new screen at its
        // first onResume.
        shouldFinish = false;

        agreeCheckBox = findViewById(R.id.cb_agree);
        agreeTipView = findViewById(R.id.check_tip_view);
        agreeText = findViewById(R.id.tv_agree);

        String clickAgreement = "我已阅读并同意《用户协议》及《隐私政策》";
        SpannableString spanableInfo = new SpannableString(clickAgreement);
        // 《用户协议》
        int start = 7;
        // The offsets index the fixed sentence: the 《 of 《用户协议》 is char 7 and its 》 is char 12, so
        // the exclusive end is 13; the second title covers 14..19, end 20, which is the text's
        // full length. Editing the sentence means recounting both ranges.
        int end0 = 13;
        spanableInfo.setSpan(new UnderlineSpan(), start, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 下划线
        // The span receives the activity and handles the tap itself; the underline and color spans
        // only style the same range.
        spanableInfo.setSpan(new PhoneAgreementSpan(LoginPhone.this), start, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), start, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
        // 《隐私政策》
        int start1 = 14;
        int end1 = 20;
        spanableInfo.setSpan(new UnderlineSpan(), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 下划线
        spanableInfo.setSpan(new PhonePrivacySpan(LoginPhone.this), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
        // 显示
        agreeText.setText(spanableInfo);
        // Without this movement method, taps on the clickable spans aren't delivered.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        phoneNumText = findViewById(R.id.text_num);
        codeButton = findViewById(R.id.btn_code);
        phoneInput = findViewById(R.id.input_num);
        codeInput = findViewById(R.id.input_code);

        findViewById(R.id.view_wx).setOnClickListener(this);

        boolean isWxOpen = VipConfig.isFlagUnused;

        // click event
        codeButton.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_num).setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        findViewById(R.id.btn_phone_login).setOnClickListener(this);

        // MyLoginAdapter's WeChat option starts this screen with type "wx", so authorization
        // begins at once, before the user touches anything.
        if ("wx".equals(getIntent().getStringExtra("type"))) {
            loginWithWeChat();
        }
        // showPhoneLogin makes content_2 visible, so hiding it must come after that call.
        if (TextUtils.isEmpty(VipConfig.wxAppOid)) {
            showPhoneLogin();// 如果没有制定自己的微信 appid，则直接显示手机登录
            findViewById(R.id.content_2).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (shouldFinish) {
            shouldFinish = false;
            finish();
        }

        // Refreshed on every resume; the text never changes because countryCode is final.
        phoneNumText.setText("+" + countryCode);
    }

    @Override
    public final void onDestroy() {
        // Stops the timer thread first so no new tick is queued, then removes ticks already queued
        // on the handler, so handleMessage can't touch the views of a destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask.handler.removeCallbacksAndMessages(null);
            countdownTask = null;
        }
        super.onDestroy();
    }

    /**
     * Handles each tick on the Looper of the thread that created it in startCountdown, so the
     * timer thread never touches views. It decrements before displaying, so the first tick, sent
     * at once, shows 59. At zero it restores the button label and stops the timer and the task.
     */
    @SuppressLint("HandlerLeak")
    public final class CountdownHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            countdownSeconds--;
            codeButton.setText("" + countdownSeconds);
            // A tick already queued when the timer stops drives the count below zero; the <= test
            // still restores the label in that case.
            if (countdownSeconds <= 0) {
                codeButton.setText(R.string.login_code_get);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                if (countdownTask != null) {
                    countdownTask.cancel();
                    countdownTask = null;
                }
            }
        }
    }

    /**
     * Runs on the Timer's background thread and only posts an empty message; every state change
     * happens in CountdownHandler.
     */
    public final class CountdownTask extends TimerTask {
        /**
         * Kept so onDestroy can remove ticks still waiting in the queue.
         */
        public final Handler handler;

        public CountdownTask(CountdownHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Restarts from 60 and cancels any previous timer and task first, so two timers never
     * decrement the same counter. A delay of 0 and a period of 1000 ms give ticks at 0 s, 1 s, …
     * 59 s: the button shows 59 down to 1 and returns to its label on the 60th tick. Because the
     * timer thread is a daemon, it won't keep the process alive.
     */
    public final void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        CountdownHandler handler = new CountdownHandler();
        countdownSeconds = 60;
        countdownTask = new CountdownTask(handler);
        countdownTimer = new Timer(true);
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Returns the checkbox state, and a caller that gets false must stop. When the box is unticked
     * it also shakes the agreement row, shows the tip and opens the dialog, whose callback later
     * ticks the box and reruns the stored action. When the box is ticked it only hides the tip.
     */
    public final boolean checkAgreed() {
        boolean agreed = agreeCheckBox.isChecked();
        if (!agreed) {
            View agreeLayout = findViewById(R.id.layout_agree);
            Animation shakeAnim = AnimationUtils.loadAnimation(this, com.me.utils.R.anim.shake_review);
            agreeLayout.startAnimation(shakeAnim);
            agreeTipView.setVisibility(View.VISIBLE);
            AgreementDialog.showAgreementDialog(mActivity, "您请求登录账号，登录前", new AgreementDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    agreeCheckBox.setChecked(true);
                    agreeTipView.setVisibility(View.GONE);
                    // A loginType of 0 replays nothing.
                    if (loginType == 1) {
                        loginWithWeChat();
                    } else if (loginType == 2) {
                        loginWithCode();
                    } else if (loginType == 3) {
                        sendVerifyCode();
                    }
                }
            });
        } else {
            agreeTipView.setVisibility(View.GONE);
        }
        return agreed;
    }

    /**
     * Creates the WeChat API and registers the app before the agreement check, so a replay from
     * the dialog registers again. Once agreed, it sends an authorization request for the
     * snsapi_userinfo scope.
     */
    public final void loginWithWeChat() {
        loginType = 1;
        PaySEventUtils.onEvent("VIP_loginActivity_wx_click");
        wxApi = WXAPIFactory.createWXAPI(this, VipConfig.wxAppId, true);
        wxApi.registerApp(VipConfig.wxAppId);
        boolean agreed = checkAgreed();
        if (!agreed) return;
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "wechat_sdk_demo_test";
        wxApi.sendReq(request);
    }

    /**
     * An empty code or number is rejected with a toast before agreement is asked, so the dialog
     * replay only happens for complete input.
     */
    public final void loginWithCode() {
        loginType = 2;
        inputCode = codeInput.getText().toString();
        phoneNumber = phoneInput.getText().toString();
        if (TextUtils.isEmpty(inputCode) || TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showResToastLong(R.string.input_error, this);
            return;
        }
        boolean agreed = checkAgreed();
        if (!agreed) return;


        // In review mode, the four listed numbers go to loginByPhone, which takes only the number,
        // and the method returns; any other number falls through to the code login below.
        if (VipConfig.isReview) {
            boolean isReviewAccount = "15312345678".equals(phoneNumber)
                    || "13812345678".equals(phoneNumber)
                    || "153123123".equals(phoneNumber)
                    || "13388886666".equals(phoneNumber);
            if (isReviewAccount) {
                try {
                    String loginName = phoneNumber;
                    agreed = checkAgreed();
                    if (!agreed) return;
                    PayApiUtils.loginByPhone(this, loginName, new PhoneLoginCallback(this));
                } catch (Throwable e) {
                    ToastUtil.showResToastLong(R.string.load_error, this);
                }
                return;
            }
        }


        try {
            showLoading();
            String loginName = phoneNumber;
            String password = inputCode;
            agreed = checkAgreed();
            if (!agreed) return;

            // The typed code travels as the password argument, and the outcome is handled by
            // PhoneLoginResultCallback, which receives this activity.
            PayApiUtils.loginByVerifyPhone(this, loginName, password, new PhoneLoginResultCallback(LoginPhone.this));
        } catch (JSONException e) {
            ToastUtil.showResToastLong(R.string.load_error, this);
        }
    }

    /**
     * Accepts a number of 11 characters starting with "1"; for example "13800000000" passes, while
     * "+8613800000000" fails on length, and the other characters aren't checked. Agreement is
     * checked before the number is read, so an unticked box prompts even when the number is bad.
     */
    public final void sendVerifyCode() {
        if (countdownSeconds > 0) return;// 倒计时中，禁止点击
        loginType = 3;
        boolean agreed = checkAgreed();
        if (!agreed) return;
        phoneNumber = phoneInput.getText().toString();
        boolean checkPhone = !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11 && phoneNumber.startsWith("1");
        if (checkPhone) {
            PaySEventUtils.onEvent("VIP_loginActivity_phone_code_click");
            try {
                showLoading();
                PayApiUtils.sendVerifyCode(this, phoneNumber, new HttpUtils.ResponseCallback() {
                    @Override
                    public void onResponse(String response, Throwable error) {
                        // Loading is cleared for every response; an empty response shows nothing
                        // else.
                        hiddenLoading();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject json = new JSONObject(response);
                                int code = json.optInt("code");
                                // Only code 200 counts as sent, and only then does the countdown
                                // start, so a failed request leaves the button usable.
                                if (code == 200) {
                                    ToastUtil.showResToastLong(R.string.login_code_get_suc, mActivity);
                                    startCountdown();
                                } else {
                                    String msg = json.optString("message");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.showMessageIfNotEmpty(LoginPhone.this, msg);
                                    }
                                }
                            } catch (JSONException e) {
                                ToastUtil.showResToastLong(R.string.load_error, mActivity);
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                // 请求失败时忽略
            }
        } else {
            ToastUtil.showResToastLong(R.string.phone_format_error, this);
        }
    }

    /**
     * Hides the chooser, content_0, and shows both phone-form parts.
     */
    public final void showPhoneLogin() {
        findViewById(R.id.content_0).setVisibility(View.GONE);
        findViewById(R.id.content_1).setVisibility(View.VISIBLE);
        findViewById(R.id.content_2).setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches by view id: view_wx and btn_wx_login both start WeChat login, and btn_num does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_code) {
            sendVerifyCode();
        } else if (v.getId() == R.id.btn_num) {
            // 区号按钮暂无操作
        } else if (v.getId() == R.id.view_wx) {
            loginWithWeChat();
        } else if (v.getId() == R.id.btn_login) {
            loginWithCode();
        } else if (v.getId() == R.id.btn_phone_login) {
            showPhoneLogin();
        } else if (v.getId() == R.id.btn_wx_login) {
            loginWithWeChat();
        }
    }
}
