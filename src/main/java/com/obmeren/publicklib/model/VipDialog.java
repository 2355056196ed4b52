/*
 * Shows a full-screen alert whose layout is picked by resource id and inflated through SkinUtils,
 * with optional title, message and button texts. Each setter stores its text in a field and also
 * applies it to the view if that view exists, so texts set before onCreate are applied there and
 * later ones go straight to the views. The ok button reports onDone, the btn_ok2 button reports
 * onCancle, and btn_cancle only dismisses without notifying; both reporting paths call the
 * listener first and then dismiss.
 */
package com.obmeren.publicklib.model;

import app.util.SkinUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obmeren.publicklib.R;

public class VipDialog extends AlertDialog implements android.view.View.OnClickListener {

    public interface DialogCheckDoneListner {
        void onDone();

        void onCancle();

    }

    /**
     * Optional; when it is null, the buttons still dismiss the dialog.
     */
    DialogCheckDoneListner listner = null;
    TextView textCancel;
    TextView textTitle;
    TextView textContent;
    TextView textSure;
    Context mContext;

    /**
     * A null text keeps the layout's own text. For sure, an empty string also keeps it, because
     * that check uses isEmpty.
     */
    String title = null;

    String content = null;

    String sure = null;

    String cancel = null;

    int layoutRes;

    /**
     * Any layout passed in must contain btn_ok and btn_cancle, because onCreate attaches listeners
     * to them without null checks. It needs textview_title or textview_msg whenever a title or
     * content is set.
     */
    public VipDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        layoutRes = R.layout.dialog_vip_tip;
        mContext = context;
    }


    public VipDialog(Context context, int layoutRes, boolean touch) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        this.layoutRes = layoutRes;
    }

    public VipDialog(Context context, int layoutRes) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        this.layoutRes = layoutRes;
    }

    public void setDoneListner(DialogCheckDoneListner listner) {
        this.listner = listner;
    }


    /**
     * Has effect only after onCreate has found the view; before that the call is ignored and not
     * remembered.
     */
    public void showCancel(boolean show) {
        if (textCancel != null) {
            textCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void onDone() {
        if (listner != null) {
            listner.onDone();
        }
        this.dismiss();
    }


    private void onCancle() {
        if (listner != null) {
            listner.onCancle();
        }
        this.dismiss();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            onDone();
        } else if (v.getId() == R.id.btn_cancle) {
            this.dismiss();
        } else if (v.getId() == R.id.btn_ok2) {
            onCancle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getContext();
        // The view is inflated with a null parent and then set as the dialog's whole content.
        setContentView(SkinUtils.inflateSkinView(null, layoutRes, ctx));
        textTitle = (TextView) findViewById(R.id.textview_title);
        textContent = (TextView) findViewById(R.id.textview_msg);
        textSure = (TextView) findViewById(R.id.btn_ok);
        textCancel = (TextView) findViewById(R.id.btn_ok2);

        if (title != null) {
            textTitle.setText(title);
        }
        if (content != null) {
            textContent.setText(content);
        }


        if (!TextUtils.isEmpty(sure) && textSure != null) {
            textSure.setText(sure);
        }
        if (cancel != null && textCancel != null) {
            textCancel.setText(cancel);
        }

        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        if (textCancel != null) {
            textCancel.setOnClickListener(this);
        }

        if (findViewById(R.id.btn_cancle) != null) {
            findViewById(R.id.btn_cancle).setOnClickListener(this);
        }
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence), so only a String argument
     * reaches the custom title view.
     */
    public void setTitle(String title) {
        this.title = title;
        if (textTitle != null) {
            textTitle.setText(title);
        }
    }

    public void setContent(String contentS) {
        this.content = contentS;
        if (textContent != null) {
            textContent.setText(contentS);
        }
    }

    public void setSureTxt(String s) {
        this.sure = s;
        if (textSure != null) {
            textSure.setText(s);
        }
    }

    public void setCancelText(String s) {
        this.cancel = s;
        if (textCancel != null) {
            textCancel.setText(s);
        }
    }

}
