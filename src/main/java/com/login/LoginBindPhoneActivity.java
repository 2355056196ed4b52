/*
 * Screen that binds a phone number to the logged-in account with an SMS code, or sends a WeChat
 * authorization request instead. The send-code and bind clicks both require the agreement checkbox
 * first. Send-code also checks the number format, stores the number in phone and requests a code;
 * bind then sends that stored number, the typed code and the saved token. The resend countdown
 * lives in public fields shared with CountdownHandler: startCountdown arms it, the handler counts
 * it down and stops it at zero, and onDestroy cancels it.
 */
package com.login;

import app.util.ToastUtil;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import app.base2.VipConfig;
import app.login.BindPhoneAgreementSpan;
import app.login.BindPhonePrivacySpan;
import app.login.BindPhoneCallback;
import app.login.SendCodeCallback;

import com.me.maccount.PayApiUtils;
import com.me.maccount.PayBaseActivity;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;

import org.json.JSONException;

public class LoginBindPhoneActivity extends PayBaseActivity
  implements View.OnClickListener
{
  public CountdownTask countdownTask;
  public Timer countdownTimer;
  /**
   * Shown in front of the number as "+86" each time the screen resumes.
   */
  public final String countryCode = "86";
  public String phone = "";
  public EditText phoneInput;
  public TextView phoneNumText;
  public TextView sendCodeButton;
  /**
   * Zero or less means no countdown is running; send-code clicks are ignored while this value is
   * positive.
   */
  public int secondsLeft = 0;
  public TextView agreeText;
  public CheckBox agreeCheckBox;
  public View checkTipView;
  
  /**
   * Cancels any earlier timer and task before arming new ones, so two countdowns never tick at
   * once. The daemon timer fires at 0 ms and then every 1000 ms. The first tick shows 59 right
   * away, and the 60th tick, 59 s later, reaches 0 and stops the countdown.
   */
  public final void startCountdown()
  {
    if (this.countdownTimer != null)
    {
      this.countdownTimer.cancel();
      this.countdownTimer = null;
    }
    if (this.countdownTask != null)
    {
      this.countdownTask.cancel();
      this.countdownTask = null;
    }
    CountdownHandler countdownHandler = new CountdownHandler(this);
    this.secondsLeft = 60;
    this.countdownTask = new CountdownTask(countdownHandler);
    this.countdownTimer = new Timer(true);
    this.countdownTimer.schedule(this.countdownTask, 0L, 1000L);
  }
  
  
  public EditText codeInput;
  public String verifyCode = "";
  public IWXAPI wxApi;
  /**
   * Static, so it outlives this instance; the shown code sets it only after the WeChat request is
   * sent.
   */
  public static boolean wxLoginPending = false;

  public final void onBackPressed()
  {
	    super.onBackPressed();
  }
  public final void onResume()
  {
    super.onResume();
    this.phoneNumText.setText("+" + this.countryCode);
  }
  
  /**
   * When the box is unchecked, shakes the agreement row, shows the tip and opens a dialog whose
   * agree callback ticks the box. This call still returns false, so the user must press the button
   * again.
   */
  public final boolean checkAgreement()
  {
    if (this.agreeCheckBox.isChecked())
    {
      this.checkTipView.setVisibility(View.GONE);
      return true;
    }
    View agreeLayout = this.findViewById(R.id.layout_agree);
    Animation shake = AnimationUtils.loadAnimation(this, com.me.utils.R.anim.shake_review);
    agreeLayout.startAnimation(shake);
    this.checkTipView.setVisibility(View.VISIBLE);
    AgreementDialog.showAgreementDialog(this.mActivity, "绑定手机号码后可以使用手机号登录，绑定前", new AgreementDialog.OnAgreeListener(){

		@Override
		public void onAgree() {
			agreeCheckBox.setChecked(true);
			checkTipView.setVisibility(View.GONE);
		}});
    return false;
  }
  
  public void onClick(View view)
  {
	  
    if (view.getId() == R.id.btn_back)  {
      onBackPressed();
    } else
    if (view == this.sendCodeButton)
    {
      if ((this.secondsLeft <= 0) && (checkAgreement()))
      {
		String enteredPhone = this.phoneInput.getText().toString();
		this.phone = enteredPhone;
		// Only the length and the first character are checked: the input must be 11 characters
		// starting with "1". A number typed with a +86 prefix fails on length.
		boolean isPhone = ((!TextUtils.isEmpty(this.phone)) && (enteredPhone.length() == 11) && (enteredPhone.startsWith("1")));
		if (isPhone)
		{
		  PaySEventUtils.onEvent("VIP_loginActivity_phone_code_click");
		  try
		  {
			showLoading();
			// The server's reply is handled by SendCodeCallback; anything thrown while sending is
			// discarded.
			PayApiUtils.sendVerifyCode(this, enteredPhone, new SendCodeCallback(this));
		  }
		  catch (Throwable ignored) {}
		}
        else
        {
          ToastUtil.showResToastLong(R.string.phone_format_error, this);
        }
      
      }
	  
    }
    else if(view.getId() == R.id.btn_num)  {
   
    } else if (view.getId() == R.id.btn_login)  {
	if (!checkAgreement())
	{
		return;
	}
	this.verifyCode = this.codeInput.getText().toString();
	boolean hasCode = false;
	if (!TextUtils.isEmpty(this.verifyCode))
	{
		hasCode = true;
	}
	
	// phone holds the number saved at the last send-code click, not the current input. Binding
	// therefore needs a code request first in this activity instance.
	if ( hasCode && !TextUtils.isEmpty(phone)) {	
		try {
			showLoading();
				
			showLoading();
			// A JSONException while building this request shows the load-error toast instead.
			PayApiUtils.bindPhoneByCode(this, UserResultData.getToken(this), this.phone, this.verifyCode,new BindPhoneCallback(this));

		} catch(JSONException e) {
				ToastUtil.showResToastLong(R.string.load_error, this);
		}
		
	} else {
		ToastUtil.showResToastLong(R.string.input_error, this);		
	}	
		
    
    } else if(view.getId() == R.id.view_bind_wx) {
	 PaySEventUtils.onEvent("VIP_loginActivity_wx_click");
    // Registers the app id with the WeChat SDK, then sends a SendAuth request with the
    // snsapi_userinfo scope before marking the login as pending.
    this.wxApi = WXAPIFactory.createWXAPI(this, VipConfig.wxAppId, true);
    this.wxApi.registerApp(VipConfig.wxAppId);
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_demo_test";
    this.wxApi.sendReq(req);
    wxLoginPending = true;

    
    } 
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
    this.phoneNumText = ((TextView)findViewById(R.id.text_num));
	this.sendCodeButton = ((TextView)findViewById(R.id.btn_code));
	this.phoneInput = ((EditText)findViewById(R.id.input_num));
	this.codeInput = ((EditText)findViewById(R.id.input_code));
	getIntent().getBooleanExtra("_can_back_",false);
    this.sendCodeButton.setOnClickListener(this);
    findViewById(R.id.btn_back).setOnClickListener(this);
    findViewById(R.id.btn_login).setOnClickListener(this);
    findViewById(R.id.btn_num).setOnClickListener(this);
	findViewById(R.id.view_bind_wx).setOnClickListener(this);
    
    this.agreeCheckBox = (CheckBox)this.findViewById(R.id.cb_agree);
    this.checkTipView = this.findViewById(R.id.check_tip_view);
    this.agreeText = (TextView)this.findViewById(R.id.tv_agree);
    String agreeStr = "我已阅读并同意《用户协议》及《隐私政策》";
    SpannableString span = new SpannableString(agreeStr);
    // Offsets 7 to 13 cover 《用户协议》 and 14 to 20 cover 《隐私政策》, with exclusive ends. Each range gets
    // an underline, a click span and the accent color.
    span.setSpan(new UnderlineSpan(), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new BindPhoneAgreementSpan(this), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new UnderlineSpan(), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new BindPhonePrivacySpan(this), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.agreeText.setText(span);
    // Without LinkMovementMethod, the click spans would not receive taps.
    this.agreeText.setMovementMethod(LinkMovementMethod.getInstance());
    
  }
  
  public final void onDestroy()
  {
    // Cancelling here means no new ticks are scheduled after the activity is destroyed.
    if (this.countdownTimer != null)
    {
      this.countdownTimer.cancel();
      this.countdownTimer = null;
    }
    if (this.countdownTask != null)
    {
      this.countdownTask.cancel();
      this.countdownTask = null;
    }
    super.onDestroy();
  }
  
}
