/*
 * A full-screen alert dialog showing a title, content text, an image and two buttons. Callers set
 * titleText, contentText and listener before the dialog is first shown. onCreate inflates the
 * skinned layout, looks up the views and fills in the texts. Either button reports to the listener
 * and then dismisses the dialog.
 */
package com.view;

import app.util.SkinUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.me.maccount.R;

public class DialogHeadImage extends AlertDialog implements View.OnClickListener {
    public final int layoutId = R.layout.dialog_gongzhonghao;
    /**
     * Optional; when null, both buttons still dismiss the dialog.
     */
    public HeadImageListener listener = null;
    public final Context context;
    public Button okButton;
    public TextView titleView;
    public ImageView imageView ;
    public TextView contentView ;
    /**
     * These are read only in onCreate, which runs on first show, so later changes do not reach the
     * views.
     */
    public String titleText = null, contentText = null;


    public DialogHeadImage(final Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // Cancel and OK each notify the listener before dismissing; clicks from any other view id
        // do nothing.
        if (v.getId() == R.id.btn_cans) {
            if (listener != null) {

                listener.onCancle();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_ok) {
            if (listener != null) {
                listener.onDone();
            }
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the findViewById lookups below, or they would find
        // nothing.
        setContentView(SkinUtils.inflateSkinView(null, this.layoutId, this.context));

        this.titleView = (TextView) this.findViewById(R.id.text_title);
        this.contentView = (TextView) this.findViewById(R.id.text_content);
        this.imageView   = (ImageView) this.findViewById(R.id.imageview);
        this.okButton = (Button) this.findViewById(R.id.btn_ok);

        // A null text leaves whatever the layout already shows.
        if (this.titleText != null) {
            this.titleView.setText(this.titleText);
        }

        if (this.contentText != null) {
            this.contentView.setText(this.contentText);
        }

        if (!TextUtils.isEmpty("")) {
            if (this.okButton != null) {
                this.okButton.setText("");
            }
        }
        if (!TextUtils.isEmpty(null) && this.imageView != null) {
            Glide.with(getContext()).load((String) null).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.imageView);
        }
        // Both buttons send their clicks to this dialog's onClick, which tells them apart by id.
        this.findViewById(R.id.btn_cans).setOnClickListener(this);
        this.findViewById(R.id.btn_ok).setOnClickListener(this);

    }

    /**
     * onDone is called for the OK button and onCancle for the cancel button, each just before the
     * dialog closes.
     */
    public interface HeadImageListener {


        public void onDone();

        public void onCancle();
    }
}
