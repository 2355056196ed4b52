/*
 * Shows a privacy consent dialog whose top text joins a welcome line, the app name and a title
 * string. Inside that text the two policy phrases get an underline, the skin colour and a policy
 * or agreement span bound to the listener's activity. Declining finishes that activity; accepting
 * stores the consent flag and calls startLoadConfig on it. The listener must be a non-null
 * DialogPolicyListener before show, since onCreate casts it and reads its activity to build the
 * spans.
 */
package com.obmeren.publicklib.dialog;

import app.util.SkinUtils;

import ui.DialogStyler;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obmeren.channel.ad.LibSplashActivity;
import com.obmeren.publicklib.R;

import app.splash.callbacks.DialogPolicyListener;

import app.splash.callbacks.PrivacyPolicySpan;

import app.splash.callbacks.UserAgreementSpan;

public class DialogPolicy extends AlertDialog
		implements
			android.view.View.OnClickListener {

	public final Context ownerContext;

	public PolicyListener listener = null;
	public String title = null;
	public String okText = null;
	public TextView titleView;
	public Button okButton;
	public final int layoutId = R.layout.alert_policy;
	public TextView contentView;
	public TextView topContentView;
	public Button cancelButton;

	public DialogPolicy(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		ownerContext = context;
	}

	@Override
	public void onClick(View v) {
		// With no listener, both btn_cans and btn_ok only dismiss: no activity is finished, no
		// flag is saved and nothing is started.
		if (v.getId() == R.id.btn_cans) {
			if (this.listener != null) {
				((DialogPolicyListener) this.listener).activity.finish();
			}
			DialogPolicy.this.dismiss();
		} else if (v.getId() == R.id.btn_ok) {
			if (this.listener != null) {
				LibSplashActivity activity = ((DialogPolicyListener) this.listener).activity;
				// remember the consent, then let the splash screen go on
				app.util.PrefsHelper.getInstance(activity).putBoolean2("policy_agree", true);
				activity.startLoadConfig();
			}
			DialogPolicy.this.dismiss();
		} else if (v.getId() == R.id.btn_cancle) {
			DialogPolicy.this.dismiss();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SkinUtils.inflateSkinView(null, layoutId, ownerContext));
		titleView = (TextView) findViewById(R.id.text_title);
		contentView = (TextView) findViewById(R.id.text_content);
		topContentView = (TextView) findViewById(R.id.text_content_top);
		okButton = (Button) findViewById(R.id.btn_ok);

		if (this.title != null) {
			titleView.setText(this.title);
		}
		if (!TextUtils.isEmpty(this.okText)) {
			if (okButton != null) {
				okButton.setText(this.okText);
			}
		}

		if (findViewById(R.id.btn_cans) != null) {
			findViewById(R.id.btn_cans).setOnClickListener(this);
		}
		if (findViewById(R.id.btn_ok) != null) {
			findViewById(R.id.btn_ok).setOnClickListener(this);
		}
		// cancelButton is only kept here; unlike DialogCheck, its visibility stays as the layout
		// sets it.
		this.cancelButton = (Button) findViewById(R.id.btn_cans);
		if (findViewById(R.id.btn_cancle) != null) {
			findViewById(R.id.btn_cancle).setOnClickListener(this);
		}

		TextView view = topContentView;
		String spannableStr = this.getContext().getString(R.string.app_name);
		String contentString = this.getContext().getString(R.string.pp_title_welcome)
				+ spannableStr + this.getContext().getString(R.string.pp_title);
		SpannableString spannableString = new SpannableString(contentString);
		final String spStr1 = this.getContext().getString(R.string.pp_m1);
		final String spStr2 = this.getContext().getString(R.string.pp_m2);
		UnderlineSpan underlineSpan = new UnderlineSpan();
		// indexOf gives the first match or -1, so pp_m1 and pp_m2 must occur in the joined text or
		// setSpan throws. A match inside the app name would be marked instead of the intended
		// phrase. For example, in "Read P and T" with pp_m1 "P" the range is 5 to 6.
		spannableString.setSpan(underlineSpan, contentString.indexOf(spStr1),
				contentString.indexOf(spStr1) + spStr1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		PrivacyPolicySpan policySpan = new PrivacyPolicySpan(((DialogPolicyListener) this.listener).activity);
		spannableString.setSpan(policySpan, contentString.indexOf(spStr1),
				contentString.indexOf(spStr1) + spStr1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				SkinUtils.resolveSkinValue(this.getContext(),
						"color_main_function"));
		spannableString.setSpan(foregroundColorSpan,
				contentString.indexOf(spStr1),
				contentString.indexOf(spStr1) + spStr1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Each phrase gets its own UnderlineSpan and ForegroundColorSpan, because setting one span
		// object again only moves it to the new range.
		UnderlineSpan underlineSpan2 = new UnderlineSpan();
		spannableString.setSpan(underlineSpan2, contentString.indexOf(spStr2),
				contentString.indexOf(spStr2) + spStr2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		UserAgreementSpan serviceSpan = new UserAgreementSpan(((DialogPolicyListener) this.listener).activity);
		spannableString.setSpan(serviceSpan, contentString.indexOf(spStr2),
				contentString.indexOf(spStr2) + spStr2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
				SkinUtils.resolveSkinValue(this.getContext(),
						"color_main_function"));
		spannableString.setSpan(foregroundColorSpan2,
				contentString.indexOf(spStr2),
				contentString.indexOf(spStr2) + spStr2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannableString);
		// LinkMovementMethod passes taps on the text to any ClickableSpan in it; without it such
		// spans do not respond.
		topContentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setText(R.string.pp_msg);
	}

	@Override
	public final void show() {
		// Styling is applied before super.show, which runs onCreate on the first call, so the span
		// building above happens only then.
		DialogStyler.applyStyle(this, ownerContext);
		super.show();
	}

	public static interface PolicyListener {
	}
}
