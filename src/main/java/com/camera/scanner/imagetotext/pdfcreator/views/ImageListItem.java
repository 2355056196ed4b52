/*
 * Grid cell view that inflates imagelist_item into itself and exposes the image, the action button
 * and the badge, shadow and overlay views as public fields.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.smssdk.gui.R;

public class ImageListItem extends RelativeLayout {
	public ImageView image;
	/**
	 * Not set here; callers assign it.
	 */
	public String label;
	public ImageButton actionButton;
	public View badgeView;
	public View shadowView;
	public View overlayView;
	public ImageListItem(Context context) {
		super(context);
		View .inflate(context, R.layout.imagelist_item, this);
		image = (ImageView) findViewById(R.id.image);
		actionButton = (ImageButton) findViewById(R.id.action_button);
		badgeView = findViewById(R.id.badge);
		shadowView = findViewById(R.id.shadow);
		overlayView = findViewById(R.id.overlay);
	}
}
