/*
 * Title bar view that inflates navigation_item and exposes its title, back, nav and two action
 * buttons plus the background layout. Both the nav and back buttons call onBackPressed on the
 * hosting context, which must therefore be a BaseActivity.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;

public class Navigation extends RelativeLayout {
	public ImageButton navButton;
	public ImageButton backButton;
	public ImageButton primaryButton;
	public ImageButton secondaryButton;
	public TextView titleView;
	public LinearLayout bgLayout;
	/** titleView and backButton under the names the long-picture screens use. */
	public TextView title;
	public ImageButton leftIcon;
	public Navigation(Context context) {
		super(context);
		initViews();
	}
	public Navigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	/**
	 * Runs from both constructors, so the child views and listeners exist whichever way the view
	 * is created.
	 */
	private void initViews() {
		View.inflate(getContext(), R.layout.navigation_item, this);
		titleView = (TextView) this.findViewById(R.id.title);
		backButton = (ImageButton) this.findViewById(R.id.back_button);
		primaryButton = (ImageButton) findViewById(R.id.primary_button);
		secondaryButton = (ImageButton) findViewById(R.id.secondary_button);
		navButton = (ImageButton) findViewById(R.id.nav_button);
		bgLayout = (LinearLayout) findViewById(R.id.nav_layout);
		title = titleView;
		leftIcon = backButton;
		
		//设置按钮点击事件
		navButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					//返回上一层
					((BaseActivity) Navigation.this.getContext()).onBackPressed();
				}
			});
		backButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					//返回上一层
					((BaseActivity) Navigation.this.getContext()).onBackPressed();
				}
			});
	}
	public void setBg(int colorId) {
		// colorId is a color resource id resolved through getResources, not a color value.
		bgLayout.setBackgroundColor(getResources().getColor(colorId));
	}
}
