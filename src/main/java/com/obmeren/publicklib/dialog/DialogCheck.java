/*
 * Shows a confirm dialog whose title, body and OK label can be set before or after creation. Each
 * setter stores the value, and also updates its view once onCreate has looked the views up.
 * onCreate then applies whatever was stored earlier. Button clicks notify a ButtonListener and
 * then dismiss the dialog. The Activity constructor also switches the layout and ties the cancel
 * button's visibility to PubApi.rewardAdOpen.
 */
package com.obmeren.publicklib.dialog;

import app.util.SkinUtils;

import ui.DialogStyler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obmeren.publicklib.R;
import com.obmeren.publicklib.model.PubApi;

public class DialogCheck extends AlertDialog
		implements
			android.view.View.OnClickListener {

	public final Context ownerContext;

	public ButtonListener listener = null;
	public String dialogTitle = null;
	public String content = null;
	public String okText = null;
	public TextView titleView;
	public TextView contentView;
	public Button okButton;
	public int layoutId = R.layout.alert_check;

	public DialogCheck(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		ownerContext = context;
	}

	/**
	 * Overload resolution picks this constructor only when the argument's static type is Activity;
	 * an Activity passed as a Context goes to the other constructor and keeps the default layout
	 * with rewardAdEnabled false.
	 */
	public DialogCheck(Activity activity) {
		super(activity, R.style.Dialog_Fullscreen);
		ownerContext = activity;
		rewardAdEnabled = true;
		layoutId = com.camera.scanner.imagetotext.pdfcreator.R.layout.d2;
	}

	/**
	 * After creation a null clears the text, since TextView shows null as empty; before creation
	 * onCreate skips a null and the layout's own text stays.
	 */
	public final void setContent(String textContent) {
		content = textContent;
		if (contentView != null) {
			contentView.setText(textContent);
		}
	}

	public final void setOkText(String okText) {
		this.okText = okText;
		if (okButton != null) {
			okButton.setText(okText);
		}
	}

	public final void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
		if (titleView != null) {
			titleView.setText(dialogTitle);
		}
	}

	@Override
	public void onClick(View v) {
		// Each answer button calls the listener before dismiss, while the dialog is still showing;
		// btn_cancle only dismisses and calls neither listener method.
		if (v.getId() == R.id.btn_cans) {
			if (this.listener != null) {
				this.listener.onCancle();
			}
			DialogCheck.this.dismiss();
		} else if (v.getId() == R.id.btn_ok) {
			if (this.listener != null) {
				this.listener.onDone();
			}
			DialogCheck.this.dismiss();
		} else if (v.getId() == R.id.btn_cancle) {
			DialogCheck.this.dismiss();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SkinUtils.inflateSkinView(null, layoutId, ownerContext));
		titleView = (TextView) findViewById(R.id.text_title);
		contentView = (TextView) findViewById(R.id.text_content);
		okButton = (Button) findViewById(R.id.btn_ok);

		if (this.dialogTitle != null) {
			titleView.setText(this.dialogTitle);
		}
		if (this.content != null) {
			contentView.setText(content);
		}
		// Unlike title and content, an empty OK label is skipped as well as a null one, so the
		// layout's own label stays.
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
		cancelButton = findViewById(R.id.btn_cans);
		if (findViewById(R.id.btn_cancle) != null) {
			findViewById(R.id.btn_cancle).setOnClickListener(this);
		}
		// In the activity variant the cancel button follows the reward ad switch
		if (cancelButton != null && rewardAdEnabled) {
			if (PubApi.rewardAdOpen) {
				cancelButton.setVisibility(View.VISIBLE);
			} else {
				cancelButton.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Although declared after the constructors, this initializer runs before each constructor
	 * body, so the true set by the Activity constructor is not overwritten.
	 */
	public boolean rewardAdEnabled = false;
	public View cancelButton;

	@Override
	public final void show() {
		DialogStyler.applyStyle(this, ownerContext);
		super.show();
	}

	public static interface ButtonListener {
		void onDone();

		void onCancle();
	}

	/** The same buttons listener under the name the confirm handlers use. */
	public static interface ConfirmDialogListener extends ButtonListener {
	}
}
